/*
 * Connects the fragment's two @BindView fields to their views by id. unbind clears them and throws
 * if the bindings were already cleared.
 */
package com.belrolio.ui.restaurant;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.LoopingViewPager;

public class TabMapFragment_ViewBinding implements Unbinder {
  private TabMapFragment target;

  @UiThread
  public TabMapFragment_ViewBinding(TabMapFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes this lookup throw, with the field name in
    // the message.
    target.llBtnGetPermission = Utils.findRequiredViewAsType(source, R.id.ll_btn_get_permission, "field 'llBtnGetPermission'", LinearLayout.class);
    target.viewPagerShop = Utils.findRequiredViewAsType(source, R.id.vp_shop, "field 'viewPagerShop'", LoopingViewPager.class);
  }

  @Override
  public void unbind() {
    TabMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBtnGetPermission = null;
    target.viewPagerShop = null;
  }
}
