/*
 * Fills NoMenuActivity's two title text views, its toolbar layout and its back button from the
 * layout. It sends back-button clicks to onBack and logo clicks to onClickLogo. The one-argument
 * constructor searches the activity window's decor view. unbind clears the four fields and both
 * listeners, and calling it a second time throws IllegalStateException.
 */
package com.belrolio.ui.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class NoMenuActivity_ViewBinding implements Unbinder {
  private NoMenuActivity target;

  private View view7f090099;

  private View view7f0901ba;

  @UiThread
  public NoMenuActivity_ViewBinding(NoMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoMenuActivity_ViewBinding(final NoMenuActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and type-checked, so a missing id or a view of the wrong class
    // throws IllegalStateException that names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleLong = Utils.findRequiredViewAsType(source, R.id.tv_title_long, "field 'tvTitleLong'", TextView.class);
    target.llBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'llBarTitle'", RelativeLayout.class);
    // btn_back is found once as a View. It is cast to LinearLayout for btnBack, and the same
    // instance gets the listener. If the layout uses another class for btn_back, castView throws.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // img_logo gets a listener but no field, and onClickLogo then decides through canClickLogo
    // whether the click does anything.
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
    // The local copy lets the activity's fields be nulled after this.target has been cleared.
    NoMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleLong = null;
    target.llBarTitle = null;
    target.btnBack = null;

    // Removing the listeners drops the views' references back to the activity.
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
  }
}
