/*
 * Connects ProductListFragment to its inflated layout. Each required view is found by id, cast and
 * stored in the fragment's fields, and click listeners are attached that call
 * showDialogSelectDistance and showBrand. The two clickable views are kept so unbind can detach
 * their listeners. unbind clears every field and throws if called a second time.
 */
package com.belrolio.ui.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dev.pagerslidingtabstrip.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class ProductListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the guard against a second unbind.
     */
    private ProductListFragment target;

    private View view7f090307;
    private View view7f0903d6;

    public ProductListFragment_ViewBinding(final ProductListFragment target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field in its message, when a view with this id is missing or has
        // another type.
        target.imgBrand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'imgBrand'", ImageView.class);
        target.tvDistanceInList = Utils.findRequiredViewAsType(source, R.id.tv_distance_in_list, "field 'tvDistanceInList'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
        target.imgCategoryLeft = Utils.findRequiredViewAsType(source, R.id.img_category_left, "field 'imgCategoryLeft'", ImageView.class);
        target.imgCategoryRight = Utils.findRequiredViewAsType(source, R.id.img_category_right, "field 'imgCategoryRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sp_select_distance, "method 'showDialogSelectDistance'");
        view7f090307 = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap opens
        // only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogSelectDistance();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_open_brand, "method 'showBrand'");
        view7f0903d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBrand();
            }
        });
    }

    @Override
    public void unbind() {
        ProductListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBrand = null;
        target.tvDistanceInList = null;
        target.tvOpenTime = null;
        target.tvNoData = null;
        target.viewPager = null;
        target.llCategory = null;
        target.tabStrip = null;
        target.imgCategoryLeft = null;
        target.imgCategoryRight = null;

        // Detaching the listeners lets the views drop their references to the fragment.
        view7f090307.setOnClickListener(null);
        view7f090307 = null;
        view7f0903d6.setOnClickListener(null);
        view7f0903d6 = null;
    }
}
