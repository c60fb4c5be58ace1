/*
 * A titled EditText whose keyboard action key comes from a styled string attribute. The XML
 * constructor reads title, hint and return-key text from the InputTextEdit styleable. init
 * inflates the layout, applies these values and converts the return-key string through
 * getImeOption. Gaining focus and clicking the field both call the listener with null and 0.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrolio.utility.view.OnClickItem;

import dev.renlatix.lap.belrolio.R;

public class InputTextWithHeader extends FrameLayout {

    private static final String TAG = "InputTextWithHeader";
    private TextView tvTitle;
    private EditText editInputText;
    private String title = "";
    private String hint = "";
    /**
     * Default for the one- and three-argument constructors; the XML constructor overwrites it,
     * possibly with null.
     */
    private String imeOptions = "actionNext";
    private OnClickItem listener;
    public InputTextWithHeader(Context context) {
        super(context);
        init();
    }

    public InputTextWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.InputTextEdit);
        title = arr.getString(R.styleable.InputTextEdit_ite_title);
        hint = arr.getString(R.styleable.InputTextEdit_ite_hint);
        imeOptions = arr.getString(R.styleable.InputTextEdit_ite_inputReturnKey);
        arr.recycle();
        init();
    }

    public InputTextWithHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int getImeOption() {
        // Matching ignores case: "actionGo" maps to GO and "actionDone" to DONE. Null and any
        // other string, such as "actionSearch", fall back to NEXT.
        if (imeOptions == null)
            return EditorInfo.IME_ACTION_NEXT;
        if (imeOptions.equalsIgnoreCase("actionGo"))
            return EditorInfo.IME_ACTION_GO;
        else if (imeOptions.equalsIgnoreCase("actionDone"))
            return EditorInfo.IME_ACTION_DONE;
        else
            return EditorInfo.IME_ACTION_NEXT;
    }

    private void init() {
        inflate(getContext(), com.fast_pick.app.R.layout.layout_input_edittext, this);
        tvTitle = findViewById(com.fast_pick.app.R.id.input_edit_title);
        editInputText = findViewById(com.fast_pick.app.R.id.input_edit_text);

        editInputText.setHint(hint);

        if (title.equals("")) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        editInputText.setImeOptions(getImeOption());
        // A first tap on an unfocused EditText normally gives focus without a click event. The
        // focus listener covers that tap, and the click listener covers taps while the field is
        // already focused.
        editInputText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && listener!= null)
                    listener.onClickItem(null, 0);
            }
        });

        editInputText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null)
                    listener.onClickItem(null, 0);
            }
        });
    }

    public CharSequence getText() {
        return editInputText.getText();
    }

    public EditText getEditInputText() {
        return editInputText;
    }

    /**
     * Replaces the input type only; the ime option set in init stays.
     */
    public void setEditInputText(int type) {
        editInputText.setInputType(type);
    }

    public void setText(String text) {
        editInputText.setText(text);
    }

    /**
     * Both listeners read this field when an event fires, so setting it after init still takes
     * effect.
     */
    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

}
