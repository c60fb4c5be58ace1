/*
 * A toggleable filter chip. A click on its inner layout flips the selected flag when the index is
 * positive and reports the index to a listener. updateUI repaints the background and text colour
 * from that flag. The click handler does not repaint, so the colours change only when updateUI is
 * called. statusBak is a second flag that is only stored and returned.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast_pick.app.R;

public class FilterButton extends LinearLayout {

    private boolean status = false;
    private boolean statusBak = false;
    private int index;
    private LinearLayout layout;
    private TextView name;
    /**
     * Set only by the single constructor, and used by updateUI to load drawables and colours.
     */
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the button's index on every click, whether or not the flag flipped.
         */
        void setItemClickListener(int index);
    }

    public FilterButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_btn_filter, this);

        layout = findViewById(R.id.ll_btn_bg);
        name = findViewById(R.id.txt_btn_name);

        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Index 0 and negative indexes never toggle: index 0 keeps its state, while index
                // 2 flips from false to true. The listener fires in both cases.
                if (getIndex() > 0)
                    status = !status;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.setItemClickListener(getIndex());
                }
            }
        });
    }

    public void updateUI() {
        // Reads status as it is at call time, because the click handler and setStatus only change
        // the flag.
        if (status) {
            //button clicked UI

            layout.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_and_round));
            name.setTextColor(context.getResources().getColor(R.color.colorWhitePrimary));
        } else {
            //normal UI
            layout.setBackground(context.getResources().getDrawable(R.drawable.bg_white_round_boder));
            name.setTextColor(context.getResources().getColor(R.color.colorDarkPrimary));
        }
    }

    public void setOnItemClickListener(OnItemClickListener pListener) {
        mOnItemClickListener = pListener;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Changes the flag without repainting; updateUI must follow for the new state to show.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isStatusBak() {
        return statusBak;
    }

    public void setStatusBak(boolean statusBak) {
        this.statusBak = statusBak;
    }

    public void setName(String title) {
        name.setText(title);
    }

    public int getIndex() {
        return index;
    }

    /**
     * The index decides whether clicks toggle (only above 0) and is the value the listener
     * receives. It defaults to 0.
     */
    public void setIndex(int index) {
        this.index = index;
    }


}
