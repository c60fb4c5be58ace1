// Stand-in for the Yahoo YConnect SDK (not served by any registry here). The stand-in opens
// no connections, so the SSL check switches have nothing to act on.
package jp.co.yahoo.yconnect.core.http;

public class YHttpClient {

    private YHttpClient() {
    }

    public static void disableSSLCheck() {
    }

    public static void enableSSLCheck() {
    }
}
