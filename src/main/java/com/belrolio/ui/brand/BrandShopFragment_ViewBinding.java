/*
 * Connects BrandShopFragment's two view fields to the views in its inflated layout and clears them
 * again on unbind. The constructor finds each view by id in source and casts it to the field's
 * type. A view missing from the layout makes that lookup throw.
 */
package com.belrolio.ui.brand;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class BrandShopFragment_ViewBinding implements Unbinder {
  private BrandShopFragment target;

  public BrandShopFragment_ViewBinding(BrandShopFragment target, View source) {
    this.target = target;

    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    target.rcvRestaurant = Utils.findRequiredViewAsType(source, R.id.rcv_list_restaurant, "field 'rcvRestaurant'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandShopFragment target = this.target;
    // unbind may run only once per binding. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodata = null;
    target.rcvRestaurant = null;
  }
}
