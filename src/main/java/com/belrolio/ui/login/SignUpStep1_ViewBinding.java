/*
 * Binds SignUpStep1 to its layout. It looks up the login text and four buttons by id and forwards
 * each button's click to the matching fragment method, which posts the value 0 to 3. unbind clears
 * the field and every listener.
 */
package com.belrolio.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.PartClickableTextView;

public class SignUpStep1_ViewBinding implements Unbinder {
  private SignUpStep1 target;

  private View viewBtnSexSubmit;

  private View viewBtnSex1;

  private View viewBtnSex2;

  private View viewBtnSex3;

  public SignUpStep1_ViewBinding(final SignUpStep1 target, View source) {
    this.target = target;

    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_open_login, "field 'tvLogin'", PartClickableTextView.class);
    // findRequiredView throws IllegalStateException, quoting the given method description, when
    // the id is absent from the layout.
    viewBtnSexSubmit = Utils.findRequiredView(source, R.id.btn_sex_submit, "method 'skipPage'");
    // DebouncingOnClickListener ignores a very quick second tap, so one click posts one event and
    // opens one page.
    viewBtnSexSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipPage();
      }
    });
    viewBtnSex1 = Utils.findRequiredView(source, R.id.btn_sex_1, "method 'onClickBtn1'");
    viewBtnSex1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn1();
      }
    });
    viewBtnSex2 = Utils.findRequiredView(source, R.id.btn_sex_2, "method 'onClickBtn2'");
    viewBtnSex2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn2();
      }
    });
    viewBtnSex3 = Utils.findRequiredView(source, R.id.btn_sex_3, "method 'onClickBtn3'");
    viewBtnSex3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn3();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the field and each listener means the views no longer hold the fragment; a second
    // call throws because target is already null.
    SignUpStep1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;

    viewBtnSexSubmit.setOnClickListener(null);
    viewBtnSexSubmit = null;
    viewBtnSex1.setOnClickListener(null);
    viewBtnSex1 = null;
    viewBtnSex2.setOnClickListener(null);
    viewBtnSex2 = null;
    viewBtnSex3.setOnClickListener(null);
    viewBtnSex3 = null;
  }
}
