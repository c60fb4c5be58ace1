/*
 * Binds the five views of the brand page to their BrandFragment fields, and clears them again in
 * unbind().
 */
package com.belrolio.ui.brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dev.pagerslidingtabstrip.PagerSlidingTabStripFade;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.nex3z.flowlayout.FlowLayout;

public class BrandFragment_ViewBinding implements Unbinder {
  private BrandFragment target;

  /**
   * Each id must exist in source with the stated type, or the ButterKnife helper fails and names
   * the field in its error.
   */
  public BrandFragment_ViewBinding(BrandFragment target, View source) {
    this.target = target;

    target.imgBrand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'imgBrand'", ImageView.class);
    target.txtBrand = Utils.findRequiredViewAsType(source, R.id.txt_brand, "field 'txtBrand'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStripFade.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.view_pager_in_brand, "field 'vpMain'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BrandFragment target = this.target;
    // A second unbind() call throws, because the stored target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBrand = null;
    target.txtBrand = null;
    target.flowLayout = null;
    target.tabs = null;
    target.vpMain = null;
  }
}
