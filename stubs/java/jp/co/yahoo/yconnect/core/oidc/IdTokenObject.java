// Stand-in for the Yahoo YConnect SDK (not served by any registry here): the claims of an ID
// token, read from its middle part as base64url JSON (the signature is not checked).
package jp.co.yahoo.yconnect.core.oidc;

import android.util.Base64;

import org.json.JSONObject;

public class IdTokenObject {

    private final JSONObject claims;

    public IdTokenObject(String idToken) throws IdTokenException {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) {
            throw new IdTokenException("invalid_id_token: not a JWT");
        }
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            claims = new JSONObject(new String(json, "UTF-8"));
        } catch (Exception e) {
            throw new IdTokenException("invalid_id_token: unreadable payload");
        }
    }

    JSONObject claims() {
        return claims;
    }
}
