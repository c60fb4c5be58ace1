// Stand-in for the Yahoo YConnect SDK (not served by any registry here): checks the nonce of an
// ID token. A failed check throws. Signatures are not checked: no keys are served here.
package jp.co.yahoo.yconnect.core.oidc;

public class IdTokenVerification {

    private IdTokenVerification() {
    }

    /** issuer, clientId, accessToken and maxAge are not checked. */
    public static boolean verify(String idToken, String clientId, String nonce, String issuer,
                                 String accessToken, String maxAge) throws IdTokenException {
        String tokenNonce = new IdTokenObject(idToken).claims().optString("nonce", null);
        if (nonce != null && !nonce.equals(tokenNonce)) {
            throw new IdTokenException("invalid_nonce");
        }
        return true;
    }
}
