/*
 * Looks up the swipe layout, the product list and the empty-data label in the fragment's view and
 * stores them in its fields, then nulls them on unbind. Callbacks that arrive later check tvNodata
 * and listView for null for this reason.
 */
package com.belrolio.ui.product;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.MySwipeRefreshLayout;

public class ProductListByCategoryFragment_ViewBinding implements Unbinder {
  private ProductListByCategoryFragment target;

  public ProductListByCategoryFragment_ViewBinding(ProductListByCategoryFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_new, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductListByCategoryFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.tvNodata = null;
  }
}
