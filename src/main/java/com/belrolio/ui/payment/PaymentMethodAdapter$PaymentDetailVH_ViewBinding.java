/*
 * Looks up the product container, name and price views of a payment-detail row and stores them in
 * a PaymentMethodAdapter.PaymentDetailVH, and unbind sets them back to null. The constructor must
 * run before the holder reads these fields, and unbind may only run once.
 */
package com.belrolio.ui.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class PaymentMethodAdapter$PaymentDetailVH_ViewBinding implements Unbinder {
  private PaymentMethodAdapter.PaymentDetailVH target;

  @UiThread
  public PaymentMethodAdapter$PaymentDetailVH_ViewBinding(
      PaymentMethodAdapter.PaymentDetailVH target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw, naming the field given
    // in the quoted text.
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product_in_shop, "field 'llProduct'", LinearLayout.class);
    target.nameProduct = Utils.findRequiredViewAsType(source, R.id.tv_name_product_with_volum, "field 'nameProduct'", TextView.class);
    target.priceProduct = Utils.findRequiredViewAsType(source, R.id.tv_price_product_with_volum, "field 'priceProduct'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodAdapter.PaymentDetailVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat call fails at the check above.
    this.target = null;

    target.llProduct = null;
    target.nameProduct = null;
    target.priceProduct = null;
  }
}
