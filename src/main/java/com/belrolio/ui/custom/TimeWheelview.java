/*
 * Shows a bottom-sheet dialog with a month wheel and a year wheel and reports the picked pair to a
 * listener. The constructor stores both lists and their start positions, then init inflates the
 * layout, fills each wheel, centers its text and wires the buttons. Cancel only closes the sheet;
 * OK closes it and passes the two selected indexes.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dev.mymaterialwheelview.view.WheelView;

import com.fast_pick.app.R;
import com.belrolio.utility.view.OnClickTimeDialogButton;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class TimeWheelview extends BottomSheetDialog {
    private Context mContext;
    private OnClickTimeDialogButton listener;
    private WheelView wheelViewMonth;
    private WheelView wheelViewYear;
    private TextView btnCancel;
    private TextView btnOk;
    private TextView tvTitle;

    private List<String> listMonth;
    private List<String> listYear;
    /**
     * Both are used as start positions within listMonth and listYear; for example month 2 starts
     * the month wheel on its third entry.
     */
    private int month;
    private int year;

    public TimeWheelview(Context context, OnClickTimeDialogButton listener,
                         List<String> listMonth, int month,
                         List<String> listYear, int year) {
        super(context);
        this.listener = listener;
        this.mContext = context;
        this.listMonth = listMonth;
        this.listYear = listYear;
        this.month = month;
        this.year = year;
        // init reads the lists and positions, so it runs only after they are stored.
        init();
    }

    private void init() {
        getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        setContentView(R.layout.dialog_timewheelview);

        btnCancel = findViewById(R.id.btn_wheel_cancel);
        btnOk = findViewById(R.id.btn_wheel_done);
        tvTitle = findViewById(R.id.wheel_title);
        wheelViewMonth = findViewById(R.id.loop_view_month);
        wheelViewYear = findViewById(R.id.loop_view_year);

        wheelViewMonth.setItems(listMonth);
        wheelViewMonth.setInitialPosition(month);
        wheelViewMonth.setTextAlign(WheelView.MY_TEXT_ALIGN_CENTER);

        wheelViewYear.setItems(listYear);
        wheelViewYear.setInitialPosition(year);
        wheelViewYear.setTextAlign(WheelView.MY_TEXT_ALIGN_CENTER);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeWheelview.this.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeWheelview.this.dismiss();

                if (listener != null) {
                    // Only indexes are sent, so the caller maps them back through its own lists;
                    // for example indexes (0, 3) mean the first month string and the fourth year
                    // string.
                    listener.onClickOk(wheelViewMonth.getSelectedIndex(), wheelViewYear.getSelectedIndex());
                }
            }
        });
    }
}
