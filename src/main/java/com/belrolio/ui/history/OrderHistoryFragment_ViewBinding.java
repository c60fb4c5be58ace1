/*
 * Binds OrderHistoryFragment's swipe-refresh layout, empty-state text and order list to their
 * views by id, failing with the field name if a view is missing or of the wrong type. unbind nulls
 * those three fields and can run only once.
 */
package com.belrolio.ui.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.MySwipeRefreshLayout;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_new, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    target.rcvListOrderHistory = Utils.findRequiredViewAsType(source, R.id.rcv_list_order_history, "field 'rcvListOrderHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderHistoryFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvNodata = null;
    target.rcvListOrderHistory = null;
  }
}
