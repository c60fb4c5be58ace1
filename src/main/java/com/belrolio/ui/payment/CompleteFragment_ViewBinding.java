/*
 * Binds CompleteFragment's view fields to the views under a given root and releases them again.
 * The constructor looks up each id in source and casts it to the field's type. unbind clears the
 * same ten fields, so the fragment no longer holds the views.
 */
package com.belrolio.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class CompleteFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private CompleteFragment target;

  @UiThread
  public CompleteFragment_ViewBinding(CompleteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type, so the layout must contain all ten views.
    target.txtPayInStoreNotice = Utils.findRequiredViewAsType(source, R.id.txt_pay_in_store_notice, "field 'txtPayInStoreNotice'", TextView.class);
    target.txtAlertArriveAtStore = Utils.findRequiredViewAsType(source, R.id.tv_alert_arrive_at_store, "field 'txtAlertArriveAtStore'", TextView.class);
    target.btnAlertAtStore = Utils.findRequiredViewAsType(source, R.id.btn_alert_arrive_at_store, "field 'btnAlertAtStore'", Button.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    target.tvReceiptNumberOrder = Utils.findRequiredViewAsType(source, R.id.tv_receipt_number_order, "field 'tvReceiptNumberOrder'", TextView.class);
    target.tvTimeOrder = Utils.findRequiredViewAsType(source, R.id.tv_time_make_order, "field 'tvTimeOrder'", TextView.class);
    target.imageBrand = Utils.findRequiredViewAsType(source, R.id.image_brand, "field 'imageBrand'", ImageView.class);
    target.txtBrand = Utils.findRequiredViewAsType(source, R.id.txt_brand, "field 'txtBrand'", TextView.class);
    target.txtShop = Utils.findRequiredViewAsType(source, R.id.txt_shop, "field 'txtShop'", TextView.class);
    target.txtTotalPay = Utils.findRequiredViewAsType(source, R.id.txt_total_pay, "field 'txtTotalPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPayInStoreNotice = null;
    target.txtAlertArriveAtStore = null;
    target.btnAlertAtStore = null;
    target.btnComplete = null;
    target.tvReceiptNumberOrder = null;
    target.tvTimeOrder = null;
    target.imageBrand = null;
    target.txtBrand = null;
    target.txtShop = null;
    target.txtTotalPay = null;
  }
}
