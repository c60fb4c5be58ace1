/*
 * A navigation menu row that combines a title, a BadgeNumber icon with a count, and an optional
 * grey bottom spacer. The XML constructor reads the icon, title, badge text and two show flags,
 * init applies them, and setBadger updates the count later. A count of "0" is treated as no count,
 * so the badge label collapses.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.renlatix.lap.belrolio.R;

public class ItemNavigationView extends LinearLayout {
	private BadgeNumber imagebadger;
	private TextView tvTitle;
	private View bottomSpace;
	private String title = "";
	private Drawable icon = null;
	private boolean showIcon = true;
	private boolean showBottomSpace = true;
	private String badger = "";

	public ItemNavigationView(Context context) {
		super(context);
		init();
	}

	public ItemNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ItemNavigationView);
		icon = arr.getDrawable(R.styleable.ItemNavigationView_nav_icon);
		showIcon = arr.getBoolean(R.styleable.ItemNavigationView_nav_showIcon, true);
		title = arr.getString(R.styleable.ItemNavigationView_nav_title);
		badger = arr.getString(R.styleable.ItemNavigationView_nav_badge);
		showBottomSpace = arr.getBoolean(R.styleable.ItemNavigationView_nav_showBottomSpace, true);
		arr.recycle();
		init();
	}

	public ItemNavigationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), com.fast_pick.app.R.layout.item_menu_navition, this);
		tvTitle = findViewById(com.fast_pick.app.R.id.tv_title);
		imagebadger = findViewById(com.fast_pick.app.R.id.badger);
		// GONE on the badge removes the whole BadgeNumber, icon and number alike.
		if (!showIcon)
			imagebadger.setVisibility(View.GONE);

		bottomSpace = findViewById(com.fast_pick.app.R.id.layout_space_gray);
		if (!showBottomSpace) {
			bottomSpace.setVisibility(View.GONE);
		}

		tvTitle.setText(title);
		// BadgeNumber.setIcon ignores null, so a missing nav_icon keeps whatever icon the badge
		// layout already shows.
		imagebadger.setIcon(icon);
		// A trimmed "0", as in " 0 ", becomes "" so BadgeNumber.setNumber hides the label, while
		// "10" passes through unchanged.
		if (badger.trim().equalsIgnoreCase("0"))
			badger = "";
		imagebadger.setNumber(badger);
	}

	/**
	 * Applies the same zero rule as init. BadgeNumber then hides the label for "" and shows any
	 * other text.
	 */
	public void setBadger(String bage) {
		badger = bage;
		if (badger.trim().equalsIgnoreCase("0"))
			badger = "";
		imagebadger.setNumber(badger);
	}

	/**
	 * Takes a string resource id rather than literal text.
	 */
	public void setTitle(int resId) {
		tvTitle.setText(resId);
	}
}
