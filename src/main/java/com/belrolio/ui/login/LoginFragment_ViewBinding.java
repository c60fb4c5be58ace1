/*
 * Wires a LoginFragment to its layout. The constructor looks up four text and input views by
 * resource ID and assigns them to the fragment's fields. It then attaches debounced click
 * listeners to four more views that call the fragment's login methods. The three row views pass
 * the clicked view to login(View), so the fragment can tell them apart by that view, while the
 * button calls the no-argument login(). unbind() is meant to run once after construction: it nulls
 * the fragment's fields and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.belrolio.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.PartClickableTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value marks the bindings as already cleared.
   */
  private LoginFragment target;

  /**
   * Each of these four fields keeps a view that got a listener, so unbind() can remove that
   * listener later.
   */
  private View view7f090216;

  private View view7f090217;

  private View view7f090218;

  private View view7f0900b0;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the ID is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_input_email, "field 'txtEmail'", InputTextWithHeader.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", InputTextWithHeader.class);
    target.txtForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'txtForgetPassword'", PartClickableTextView.class);
    target.txtRegisterNewAcc = Utils.findRequiredViewAsType(source, R.id.tv_register_new_acc, "field 'txtRegisterNewAcc'", PartClickableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_facebook, "method 'login'");
    view7f090216 = view;
    // The debouncing listener keeps a burst of taps from calling login more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_line, "method 'login'");
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_yahoo, "method 'login'");
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view7f0900b0 = view;
    // Unlike the three rows above, the login button calls the no-argument login(), so the clicked
    // view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Checked before anything else so that a second unbind fails at once instead of dereferencing
    // view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtEmail = null;
    target.txtPassword = null;
    target.txtForgetPassword = null;
    target.txtRegisterNewAcc = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // callback into the fragment.
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
  }
}
