/*
 * Binds SignUpStep2 to its layout. The constructor fetches the login text and seven buttons by id,
 * and each button's debounced click calls the fragment method that posts a value from 0 to 6.
 * unbind clears the field and the listeners.
 */
package com.belrolio.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.PartClickableTextView;

public class SignUpStep2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private SignUpStep2 target;

  private View viewBtnAgeSubmit;

  private View viewBtnAge1;

  private View viewBtnAge2;

  private View viewBtnAge3;

  private View viewBtnAge4;

  private View viewBtnAge5;

  private View viewBtnAge6;

  public SignUpStep2_ViewBinding(final SignUpStep2 target, View source) {
    this.target = target;

    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_open_login, "field 'tvLogin'", PartClickableTextView.class);
    // The submit button is wired to signUp, which passes 0, while btn_age_1 to btn_age_6 call
    // onClickBtn1 to onClickBtn6 with 1 to 6.
    viewBtnAgeSubmit = Utils.findRequiredView(source, R.id.btn_age_submit, "method 'signUp'");
    // DebouncingOnClickListener ignores a very quick second tap, so a double tap posts the message
    // and opens page 9 only once.
    viewBtnAgeSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    // findRequiredView throws IllegalStateException, quoting the method description, if the layout
    // lacks this id; each of the six numbered buttons follows the same pattern.
    viewBtnAge1 = Utils.findRequiredView(source, R.id.btn_age_1, "method 'onClickBtn1'");
    viewBtnAge1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn1();
      }
    });
    viewBtnAge2 = Utils.findRequiredView(source, R.id.btn_age_2, "method 'onClickBtn2'");
    viewBtnAge2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn2();
      }
    });
    viewBtnAge3 = Utils.findRequiredView(source, R.id.btn_age_3, "method 'onClickBtn3'");
    viewBtnAge3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn3();
      }
    });
    viewBtnAge4 = Utils.findRequiredView(source, R.id.btn_age_4, "method 'onClickBtn4'");
    viewBtnAge4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn4();
      }
    });
    viewBtnAge5 = Utils.findRequiredView(source, R.id.btn_age_5, "method 'onClickBtn5'");
    viewBtnAge5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn5();
      }
    });
    viewBtnAge6 = Utils.findRequiredView(source, R.id.btn_age_6, "method 'onClickBtn6'");
    viewBtnAge6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn6();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpStep2 target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;

    // Dropping each listener also drops its reference to the fragment, so the views stop holding
    // it after unbind.
    viewBtnAgeSubmit.setOnClickListener(null);
    viewBtnAgeSubmit = null;
    viewBtnAge1.setOnClickListener(null);
    viewBtnAge1 = null;
    viewBtnAge2.setOnClickListener(null);
    viewBtnAge2 = null;
    viewBtnAge3.setOnClickListener(null);
    viewBtnAge3 = null;
    viewBtnAge4.setOnClickListener(null);
    viewBtnAge4 = null;
    viewBtnAge5.setOnClickListener(null);
    viewBtnAge5 = null;
    viewBtnAge6.setOnClickListener(null);
    viewBtnAge6 = null;
  }
}
