/*
 * Draws one tab header from a layout holding a title, an icon and an indicator bar, recolored by
 * selection state. The two-argument constructor reads title, icon, initial selection and four
 * colors from XML attributes before calling init, which inflates the views and applies that state
 * through setSelected. The other constructors call init with the defaults, so the title is empty,
 * the icon null and every color 0, which is transparent.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dev.renlatix.lap.belrolio.R;

public class TabHeader extends FrameLayout {

    private static final String TAG = "TabHeader";

    private TextView tvTitle;
    private View indicator;
    private ImageView imageIcon;
    private OnSelectedListener onSelectedListener;

    private boolean selected = false;
    private String title = "";
    private Drawable icon = null;
    private int colorIndicatorSelected, colorIndicatorUnSelected, colorTextSelected, colorTextUnSelected;

    public TabHeader(Context context) {
        super(context);

        init();
    }

    public TabHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before init because init pushes these fields into the inflated
        // views; the TypedArray is recycled once read.
        final TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.TabHeader);

        this.title = styled.getString(R.styleable.TabHeader_th_title);
        this.selected = styled.getBoolean(R.styleable.TabHeader_th_selected, false);
        this.icon = styled.getDrawable(R.styleable.TabHeader_th_icon);
        this.colorIndicatorSelected = styled.getColor(R.styleable.TabHeader_th_indicatorColorSelected, 0);
        this.colorIndicatorUnSelected = styled.getColor(R.styleable.TabHeader_th_indicatorColorUnselected, 0);
        this.colorTextSelected = styled.getColor(R.styleable.TabHeader_th_textColorSelected, 0);
        this.colorTextUnSelected = styled.getColor(R.styleable.TabHeader_th_textColorUnselected, 0);
        styled.recycle();

        init();
    }

    public TabHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {

        inflate(getContext(), com.fast_pick.app.R.layout.layout_tab, this);

        tvTitle = findViewById(com.fast_pick.app.R.id.tab_title);
        tvTitle.setText(title);

        indicator = findViewById(com.fast_pick.app.R.id.indicator);

        imageIcon = findViewById(com.fast_pick.app.R.id.icon_tab);
        imageIcon.setImageDrawable(icon);

        // Runs last, after all three views are found, since both state methods touch each of them.
        setSelected(selected);
    }

    /**
     * Stores the flag and recolors the views; super.setSelected is not called, so the View's own
     * selected state is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            setStateSelected();
        } else {
            setStateUnSelected();
        }
    }

    /**
     * The icon is tinted with the text color rather than the indicator color, so icon and title
     * change together.
     */
    private void setStateSelected() {
        tvTitle.setTextColor(colorTextSelected);
        indicator.setBackgroundColor(colorIndicatorSelected);


        imageIcon.setColorFilter(colorTextSelected);
    }

    private void setStateUnSelected() {
        tvTitle.setTextColor(colorTextUnSelected);
        indicator.setBackgroundColor(colorIndicatorUnSelected);

        imageIcon.setColorFilter(colorTextUnSelected);
        imageIcon.setColorFilter(colorTextUnSelected);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    interface OnSelectedListener {
        void onSelected(boolean selected);
    }


}
