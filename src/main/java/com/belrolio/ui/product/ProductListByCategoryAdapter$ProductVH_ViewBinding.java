/*
 * Looks up the nine views of a product list row and assigns them to the ProductVH fields, then
 * nulls them on unbind. The views are the two sold-out badges, the stock label, the image, the
 * name, the description, the price, the row container and the coupon badge. ProductVH's
 * ButterKnife.bind call leads here, so every id used below must exist in item_list_product with
 * the matching view class.
 */
package com.belrolio.ui.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class ProductListByCategoryAdapter$ProductVH_ViewBinding implements Unbinder {
  private ProductListByCategoryAdapter.ProductVH target;

  /**
   * Each lookup is required: a missing id or a view of another class throws during holder
   * construction, with the field name in the message.
   */
  public ProductListByCategoryAdapter$ProductVH_ViewBinding(ProductListByCategoryAdapter.ProductVH target,
      View source) {
    this.target = target;

    target.txtSoldOut = Utils.findRequiredViewAsType(source, R.id.txt_sold_out, "field 'txtSoldOut'", TextView.class);
    target.txtSoldOutJP = Utils.findRequiredViewAsType(source, R.id.txt_sold_out_jp, "field 'txtSoldOutJP'", TextView.class);
    target.txtProductLeft = Utils.findRequiredViewAsType(source, R.id.txt_product_left, "field 'txtProductLeft'", TextView.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imgPreview'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.txt_food_name, "field 'tvFoodName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'tvDescription'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'tvPrice'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductListByCategoryAdapter.ProductVH target = this.target;
    // Unbinding twice throws. After the first call the holder's view fields are null, so any later
    // binding code that touches this holder would fail on them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSoldOut = null;
    target.txtSoldOutJP = null;
    target.txtProductLeft = null;
    target.imgPreview = null;
    target.tvFoodName = null;
    target.tvDescription = null;
    target.tvPrice = null;
    target.llItem = null;
    target.llCoupon = null;
  }
}
