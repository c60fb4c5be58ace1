// Stand-in for the Yahoo YConnect SDK (not served by any registry here). No Custom Tabs
// service is used here: requestAuthorization always answers false, so the caller opens the
// authorization page with a plain browser Intent.
package jp.co.yahoo.yconnect.sso.browser;

import android.content.Context;
import android.net.Uri;

public class CustomTabsClient {

    public boolean requestAuthorization(Context context, Uri authorizationUri) {
        return false;
    }
}
