/*
 * Looks up MainActivity's toolbar, drawer, badge and menu views by id, stores them in the
 * activity's fields, and attaches click listeners to the back button, the menu button and the
 * logo. Every lookup is required, so a layout that lacks any of these ids fails here in the
 * constructor rather than later with a null field. unbind reverses this work: it nulls each field
 * it filled and detaches the three listeners. After that, the activity's view fields are null
 * until a new binding is made.
 */
package com.belrolio.ui.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.BadgeNumber;
import com.belrolio.ui.custom.ItemNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The three View fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view7f090099;

  private View view7f0900b1;

  private View view7f0901ba;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searching the window's decor view covers the whole activity hierarchy, so views inside the
    // drawer and the toolbar are found alike.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both that the view is present and its class. If the view under
    // btn_backlog_badge is not a BadgeNumber, it throws IllegalStateException naming the field.
    // The ids do not always match the field names: btn_backlog_badge fills btnHistoryBadge and
    // btn_card_badge fills btnCartBadge.
    target.btnHistoryBadge = Utils.findRequiredViewAsType(source, R.id.btn_backlog_badge, "field 'btnHistoryBadge'", BadgeNumber.class);
    target.btnCartBadge = Utils.findRequiredViewAsType(source, R.id.btn_card_badge, "field 'btnCartBadge'", BadgeNumber.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleLong = Utils.findRequiredViewAsType(source, R.id.tv_title_long, "field 'tvTitleLong'", TextView.class);
    // The eight action_* views fill the menu fields in turn, and action_order_history goes to
    // menuHistory. Renaming an id in the layout means editing the matching line here.
    target.menuAccount = Utils.findRequiredViewAsType(source, R.id.action_account, "field 'menuAccount'", ItemNavigationView.class);
    target.menuHome = Utils.findRequiredViewAsType(source, R.id.action_home, "field 'menuHome'", ItemNavigationView.class);
    target.menuCart = Utils.findRequiredViewAsType(source, R.id.action_cart, "field 'menuCart'", ItemNavigationView.class);
    target.menuHistory = Utils.findRequiredViewAsType(source, R.id.action_order_history, "field 'menuHistory'", ItemNavigationView.class);
    target.menuNotice = Utils.findRequiredViewAsType(source, R.id.action_notice, "field 'menuNotice'", ItemNavigationView.class);
    target.menuQuestion = Utils.findRequiredViewAsType(source, R.id.action_question, "field 'menuQuestion'", ItemNavigationView.class);
    target.menuTermService = Utils.findRequiredViewAsType(source, R.id.action_term_service, "field 'menuTermService'", ItemNavigationView.class);
    target.menuPolicy = Utils.findRequiredViewAsType(source, R.id.action_policy, "field 'menuPolicy'", ItemNavigationView.class);
    target.txtVersionCode = Utils.findRequiredViewAsType(source, R.id.txt_version_code, "field 'txtVersionCode'", TextView.class);
    target.llBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'llBarTitle'", RelativeLayout.class);
    // btn_back is both a field and a click target. It is found once as a plain View, cast to
    // LinearLayout for btnBack, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // btn_menu and img_logo are bound only for clicks, and no activity field keeps them.
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'onClickShowMenu'");
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_logo, "method 'onClickLogo'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local so the activity's fields can still be cleared after this.target
    // is set to null. A second unbind then finds null and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHistoryBadge = null;
    target.btnCartBadge = null;
    target.drawerLayout = null;
    target.tvTitle = null;
    target.tvTitleLong = null;
    target.menuAccount = null;
    target.menuHome = null;
    target.menuCart = null;
    target.menuHistory = null;
    target.menuNotice = null;
    target.menuQuestion = null;
    target.menuTermService = null;
    target.menuPolicy = null;
    target.txtVersionCode = null;
    target.llBarTitle = null;
    target.btnBack = null;

    // Setting the listeners to null drops the views' references to the anonymous listeners that
    // call back into the activity.
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
  }
}
