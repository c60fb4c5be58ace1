/*
 * Fills the three view fields of CartToppingAdapter.ToppingVH from a topping row view and clears
 * them again in unbind(). ToppingVH's constructor triggers this binding through ButterKnife.bind.
 */
package com.belrolio.ui.cart;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class CartToppingAdapter$ToppingVH_ViewBinding implements Unbinder {
  private CartToppingAdapter.ToppingVH target;

  /**
   * Each lookup throws IllegalStateException if the row layout lacks the id or the view has
   * another type, so the row layout must define all three.
   */
  public CartToppingAdapter$ToppingVH_ViewBinding(CartToppingAdapter.ToppingVH target,
      View source) {
    this.target = target;

    target.txtToppingCategory = Utils.findRequiredViewAsType(source, R.id.txt_topping_category, "field 'txtToppingCategory'", TextView.class);
    target.txtToppingName = Utils.findRequiredViewAsType(source, R.id.txt_topping_name, "field 'txtToppingName'", TextView.class);
    target.llTopping = Utils.findRequiredViewAsType(source, R.id.ll_topping, "field 'llTopping'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CartToppingAdapter.ToppingVH target = this.target;
    // A second unbind() throws; the first one clears the target and then the holder's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtToppingCategory = null;
    target.txtToppingName = null;
    target.llTopping = null;
  }
}
