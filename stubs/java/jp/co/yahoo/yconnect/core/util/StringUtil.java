// Stand-in for the Yahoo YConnect SDK (not served by any registry here): joins values with
// spaces, as the scope and prompt parameters expect.
package jp.co.yahoo.yconnect.core.util;

public class StringUtil {

    private StringUtil() {
    }

    public static String implode(String[] values) {
        if (values == null) {
            return "";
        }
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                joined.append(' ');
            }
            joined.append(values[i]);
        }
        return joined.toString();
    }
}
