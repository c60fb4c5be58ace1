/*
 * Assigns the option row holder's name label, price label and quantity stepper from
 * tv_option_label, tv_option_price and inv_edit_quanlity_option_product. Each lookup throws if its
 * view is missing or of another type. unbind nulls all three and throws IllegalStateException on a
 * repeat call.
 */
package com.belrolio.ui.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.IncreaseNumberView2;

public class ProductDetailOptionAdapter$ProductVH_ViewBinding implements Unbinder {
  private ProductDetailOptionAdapter.ProductVH target;

  public ProductDetailOptionAdapter$ProductVH_ViewBinding(ProductDetailOptionAdapter.ProductVH target,
      View source) {
    this.target = target;

    target.tvOptionName = Utils.findRequiredViewAsType(source, R.id.tv_option_label, "field 'tvOptionName'", TextView.class);
    target.tvOptionPrice = Utils.findRequiredViewAsType(source, R.id.tv_option_price, "field 'tvOptionPrice'", TextView.class);
    target.editQuanlityOpion = Utils.findRequiredViewAsType(source, R.id.inv_edit_quanlity_option_product, "field 'editQuanlityOpion'", IncreaseNumberView2.class);
  }

  @Override
  public void unbind() {
    ProductDetailOptionAdapter.ProductVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so calling unbind again fails at the guard above.
    this.target = null;

    target.tvOptionName = null;
    target.tvOptionPrice = null;
    target.editQuanlityOpion = null;
  }
}
