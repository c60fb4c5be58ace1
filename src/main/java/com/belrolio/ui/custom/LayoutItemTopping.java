/*
 * A single row, built in code, that inflates a layout and shows one topping name.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast_pick.app.R;

public class LayoutItemTopping extends LinearLayout{

    private String strName ="";
    private TextView tvName;
    public LayoutItemTopping(Context context) {
        super(context);
        init();
    }

    /**
     * strName is set before init copies it into the label. The one-argument constructor leaves the
     * label empty.
     */
    public LayoutItemTopping(Context context, String name) {
        super(context);
        this.strName = name;
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.layout_item_topping, this);

        tvName = findViewById(R.id.tv_name_topping);
        tvName.setText(strName);
    }
}
