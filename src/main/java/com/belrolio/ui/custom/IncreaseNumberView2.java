/*
 * A stepper with plus and minus buttons around a label that shows an int count bounded by minValue
 * and maxValue (0 to 50 by default). Each click steps the count through onInCrease or onReduce,
 * rewrites the label and then notifies the change listener with the count as a string. setNumber
 * and the bound setters let callers adjust the value and limits. The number field is the source of
 * truth, and the label is its displayed copy.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.renlatix.lap.belrolio.R;

public class IncreaseNumberView2 extends LinearLayout implements View.OnClickListener {


    private View btnIncrease, btnUnIncrease;
    private TextView editNumber;
    private int number = 0, minValue = 0, maxValue = 50;

    public IncreaseNumberView2(Context context) {
        super(context);
        init();
    }

    public IncreaseNumberView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncreaseNumberView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.IncreaseNumberView2);
        // Only this constructor reads inc_number, so the other two start the count at 0.
        number = arr.getInteger(R.styleable.IncreaseNumberView2_inc_number, 0);
        arr.recycle();
        init();
    }

    private void init() {
        inflate(getContext(), com.fast_pick.app.R.layout.increase_number_view2, this);
        btnIncrease = findViewById(com.fast_pick.app.R.id.btn_increase);
        btnUnIncrease = findViewById(com.fast_pick.app.R.id.btn_reduce);
        editNumber = findViewById(com.fast_pick.app.R.id.edit_number);

        // The initial number is written to the label and parsed back, which gives the same value.
        // A failed parse falls back to 0.
        editNumber.setText(number + "");

        btnIncrease.setOnClickListener(this);
        btnUnIncrease.setOnClickListener(this);

        try {
            number = Integer.parseInt(editNumber.getText().toString().trim());
        } catch (Exception e) {
            number = 0;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.fast_pick.app.R.id.btn_increase) {
            onInCrease();
        } else if (id == com.fast_pick.app.R.id.btn_reduce) {
            onReduce();
        }

        // The listener fires after every handled click, even when the count sat at a bound and did
        // not change.
        if (onChangeDataListener != null) {
            onChangeDataListener.onChangeData(getNumberToString());
        }
    }

    private void onInCrease() {
        // At the maximum a click keeps number at maxValue (50 stays 50) and leaves the label
        // untouched.
        if (number < maxValue) {
            number = number + 1;
            editNumber.setText(number + "");
        } else {
            number = maxValue;
        }
    }

    private void onReduce() {
        // At or below minValue the count stays put (0 stays 0), but the label is rewritten either
        // way.
        if (number > minValue)
            number = number - 1;
        editNumber.setText(number + "");
    }

    public void setNumber(int n) {

        // Only the lower bound is applied. With minValue 0, setNumber(-3) stores 0, but
        // setNumber(80) stores 80 even above maxValue. No listener call is made here.
        if (n < minValue) {
            number = minValue;
        } else {
            number = n;
        }

        editNumber.setText(number + "");
    }

    public int getNumber() {
        return number;
    }

    public String getNumberToString() {
        return number + "";
    }

    public interface OnChangeDataListener {
        void onChangeData(String no);
    }

    private OnChangeDataListener onChangeDataListener;

    public void setOnChangeDataListener(OnChangeDataListener onChangeDataListener) {
        this.onChangeDataListener = onChangeDataListener;
    }

    /**
     * Changing a bound does not clamp the current count; the new limit applies from the next click
     * or setNumber.
     */
    public void setMinValue(int min) {
        minValue = min;
    }

    public void setMaxValue(int max) {
        maxValue = max;
    }
}
