/*
 * Binds the fourteen view fields of a restaurant row holder to views found by id inside the row
 * view, and clears them again. The constructor fills every field from the source view, and unbind
 * nulls every field plus the stored target. Construct once and unbind at most once: a second
 * unbind throws, because the cleared target is how it detects that the bindings are gone.
 */
package com.belrolio.ui.restaurant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class ByLocationAdapter$RestaurantVH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding owns; it is null once unbind has run, which marks the
   * bindings as cleared.
   */
  private ByLocationAdapter.RestaurantVH target;

  /**
   * Each lookup throws if its id is not found under source or the view is not of the requested
   * class. The quoted field name is there only to label that error, so the holder is never left
   * partly bound without an exception.
   */
  public ByLocationAdapter$RestaurantVH_ViewBinding(ByLocationAdapter.RestaurantVH target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image_restaurant_brand, "field 'image'", ImageView.class);
    target.btnOpenMap = Utils.findRequiredViewAsType(source, R.id.btn_open_map, "field 'btnOpenMap'", LinearLayout.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDesription'", TextView.class);
    target.tvInHoliday = Utils.findRequiredViewAsType(source, R.id.tv_in_holiday, "field 'tvInHoliday'", TextView.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
    target.tvShopClose = Utils.findRequiredViewAsType(source, R.id.tv_shop_close, "field 'tvShopClose'", TextView.class);
    target.tvGenrers = Utils.findRequiredViewAsType(source, R.id.tv_genrers, "field 'tvGenrers'", TextView.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    target.llDrive_through = Utils.findRequiredViewAsType(source, R.id.ll_drive_through, "field 'llDrive_through'", LinearLayout.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ln_distance, "field 'llDistance'", LinearLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance_in_list, "field 'tvDistance'", TextView.class);
    target.imgCoupon = Utils.findRequiredViewAsType(source, R.id.img_coupon, "field 'imgCoupon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ByLocationAdapter.RestaurantVH target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields, so the holder no longer depends on this
    // binding once it is cleared.
    this.target = null;

    target.image = null;
    target.btnOpenMap = null;
    target.tvOpenTime = null;
    target.tvTitle = null;
    target.tvDesription = null;
    target.tvInHoliday = null;
    target.tvPreOrder = null;
    target.tvShopClose = null;
    target.tvGenrers = null;
    target.llDelivery = null;
    target.llDrive_through = null;
    target.llDistance = null;
    target.tvDistance = null;
    target.imgCoupon = null;
  }
}
