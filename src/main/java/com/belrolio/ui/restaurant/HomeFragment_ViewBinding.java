/*
 * Implements ButterKnife's Unbinder for HomeFragment by finding its two view pagers and its tab
 * strip in the source layout by ID and storing them in the fragment's fields. unbind clears those
 * three fields, and it may run only once per binding.
 */
package com.belrolio.ui.restaurant;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dev.pagerslidingtabstrip.PagerSlidingTabStripFade;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStripFade.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'vpMain'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBanner = null;
    target.tabs = null;
    target.vpMain = null;
  }
}
