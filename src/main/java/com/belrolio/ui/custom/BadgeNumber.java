/*
 * A badge made of an icon and a number label, inflated into this LinearLayout. The XML constructor
 * reads the icon, label background, number text and text colour, and init applies them once after
 * inflation. Later setters replace the icon, background or number. setNumber also collapses the
 * label when there is no number.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.renlatix.lap.belrolio.R;

public class BadgeNumber extends LinearLayout {

    private Drawable bgTextNumber = null;
    private Drawable icon = null;
    private String number = "";

    private ImageView imageIcon;
    private TextView tvNumber;
    private int textcolor = 0;

    public BadgeNumber(Context context) {
        super(context);
        init();
    }

    public BadgeNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.BadgeNumber);
        icon = arr.getDrawable(R.styleable.BadgeNumber_bn_icon);
        bgTextNumber = arr.getDrawable(R.styleable.BadgeNumber_bn_background);
        number = arr.getString(R.styleable.BadgeNumber_bn_number);
        textcolor = arr.getColor(R.styleable.BadgeNumber_bn_textColor, 0);
        arr.recycle();

        // init applies the values just read, so it must follow the TypedArray reads. The one- and
        // three-argument constructors reach init with the field defaults instead.
        init();
    }

    public BadgeNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        inflate(getContext(), com.fast_pick.app.R.layout.badge_image, this);
        tvNumber = findViewById(com.fast_pick.app.R.id.tv_number_badge);
        imageIcon = findViewById(com.fast_pick.app.R.id.badge_icon);

        // Visibility is not touched here, so only a later setNumber hides an empty label.
        tvNumber.setText(number);
        tvNumber.setBackground(bgTextNumber);
        tvNumber.setTextColor(textcolor);

        imageIcon.setImageDrawable(icon);
    }

    public void setNumber(String number) {
        this.number = number;
        tvNumber.setText(number);
        // Null and "" both collapse the label with GONE, so it takes no space. For example,
        // setNumber("") hides it and setNumber("3") shows "3".
        if (number == null || number.equalsIgnoreCase("")) {
            tvNumber.setVisibility(View.GONE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
        }
    }


    public void setBackgroundNumber(Drawable drawable) {
        // A null drawable is ignored and the current background stays, whereas init passes on
        // whatever was read, null included.
        if (drawable != null)
            tvNumber.setBackground(drawable);
    }

    public void setIcon(Drawable drawable) {
        // As with the background, a null drawable keeps the icon already shown.
        if (drawable != null) {
            imageIcon.setImageDrawable(drawable);
        }
    }
}
