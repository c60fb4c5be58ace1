// Stand-in for the Yahoo YConnect SDK (not served by any registry here). The stand-in never
// sends the login page to Chrome by its own scheme: the plain browser Intent is used.
package jp.co.yahoo.yconnect.core.util;

import android.content.Context;

public class ChromeUtil {

    private ChromeUtil() {
    }

    public static boolean isUsableLogin(Context context) {
        return false;
    }
}
