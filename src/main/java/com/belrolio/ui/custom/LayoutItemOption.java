/*
 * A row that shows an option name and its price, built in code from two strings and inflated once.
 * There are no setters, so the text is fixed at construction.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast_pick.app.R;

public class LayoutItemOption extends LinearLayout{

    private String strName ="";
    private String strPay ="";
    private TextView tvName, tvTotalPay;
    public LayoutItemOption(Context context) {
        super(context);
        init();
    }

    /**
     * Both fields must be assigned before init, which copies them into the TextViews. The
     * one-argument constructor shows two empty strings.
     */
    public LayoutItemOption(Context context, String name , String totalPrice) {
        super(context);
        this.strName = name;
        this.strPay = totalPrice;
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.layout_item_option, this);

        tvName = findViewById(R.id.tv_name_with_volum);
        tvTotalPay = findViewById(R.id.tv_price_with_volum);
        tvName.setText(strName);
        tvTotalPay.setText(strPay);


    }
}
