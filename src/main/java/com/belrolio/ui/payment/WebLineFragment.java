/*
 * Shows a WebView that sends payment start credentials to a remote page through a form that
 * submits itself. A sticky CustomEvent<WebLineMessage> from the default EventBus is stored in
 * message and then removed. initOnCreateView builds the HTML from the line data or, when that is
 * null, from the paypay data, and passes it with the order id to the base class's loadData. On
 * resume, a back flag kept in SharedPrefUtils is read and cleared, and if it was set a back press
 * follows after DELAYTIME milliseconds.
 */
package com.belrolio.ui.payment;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.data.eventmessage.WebLineMessage;
import com.belrolio.ui.base.BaseWebViewFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.utils.SharedPrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebLineFragment extends BaseWebViewFragment {
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Payment data taken from the sticky event. While it is null, initOnCreateView loads nothing.
     */
    private WebLineMessage message;
    /**
     * Delay in milliseconds for the deferred back press in onResume, so 800 fires it about 0.8 s
     * after resume.
     */
    private int DELAYTIME = 800;
    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_line_web;
    }

    /**
     * Takes no arguments because the payment data arrives through the event bus rather than a
     * Bundle.
     */
    public static WebLineFragment newInstance(){
        return new WebLineFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers a pending sticky event during register, so message is normally set
        // here, before onCreateView builds the page.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so a restart has to register again. The check skips the first start,
        // already covered by onCreate, because EventBus throws when an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sticky, so an event posted before this fragment exists still reaches it on register.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<WebLineMessage> event) {
        if (event != null) {
            message = event.objectItem;
            // Removing the sticky event stops a later instance from picking up the same payment
            // data.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
    @Override
    protected void initOnCreateView() {
        // Line data is used when both are present, and with neither nothing is loaded.
        if (message!= null){
            if (message.getLinedata()!=null){
                // The body's OnLoad submits the form, so the page POSTs AccessID and Token to the
                // start URL without user action. The noscript block offers a manual submit button
                // instead.
                String postData = "<html> <head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=Windows-31J\"> </head>\n" +
                        "<body OnLoad='OnLoadEvent();'>\n" +
                        "<form name=\"LinepayStartCall\" action=\""+message.getLinedata().getStartURL()+"\" method=\"POST\"> <noscript>\n" +
                        "<center>\n" +
                        "<h2>LINE Payの決済画面へ遷移します。</h2> <input type=\"submit\" value=\"続行\">\n" +
                        "</center>\n" +
                        "</noscript>\n" +
                        "<input type=\"hidden\" name=\"AccessID\" value=\""+message.getLinedata().getAccessID()+"\"><input type=\"hidden\" name=\"Token\" value=\""+message.getLinedata().getToken()+"\">\n" +
                        "</form> <script > <!--\n" +
                        "function OnLoadEvent() { document.LinepayStartCall.submit();\n" +
                        "} //-->\n" +
                        "</script>\n" +
                        "</body> </html>";
                // The order id goes to the base class's loader together with the page.
                loadData(postData,mWebView,mContext,message.getOrderId());
            }else if (message.getPaypayData()!=null){
                // Same self-submitting form built from the paypay data, with the form named
                // PaypayStartCall so the script submits the right one.
                String postData = "<html> <head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=Windows-31J\"> </head>\n" +
                        "<body OnLoad='OnLoadEvent();'>\n" +
                        "<form name=\"PaypayStartCall\" action=\""+message.getPaypayData().getStartURL()+"\" method=\"POST\">\n" +
                        "    <noscript>\n" +
                        "        <br>\n" +
                        "        <br>\n" +
                        "        <div style=\"text-align:center\">\n" +
                        "            <h2>PayPayの決済画面へ遷移します。</h2>\n" +
                        "            <input type=\"submit\" value=\"続行\"> </div>\n" +
                        "    </noscript>\n" +
                        "    <input type=\"hidden\" name=\"AccessID\" value=\""+message.getPaypayData().getAccessID()+"\">" +
                        "    <input type=\"hidden\" name=\"Token\" value=\""+message.getPaypayData().getToken()+"\">\n" +
                        "</form>\n" +
                        "<script> <!--\n" +
                        "    function OnLoadEvent() { document.PaypayStartCall.submit(); }\n" +
                        "    //-->\n" +
                        "</script>\n" +
                        "</body> </html>\n";
                loadData(postData,mWebView,mContext,message.getOrderId());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before scheduling, so a later resume does not queue a second back
        // press.
        if (SharedPrefUtils.getDoBack(mContext)){
            SharedPrefUtils.setDoBack(mContext,false);
            // new Handler() attaches to the current thread's looper, the main thread in onResume,
            // so the back press runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callOnBackPress(getActivity());
                }
            }, DELAYTIME);
        }
    }
}
