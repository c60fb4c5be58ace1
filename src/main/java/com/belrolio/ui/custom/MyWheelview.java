/*
 * Shows a bottom-sheet dialog holding one wheel of strings and reports the chosen entry to a
 * listener. The constructor stores the listener, list, text alignment and start index, then calls
 * init, which inflates the layout, colors the wheel from app resources and wires the two buttons.
 * Cancel only closes the sheet; OK closes it and passes both the selected index and the matching
 * string.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dev.mymaterialwheelview.view.WheelView;

import com.fast_pick.app.R;
import com.belrolio.utility.view.OnClickDialogButton;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class MyWheelview extends BottomSheetDialog {

    private Context mContext;
    private OnClickDialogButton listener;
    private WheelView wheelView;
    private TextView btnCancel;
    private TextView btnOk;
    private TextView tvTitle;

    private List<String> listData;
    private int textAlign;
    private Integer initPosition = 0;

    public MyWheelview(Context context, OnClickDialogButton listener, List<String> listData, int textAlign, Integer initPosition) {
        super(context);
        this.listener = listener;
        this.mContext = context;
        this.listData = listData;
        this.textAlign = textAlign;
        this.initPosition = initPosition;
        // init reads listData, textAlign and initPosition, so it must run only after all of them
        // are assigned.
        init();
    }

    private void init() {
        getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        setContentView(R.layout.dialog_mywheelview);

        btnCancel = findViewById(R.id.btn_wheel_cancel);
        btnOk = findViewById(R.id.btn_wheel_done);
        tvTitle = findViewById(R.id.wheel_title);
        wheelView = findViewById(R.id.loop_view);
        wheelView.setTextAlign(textAlign);
        wheelView.setContentTextColor(ContextCompat.getColor(mContext, R.color.black));
        wheelView.setOverflowTextColor(ContextCompat.getColor(mContext, R.color.colorTextHint));
        wheelView.setLineColor(ContextCompat.getColor(mContext, R.color.colorSpaceLine));
        wheelView.setIsLoopEnabled(false);
        wheelView.setItems(listData);
        wheelView.setInitialPosition(initPosition);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyWheelview.this.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyWheelview.this.dismiss();

                if (listener != null) {
                    // The string is looked up in the same listData handed to the wheel, so index
                    // and text line up; for example with items A, B, C and index 1 the listener
                    // gets (1, "B"). An index outside the list makes List.get throw.
                    listener.onClickOk(wheelView.getSelectedIndex(), listData.get(wheelView.getSelectedIndex()));
                }
            }
        });
    }
}
