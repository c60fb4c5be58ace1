/*
 * Assigns the indicator view holder's image field from the view with id image_dot, throwing if it
 * is missing or not an ImageView. unbind nulls that field and throws IllegalStateException if
 * called after the bindings are already cleared.
 */
package com.belrolio.ui.product;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class ProductDetailImageIndicatorAdapter$BrandImageIndicatorVH_ViewBinding implements Unbinder {
  private ProductDetailImageIndicatorAdapter.BrandImageIndicatorVH target;

  public ProductDetailImageIndicatorAdapter$BrandImageIndicatorVH_ViewBinding(ProductDetailImageIndicatorAdapter.BrandImageIndicatorVH target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image_dot, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductDetailImageIndicatorAdapter.BrandImageIndicatorVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a second unbind hits the guard above.
    this.target = null;

    target.image = null;
  }
}
