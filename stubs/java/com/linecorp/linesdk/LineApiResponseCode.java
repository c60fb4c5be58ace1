// Stand-in for the LINE SDK (not served by any registry here): how a LINE login ended.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    SERVER_ERROR,
    NETWORK_ERROR,
    /** The result Intent named an unknown code. */
    INTERNAL_ERROR
}
