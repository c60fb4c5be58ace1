// Stand-in for the Yahoo YConnect SDK (not served by any registry here): the ID token is
// unreadable or fails a check of IdTokenVerification.
package jp.co.yahoo.yconnect.core.oidc;

public class IdTokenException extends Exception {

    public IdTokenException(String message) {
        super(message);
    }
}
