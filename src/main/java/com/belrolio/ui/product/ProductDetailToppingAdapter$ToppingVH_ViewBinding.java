/*
 * Looks up the three views of a topping row in the item view and stores them in the ToppingVH
 * fields, then nulls them on unbind; ButterKnife.bind in the holder's constructor leads here.
 */
package com.belrolio.ui.product;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class ProductDetailToppingAdapter$ToppingVH_ViewBinding implements Unbinder {
  private ProductDetailToppingAdapter.ToppingVH target;

  /**
   * Each lookup is required: a missing id or a view of another class throws with the quoted field
   * name in the message, so the holder never ends up with a null view.
   */
  public ProductDetailToppingAdapter$ToppingVH_ViewBinding(ProductDetailToppingAdapter.ToppingVH target,
      View source) {
    this.target = target;

    target.txtToppingCategory = Utils.findRequiredViewAsType(source, R.id.txt_topping_category, "field 'txtToppingCategory'", TextView.class);
    target.txtToppingName = Utils.findRequiredViewAsType(source, R.id.txt_topping_name, "field 'txtToppingName'", TextView.class);
    target.llTopping = Utils.findRequiredViewAsType(source, R.id.ll_topping, "field 'llTopping'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProductDetailToppingAdapter.ToppingVH target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtToppingCategory = null;
    target.txtToppingName = null;
    target.llTopping = null;
  }
}
