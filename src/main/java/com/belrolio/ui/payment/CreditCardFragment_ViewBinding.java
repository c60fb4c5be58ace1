/*
 * Finds the fragment's sign-up button, brand grid and four input fields in the inflated view and
 * assigns them to its fields. Utils.findRequiredViewAsType throws if any of them is missing or has
 * the wrong type. unbind clears all six fields and may be called only once per binding.
 */
package com.belrolio.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.InputTextWithHeader;

public class CreditCardFragment_ViewBinding implements Unbinder {
  private CreditCardFragment target;

  public CreditCardFragment_ViewBinding(CreditCardFragment target, View source) {
    this.target = target;

    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", GridView.class);
    target.txtCard = Utils.findRequiredViewAsType(source, R.id.txt_card, "field 'txtCard'", InputTextWithHeader.class);
    target.txtCardName = Utils.findRequiredViewAsType(source, R.id.txt_card_name, "field 'txtCardName'", InputTextWithHeader.class);
    target.txtCardDateTime = Utils.findRequiredViewAsType(source, R.id.txt_card_datettime, "field 'txtCardDateTime'", InputTextWithHeader.class);
    target.txtCardCode = Utils.findRequiredViewAsType(source, R.id.txt_card_security_code, "field 'txtCardCode'", InputTextWithHeader.class);
  }

  @Override
  public void unbind() {
    CreditCardFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference before clearing its views lets the binding object hold no
    // view after unbind.
    this.target = null;

    target.btnSignUp = null;
    target.gvImg = null;
    target.txtCard = null;
    target.txtCardName = null;
    target.txtCardDateTime = null;
    target.txtCardCode = null;
  }
}
