// Stand-in for the Yahoo YConnect SDK (not served by any registry here). The stand-in writes
// no log; the level is only kept.
package jp.co.yahoo.yconnect.core.util;

public class YConnectLogger {

    public static final int DEBUG = 3;

    private static int logLevel;

    private YConnectLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
