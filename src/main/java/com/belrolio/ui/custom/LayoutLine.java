package com.belrolio.ui.custom;

import android.content.Context;
import android.widget.LinearLayout;

import com.fast_pick.app.R;

/**
 * A thin divider row (layout_line) placed between product rows. Built from code only.
 */
public class LayoutLine extends LinearLayout {

    public LayoutLine(Context context) {
        super(context);
        init();
    }

    /**
     * Full width in the parent, whatever the parent's orientation.
     */
    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.layout_line, this);
    }
}
