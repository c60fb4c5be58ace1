/*
 * Binds BrandVideoFragment's list and no-data label to the inflated layout and wires its two tab
 * buttons to onTabDetail and onTabShop. The constructor finds every required view by id and throws
 * if one is missing. It keeps the two button views in fields so unbind can detach their click
 * listeners. unbind clears the fragment's fields and both listeners, and it may run only once.
 */
package com.belrolio.ui.brand;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class BrandVideoFragment_ViewBinding implements Unbinder {
  private BrandVideoFragment target;

  private View view7f0900d0;

  private View view7f0900d1;

  public BrandVideoFragment_ViewBinding(final BrandVideoFragment target, View source) {
    this.target = target;

    target.rcvVideo = Utils.findRequiredViewAsType(source, R.id.rcv_video, "field 'rcvVideo'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view7f0900d0 = Utils.findRequiredView(source, R.id.btn_tab_detail, "method 'onTabDetail'");
    // The debouncing listener collapses rapid repeated taps into a single handler call.
    view7f0900d0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabDetail();
      }
    });
    view7f0900d1 = Utils.findRequiredView(source, R.id.btn_tab_list_shop, "method 'onTabShop'");
    view7f0900d1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabShop();
      }
    });
  }

  @Override
  public void unbind() {
    BrandVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvVideo = null;
    target.tvNoData = null;

    // Removing the listener frees the view's reference to the fragment held by the click callback.
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
  }
}
