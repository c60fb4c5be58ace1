/*
 * Shows a terms of service web page inside MainActivity. initOnCreateView passes a fixed address
 * and the bound WebView to the base class's loadWebView. Each time the page becomes visible,
 * onResume updates MainActivity's title bar, menu status and title.
 */
package com.belrolio.ui.common;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.ui.base.BaseWebViewFragment;

public class WebTermFragment extends BaseWebViewFragment {
    @BindView(R.id.web_view)
    WebView mWebView;

    public static WebTermFragment newInstance() {
        WebTermFragment instance = new WebTermFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initOnCreateView() {
        loadWebView("https://shop-app.example/terms_app.html", mWebView, mContext);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_line_web;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    public int getTitle() {
        // This returns menu_account, but onResume replaces the visible title with
        // menu_term_of_service.
        return R.string.menu_account;
    }

    @Override
    public void onResume() {
        // The casts that follow need the host context to be a MainActivity, and any other host
        // makes them throw ClassCastException.
        super.onResume();
        ((MainActivity) mContext).hideTitleBar(false);
        ((MainActivity) mContext).updateMenuStatus(7);
        ((MainActivity) mContext).settvTitle(getString(R.string.menu_term_of_service));
    }
}
