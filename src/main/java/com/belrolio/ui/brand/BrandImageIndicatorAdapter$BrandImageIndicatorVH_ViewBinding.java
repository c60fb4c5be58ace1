/*
 * Fills the image field of a BrandImageIndicatorVH from the image_dot view and clears it on
 * unbind(). A second unbind() throws IllegalStateException.
 */
package com.belrolio.ui.brand;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class BrandImageIndicatorAdapter$BrandImageIndicatorVH_ViewBinding implements Unbinder {
  private BrandImageIndicatorAdapter.BrandImageIndicatorVH target;

  public BrandImageIndicatorAdapter$BrandImageIndicatorVH_ViewBinding(BrandImageIndicatorAdapter.BrandImageIndicatorVH target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image_dot, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandImageIndicatorAdapter.BrandImageIndicatorVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
