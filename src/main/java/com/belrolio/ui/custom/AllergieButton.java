/*
 * A compound view that inflates a title and two stacked wheat icons, and shows one icon or the
 * other from a status string. The XML constructor reads the title from a styled attribute, and
 * init shows it once. setTitle can replace the title later, and setStatus switches which icon is
 * visible.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.renlatix.lap.belrolio.R;

public class AllergieButton extends LinearLayout {

    private ImageView imgWheat, imgWheatAllergie;
    private TextView tvTitle;
    private String title = "";
    private Context context;

    public AllergieButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AllergieButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.BtnAllergie);
        // getString returns null when ba_title is absent. TextView.setText treats null as empty
        // text, so init then shows a blank title.
        title = arr.getString(R.styleable.BtnAllergie_ba_title);
        arr.recycle();

        // init must run after the attribute read, because it copies title into the TextView only
        // once.
        init();
    }

    public AllergieButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), com.fast_pick.app.R.layout.layout_btn_allergie, this);
        tvTitle = findViewById(com.fast_pick.app.R.id.tv_name_allergie);
        imgWheat= findViewById(com.fast_pick.app.R.id.img_wheat);
        imgWheatAllergie= findViewById(com.fast_pick.app.R.id.img_wheat_allergie);

        tvTitle.setText(title);
    }

    public void setStatus(String status){
        // Only "1" selects the allergy icon, and any other value, such as "0" or "yes", shows the
        // plain wheat icon. INVISIBLE keeps the hidden icon's space, so switching does not shift
        // the layout.
        if (status.equalsIgnoreCase("1")){
            imgWheat.setVisibility(View.INVISIBLE);
            imgWheatAllergie.setVisibility(View.VISIBLE);
        }else {
            imgWheat.setVisibility(View.VISIBLE);
            imgWheatAllergie.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String paramString){
        tvTitle.setText(paramString);
    }

}
