package com.belrolio.ui.base;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fast_pick.app.R;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utils.SharedPrefUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for fragments that show a page in a WebView. A blocking spinner stays up until the first
 * page finishes, a load error arrives, or 15 s pass.
 */
public abstract class BaseWebViewFragment extends BaseFragment {
    private ProgressDialog progressDialog;
    private Timer myTimer = new Timer();
    /**
     * Set by dismissDialog and never reset, so after the first finish or error the timeout task
     * does nothing.
     */
    private boolean isPageLoadedComplete = false;
    protected boolean isLoginYahoo = false;
    private String firstUrl = "";
    /**
     * Caps the reload of firstUrl after reaching the Yahoo login page at one per fragment
     * instance.
     */
    private int countReload = 0;
    /**
     * Reset by each loadData call, so the scripted click on a waitPreLogin page fires once per
     * loaded document.
     */
    private int countClick = 0;
    protected Context context;
    /**
     * Saved through setCheckOrder when the flow leaves the app. The value 0 clears that mark.
     */
    private int orderID = 0;


    public void loadWebView(final String url, final WebView mWebView, final Context context){
        // Remembered so onPageFinished can reload it after the Yahoo login redirect.
        this.firstUrl = url;
        settingWebView(mWebView, context);
        mWebView.loadUrl(url);
    }

    public void loadData(final String dataView, final WebView mWebView, final Context context, final int orderID){
        this.countClick = 0;
        this.orderID = orderID;
        settingWebView(mWebView, context);
        mWebView.loadData(dataView, "text/html; charset=utf-8", "UTF-8");
    }

    private void settingWebView(final WebView mWebView, final Context context){
        // Uses getActivity(), so the fragment must be attached before either load method is
        // called.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Set after show(), because showing a ProgressDialog installs its default layout, which
        // would replace an earlier content view.
        progressDialog.setContentView(R.layout.progress_bar);

        this.context = context;
        // Fallback for pages that never report finish or error. The delay is 15000 ms.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isPageLoadedComplete) {
                    // The timer runs on its own thread, so the dialog and view are handled on the
                    // view's UI thread.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog(mWebView);
                        }
                    });
                }
            }
        }, 15000); // hidden dialog loading after 15s when not loaded webpage

        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBlockNetworkLoads(false);
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.clearCache(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            mWebView.getSettings().setSupportMultipleWindows(true);
        }

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Loads the tapped link into the same view and returns false, so no second WebView
                // is created.
                WebView result = view;
                result.loadUrl(view.getHitTestResult().getExtra());

                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String redirectUrl) {
                if(redirectUrl.startsWith("intent")) {
                    String newRedirectUrl = redirectUrl.split("#")[0].replace("intent", "line");
                    SharedPrefUtils.setCheckOrder(mContext, orderID);

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Uri u = Uri.parse(newRedirectUrl);
                    i.setData(u);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setComponent(null);
                    i.setSelector(null);
                    try {
                        mContext.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // The pay app is not installed: the page stays as it is.
                    }
                    return true;
                }else if(redirectUrl.contains("transactionReserveId")){
                    SharedPrefUtils.setCheckOrder(mContext, orderID);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(redirectUrl));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mContext.startActivity(intent);
                    return true;
                }else if (redirectUrl.contains("belrolio://payment/linepay/success")
                        || redirectUrl.contains("belrolio://payment/linepay/fail")
                        || redirectUrl.contains("https://api.shop-service.example/v1/line-payment")
                        || redirectUrl.contains("https://api.shop-service.example/v1/line-payment-error")){
                    // Final payment URLs clear the order mark, store the URL for the caller, and
                    // close this screen.
                    SharedPrefUtils.setCheckOrder(mContext, 0);
                    SharedPrefUtils.setLinePayFinish(mContext, redirectUrl);
                    callOnBackPress(getActivity());
                    return true;
                }
                // Every other URL is loaded by the WebView itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Safe to call repeatedly: once the dialog is nulled, later calls only set the
                // flag.
                dismissDialog(view);
                if(url.contains("waitPreLogin")){
                    if(countClick == 0){
                        countClick = 1;
                        // Needs jQuery on the page. Runs once per loadData because countClick is
                        // set to 1 first.
                        mWebView.loadUrl("javascript:$('.info_pay').trigger('click')");
                    }
                }else if(url.contains("https://login.yahoo.com")){
                    if(countReload < 1){
                        countReload += 1;
                        mWebView.loadUrl(firstUrl);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                dismissDialog(view);
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error){
                // Not cancelable. OK cancels the request that hit the certificate error.
                MDialog dialog = new MDialog(getActivity(), true);
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.ssl_error_confirm));
                dialog.setOnClickOk(new MDialog.OnClickListener() {
                    @Override
                    public void onClickOK() {
                        handler.cancel();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sets the flag even when there is no dialog. The view is only re-enabled when a dialog was
     * actually dismissed.
     */
    private void dismissDialog(WebView view){
        isPageLoadedComplete = true;
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
            view.setEnabled(true);
        }
    }
}
