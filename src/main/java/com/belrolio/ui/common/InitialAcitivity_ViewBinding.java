/*
 * Connects the sign-up and login buttons in InitialAcitivity's layout to its onSignUp and onlogin
 * handlers, and undoes that on unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches any given root. Each button is kept in a field
 * only so unbind can detach its listener.
 */
package com.belrolio.ui.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class InitialAcitivity_ViewBinding implements Unbinder {
  private InitialAcitivity target;

  private View view7f0900cc;

  private View view7f0900b0;

  @UiThread
  public InitialAcitivity_ViewBinding(InitialAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitialAcitivity_ViewBinding(final InitialAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // text names the handler in that message.
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onSignUp'");
    view7f0900cc = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // double tap calls onSignUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onlogin'");
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900cc.setOnClickListener(null);
    view7f0900cc = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
  }
}
