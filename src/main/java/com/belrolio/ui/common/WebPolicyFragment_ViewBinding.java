/*
 * Sets WebPolicyFragment's mWebView from the web_view id in the fragment's view and sets it to
 * null again on unbind. The root view must be passed in, and a missing web_view throws.
 */
package com.belrolio.ui.common;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class WebPolicyFragment_ViewBinding implements Unbinder {
  private WebPolicyFragment target;

  @UiThread
  public WebPolicyFragment_ViewBinding(WebPolicyFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    target.mWebView = null;
  }
}
