package com.belrolio.ui.brand;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

/**
 * Binds the thumbnail ImageView of one row. Binding throws if image_pr_thumb is missing or of
 * another type.
 */
public class BrandImageThumbAdapter$BrandImageThumbVH_ViewBinding implements Unbinder {
  private BrandImageThumbAdapter.BrandImageThumbVH target;

  public BrandImageThumbAdapter$BrandImageThumbVH_ViewBinding(BrandImageThumbAdapter.BrandImageThumbVH target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image_pr_thumb, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandImageThumbAdapter.BrandImageThumbVH target = this.target;
    // A repeated unbind() throws. target is cleared before the field is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
