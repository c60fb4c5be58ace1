/*
 * Binds AccountFragment's views: the constructor finds each view by id under source, checks it
 * against the field's type and stores it into the fragment; unbind later clears the same fields.
 * The target reference is the only state here, and it is non-null exactly while the bindings are
 * live.
 */
package com.belrolio.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.InputTextEdit;

/**
 * Binds AccountFragment's twelve fields to views under source. Clicks are set in the fragment's
 * own code, so there are no listeners here; unbind throws if called twice.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields; set to null once unbind has run.
   */
  private AccountFragment target;

  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // Each lookup takes the view id, a field description for the error message when the view is
    // missing or of another type, and the expected class.
    target.btnChangeSex = Utils.findRequiredViewAsType(source, R.id.btn_change_sex, "field 'btnChangeSex'", Button.class);
    target.btnChangeAge = Utils.findRequiredViewAsType(source, R.id.btn_change_age, "field 'btnChangeAge'", Button.class);
    target.btnChangeArea = Utils.findRequiredViewAsType(source, R.id.btn_change_area, "field 'btnChangeArea'", Button.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", InputTextEdit.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", InputTextEdit.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", InputTextEdit.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", InputTextEdit.class);
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", TextView.class);
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txtSex'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.txtWithdraw = Utils.findRequiredViewAsType(source, R.id.txt_withdraw, "field 'txtWithdraw'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local and then clear the field, so that a second unbind call fails the null
    // check.
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field bound in the constructor must also be nulled here, or the fragment keeps holding
    // that view after unbind.
    target.btnChangeSex = null;
    target.btnChangeAge = null;
    target.btnChangeArea = null;
    target.editPhone = null;
    target.editEmail = null;
    target.editName = null;
    target.editPassword = null;
    target.txtArea = null;
    target.txtSex = null;
    target.txtAge = null;
    target.btnSave = null;
    target.txtWithdraw = null;
  }
}
