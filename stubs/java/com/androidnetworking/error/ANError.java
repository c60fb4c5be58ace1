// Stand-in for Fast Android Networking (not served by any registry here): the error handed to
// JSONObjectRequestListener.onError.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    /**
     * @param errorCode   the HTTP status, 0 when no response arrived
     * @param errorBody   the response body text, or null
     * @param errorDetail a short reason: "connectionError", "parseError" or "responseFromServerError"
     */
    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
