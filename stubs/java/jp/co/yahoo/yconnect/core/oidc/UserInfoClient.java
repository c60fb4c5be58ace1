// Stand-in for the Yahoo YConnect SDK (not served by any registry here). No user-info service
// is reached: the answer is built from what the redirect carried with this access token (see
// ImplicitCallBackUrlParser): the "sub", "name", "nickname" and "email" parameters of the
// redirect, else the same claims of its ID token. An unknown token fails with "invalid_token".
package jp.co.yahoo.yconnect.core.oidc;

import jp.co.yahoo.yconnect.core.api.ApiClientException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfoClient {

    private static final Map<String, UserInfoObject> KNOWN_TOKENS = new HashMap<>();

    private final String accessToken;
    private UserInfoObject userInfoObject;

    public UserInfoClient(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Records the user info that a redirect carried with this access token. */
    public static void register(String accessToken, String idToken, Map<String, String> parameters) {
        JSONObject claims;
        try {
            claims = new IdTokenObject(idToken).claims();
        } catch (IdTokenException e) {
            claims = new JSONObject();
        }
        UserInfoObject info = new UserInfoObject(
                pick("sub", parameters, claims),
                pick("name", parameters, claims),
                pick("nickname", parameters, claims),
                pick("email", parameters, claims));
        synchronized (KNOWN_TOKENS) {
            KNOWN_TOKENS.put(accessToken, info);
        }
    }

    private static String pick(String key, Map<String, String> parameters, JSONObject claims) {
        String value = parameters.get(key);
        return value != null ? value : claims.optString(key, "");
    }

    /** Answers for this client's access token; url and method are not used (no service). */
    public void fetchResouce(String url, String method) throws ApiClientException {
        UserInfoObject info;
        synchronized (KNOWN_TOKENS) {
            info = accessToken == null ? null : KNOWN_TOKENS.get(accessToken);
        }
        if (info == null) {
            throw new ApiClientException("invalid_token", "unknown access token");
        }
        userInfoObject = info;
    }

    public UserInfoObject getUserInfoObject() {
        return userInfoObject;
    }
}
