/*
 * Connects SignUpFragment's annotated fields and click handlers to views of the inflated layout,
 * and later undoes the connection. The constructor looks up each required view by id, fills the
 * seven view fields and attaches debouncing listeners that call signUp or login. It keeps the four
 * clickable views in its own fields so that unbind can remove their listeners. unbind clears
 * everything once, and a second call throws.
 */
package com.belrolio.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.PartClickableTextView;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its being null marks the bindings as already released.
   */
  private SignUpFragment target;

  /**
   * These fields hold the clicked views only so that unbind can detach their listeners.
   */
  private View view7f0900cc;

  private View view7f090216;

  private View view7f090217;

  private View view7f090218;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is missing or the
    // view has another type.
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.txt_input_email, "field 'tvEmail'", InputTextWithHeader.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'tvPassword'", InputTextWithHeader.class);
    target.tvPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.txt_password_confirm, "field 'tvPasswordConfirm'", InputTextWithHeader.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'tvName'", InputTextWithHeader.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'tvPhone'", InputTextWithHeader.class);
    target.tvOpenLink = Utils.findRequiredViewAsType(source, R.id.tv_open_link, "field 'tvOpenLink'", PartClickableTextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_open_login, "field 'tvLogin'", PartClickableTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'signUp'");
    view7f0900cc = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap cannot start two sign-up
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
    // All three provider views call the same login method with the clicked view, which chooses the
    // provider by its id.
    view = Utils.findRequiredView(source, R.id.ll_login_facebook, "method 'login'");
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_line, "method 'login'");
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_yahoo, "method 'login'");
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // Setting target to null first makes any later call fail here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.tvPassword = null;
    target.tvPasswordConfirm = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvOpenLink = null;
    target.tvLogin = null;

    // Removing each listener stops a click after unbind from reaching the released fragment.
    view7f0900cc.setOnClickListener(null);
    view7f0900cc = null;
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}
