// Stand-in for the Yahoo YConnect SDK (not served by any registry here): an error carried by the
// authorization redirect (its "error"/"error_description" parameters) or found while checking it.
package jp.co.yahoo.yconnect.core.oauth2;

public class AuthorizationException extends Exception {

    private final String error;
    private final String errorDescription;

    public AuthorizationException(String error, String errorDescription) {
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
