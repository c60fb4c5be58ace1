/*
 * Connects SignUpStep3's four annotated view fields and its two click handlers to views in the
 * inflated layout, then detaches them all in unbind. Required views that are missing, or of the
 * wrong type, fail at bind time.
 */
package com.belrolio.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.PartClickableTextView;

public class SignUpStep3_ViewBinding implements Unbinder {
  private SignUpStep3 target;

  private View llPrefView;
  private View submitView;

  public SignUpStep3_ViewBinding(SignUpStep3 target, View source) {
    this.target = target;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_city_main, "field 'llMain'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_open_login, "field 'tvLogin'", PartClickableTextView.class);
    View llPrefView1 = Utils.findRequiredView(source, R.id.ll_pref, "field 'llPref' and method 'onClickPref'");
    target.llPref = Utils.castView(llPrefView1, R.id.ll_pref, "field 'llPref'", RelativeLayout.class);
    this.llPrefView = llPrefView1;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap opens
    // one wheel dialog.
    llPrefView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClickPref();
      }
    });
    target.tvPrefName = Utils.findRequiredViewAsType(source, R.id.tv_pref_name, "field 'tvPrefName'", TextView.class);
    View submitView1 = Utils.findRequiredView(source, R.id.btn_city_submit, "method 'signUp'");
    this.submitView = submitView1;
    // The submit button is kept only to bind signUp; the fragment holds no field for it.
    submitView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.signUp();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpStep3 target = this.target;
    // Calling unbind a second time throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.tvLogin = null;
    target.llPref = null;
    target.tvPrefName = null;

    // Removing the listeners stops the views from keeping the fragment alive after unbinding.
    this.llPrefView.setOnClickListener(null);
    this.llPrefView = null;
    this.submitView.setOnClickListener(null);
    this.submitView = null;
  }
}
