/*
 * Assigns the fragment's WebView field from the view with id web_view, throwing if it is absent or
 * not a WebView. unbind clears the field and throws IllegalStateException if called a second time.
 */
package com.belrolio.ui.payment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class WebLineFragment_ViewBinding implements Unbinder {
  private WebLineFragment target;

  public WebLineFragment_ViewBinding(WebLineFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
