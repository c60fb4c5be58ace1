/*
 * Connects SignUpSNSFragment to its inflated layout. The constructor finds the three inputs, the
 * link text and the sign-up button by id, stores them in the fragment's fields and routes button
 * clicks to signUp; unbind undoes each step.
 */
package com.belrolio.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.PartClickableTextView;

public class SignUpSNSFragment_ViewBinding implements Unbinder {
  private SignUpSNSFragment target;

  private View viewBtnSignUp;

  public SignUpSNSFragment_ViewBinding(final SignUpSNSFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'tvName'", InputTextWithHeader.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.txt_input_email, "field 'tvEmail'", InputTextWithHeader.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'tvPhone'", InputTextWithHeader.class);
    target.tvOpenLink = Utils.findRequiredViewAsType(source, R.id.tv_open_link, "field 'tvOpenLink'", PartClickableTextView.class);
    // findRequiredView throws IllegalStateException, using the given description, when the id is
    // not in the layout. The DebouncingOnClickListener drops a very quick second tap.
    viewBtnSignUp = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'signUp'");
    viewBtnSignUp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpSNSFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvOpenLink = null;

    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
  }
}
