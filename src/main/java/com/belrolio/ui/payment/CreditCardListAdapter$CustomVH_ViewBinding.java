/*
 * Binds the five views of a credit-card row onto a CreditCardListAdapter.CustomVH by id, and
 * unbind sets those holder fields back to null. The constructor must run before the holder reads
 * any field, and unbind may only run once.
 */
package com.belrolio.ui.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class CreditCardListAdapter$CustomVH_ViewBinding implements Unbinder {
  private CreditCardListAdapter.CustomVH target;

  @UiThread
  public CreditCardListAdapter$CustomVH_ViewBinding(CreditCardListAdapter.CustomVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.llRow = Utils.findRequiredViewAsType(source, R.id.ll_row, "field 'llRow'", LinearLayout.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.imgIconBank = Utils.findRequiredViewAsType(source, R.id.img_icon_bank, "field 'imgIconBank'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardListAdapter.CustomVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails at the check above
    // instead of passing silently.
    this.target = null;

    target.llRow = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.llDelete = null;
    target.imgIconBank = null;
  }
}
