/*
 * Connects ByBrandFragment's annotated fields and click handlers to views in the inflated layout,
 * and clears them again on unbind. The constructor looks up each required view by id and assigns
 * the fragment fields. It keeps the two clickable views so that unbind can later detach their
 * listeners.
 */
package com.belrolio.ui.restaurant;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.MySwipeRefreshLayout;

public class ByBrandFragment_ViewBinding implements Unbinder {
    private ByBrandFragment target;

    private View view7f090380;
    private View view7f09020e;

    /**
     * Each lookup requires the view to exist and to have the expected type; the description string
     * names the field in the failure message.
     */
    public ByBrandFragment_ViewBinding(final ByBrandFragment target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_new, "field 'refreshLayout'", MySwipeRefreshLayout.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
        target.rcvBrand = Utils.findRequiredViewAsType(source, R.id.rcv_list_brand, "field 'rcvBrand'", GridView.class);
        view = Utils.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore' and method 'onLoadMore'");
        target.tvLoadMore = Utils.castView(view, R.id.tv_load_more, "field 'tvLoadMore'", Button.class);
        view7f090380 = view;
        // Clicks go through a debouncing listener, so a rapid repeat tap does not call onLoadMore
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onOpenFilter'");
        target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        view7f09020e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenFilter();
            }
        });
        target.txtFilterItem = Utils.findRequiredViewAsType(source, R.id.txt_filter_item, "field 'txtFilterItem'", TextView.class);
    }

    @Override
    public void unbind() {
        ByBrandFragment target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.tvNodata = null;
        target.rcvBrand = null;
        target.tvLoadMore = null;
        target.llFilter = null;
        target.txtFilterItem = null;

        // Detaching listeners drops their references to the fragment.
        view7f090380.setOnClickListener(null);
        view7f090380 = null;
        view7f09020e.setOnClickListener(null);
        view7f09020e = null;
    }
}
