/*
 * Binds the eight views of one order-history row to the fields of
 * OrderHistoryFragmentAdapter.OrderHistoryVH, and later clears them. The constructor finds each
 * view by id in the row's root view and checks its type, failing at once if one is missing. unbind
 * nulls the same fields and can succeed only once.
 */
package com.belrolio.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class OrderHistoryFragmentAdapter$OrderHistoryVH_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private OrderHistoryFragmentAdapter.OrderHistoryVH target;

  public OrderHistoryFragmentAdapter$OrderHistoryVH_ViewBinding(
      OrderHistoryFragmentAdapter.OrderHistoryVH target, View source) {
    this.target = target;

    // Each lookup carries the field name, so a missing or wrongly typed view produces an error
    // that says which field failed.
    target.imgBrand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'imgBrand'", ImageView.class);
    target.txtBrandName = Utils.findRequiredViewAsType(source, R.id.txt_brand_name, "field 'txtBrandName'", TextView.class);
    target.txtShopName = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'txtShopName'", TextView.class);
    target.tvDateOrdering = Utils.findRequiredViewAsType(source, R.id.tv_date_ordering, "field 'tvDateOrdering'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.llReceiverType = Utils.findRequiredViewAsType(source, R.id.ll_receiver_type, "field 'llReceiverType'", LinearLayout.class);
    target.imgReceiverSelected = Utils.findRequiredViewAsType(source, R.id.img_receiver_selected, "field 'imgReceiverSelected'", ImageView.class);
    target.tvReceiverSelected = Utils.findRequiredViewAsType(source, R.id.tv_receiver_selected, "field 'tvReceiverSelected'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderHistoryFragmentAdapter.OrderHistoryVH target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBrand = null;
    target.txtBrandName = null;
    target.txtShopName = null;
    target.tvDateOrdering = null;
    target.tvOrderStatus = null;
    target.llReceiverType = null;
    target.imgReceiverSelected = null;
    target.tvReceiverSelected = null;
  }
}
