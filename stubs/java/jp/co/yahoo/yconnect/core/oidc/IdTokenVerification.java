// Stand-in for the Yahoo YConnect SDK (not served by any registry here): checks the claims of
// an ID token: nonce, audience (when "aud" is present), issuer (when one is expected), expiry
// ("exp") and, with maxAge, the age of the login ("auth_time"). A failed check throws.
// Signatures and at_hash are not checked: no keys are served here.
package jp.co.yahoo.yconnect.core.oidc;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdTokenVerification {

    private IdTokenVerification() {
    }

    /**
     * @param issuer      the expected "iss", or null to skip that check
     * @param accessToken not checked (no at_hash check)
     */
    public static boolean verify(String idToken, String clientId, String nonce, String issuer,
                                 String accessToken, String maxAge) throws IdTokenException {
        JSONObject claims = new IdTokenObject(idToken).claims();
        long now = System.currentTimeMillis() / 1000L;

        if (nonce != null && !nonce.equals(claims.optString("nonce", null))) {
            throw new IdTokenException("invalid_nonce");
        }
        if (issuer != null && !issuer.equals(claims.optString("iss", null))) {
            throw new IdTokenException("invalid_issuer");
        }
        Object aud = claims.opt("aud");
        if (aud != null && clientId != null && !audienceContains(aud, clientId)) {
            throw new IdTokenException("invalid_audience");
        }
        if (claims.has("exp") && claims.optLong("exp") < now) {
            throw new IdTokenException("expired_id_token");
        }
        if (maxAge != null && claims.has("auth_time")) {
            try {
                if (claims.optLong("auth_time") + Long.parseLong(maxAge) < now) {
                    throw new IdTokenException("over_max_age");
                }
            } catch (NumberFormatException ignored) {
                // no usable max age: no age check
            }
        }
        return true;
    }

    private static boolean audienceContains(Object aud, String clientId) {
        if (aud instanceof JSONArray) {
            JSONArray list = (JSONArray) aud;
            for (int i = 0; i < list.length(); i++) {
                if (clientId.equals(list.optString(i))) {
                    return true;
                }
            }
            return false;
        }
        return clientId.equals(aud.toString());
    }
}
