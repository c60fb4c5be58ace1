/*
 * Attaches the cart row's views to the fields of a CartAdapter.CartAdapterVH, and detaches them
 * again on unbind. The constructor fills every field from the inflated row, and unbind() sets
 * those same fields to null.
 */
package com.belrolio.ui.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.IncreaseNumberView2;

public class CartAdapter$CartAdapterVH_ViewBinding implements Unbinder {
  private CartAdapter.CartAdapterVH target;

  @UiThread
  public CartAdapter$CartAdapterVH_ViewBinding(CartAdapter.CartAdapterVH target, View source) {
    this.target = target;

    // Each lookup finds the view by its id inside source and assigns it to the holder field. The
    // quoted field name is used in the error raised when the id is missing or the view has another
    // type.
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.imagePreView = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreView'", ImageView.class);
    target.txtSoldOut = Utils.findRequiredViewAsType(source, R.id.txt_sold_out, "field 'txtSoldOut'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.txt_food_name, "field 'name'", TextView.class);
    target.invEditQuanlity = Utils.findRequiredViewAsType(source, R.id.inv_edit_quanlity_product, "field 'invEditQuanlity'", IncreaseNumberView2.class);
    target.priceItem = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'priceItem'", TextView.class);
    target.listOption = Utils.findRequiredViewAsType(source, R.id.list_option, "field 'listOption'", LinearLayout.class);
    target.llTrash = Utils.findRequiredViewAsType(source, R.id.ll_trash, "field 'llTrash'", LinearLayout.class);
    target.txtShowTopping = Utils.findRequiredViewAsType(source, R.id.txt_show_topping, "field 'txtShowTopping'", TextView.class);
  }

  @Override
  public void unbind() {
    // The binding drops its own reference before clearing the fields, so a second unbind() call
    // finds target null and throws instead of running again.
    CartAdapter.CartAdapterVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llData = null;
    target.imagePreView = null;
    target.txtSoldOut = null;
    target.name = null;
    target.invEditQuanlity = null;
    target.priceItem = null;
    target.listOption = null;
    target.llTrash = null;
    target.txtShowTopping = null;
  }
}
