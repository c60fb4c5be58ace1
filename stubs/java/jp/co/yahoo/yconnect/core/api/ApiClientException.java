// Stand-in for the Yahoo YConnect SDK (not served by any registry here): the error of a
// user-info request, with an OAuth-style error code ("invalid_token" when the token is unknown).
package jp.co.yahoo.yconnect.core.api;

public class ApiClientException extends Exception {

    private final String error;
    private final String errorDescription;

    public ApiClientException(String error, String errorDescription) {
        super(error + ": " + errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
