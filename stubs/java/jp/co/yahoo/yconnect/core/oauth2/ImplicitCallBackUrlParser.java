// Stand-in for the Yahoo YConnect SDK (not served by any registry here): reads the redirect
// of an implicit authorization (redirect_uri#access_token=...&id_token=...&state=...). It checks
// the redirect URI and the state, turns an "error" parameter into an AuthorizationException, and
// hands what the redirect carried to UserInfoClient, which answers user-info requests from it
// (no outside service is reached).
package jp.co.yahoo.yconnect.core.oauth2;

import android.net.Uri;

import jp.co.yahoo.yconnect.core.oidc.UserInfoClient;

import java.util.HashMap;
import java.util.Map;

public class ImplicitCallBackUrlParser {

    private final Map<String, String> parameters = new HashMap<>();

    public ImplicitCallBackUrlParser(Uri uri, String redirectUri, String state)
            throws AuthorizationException {
        if (uri == null) {
            throw new AuthorizationException("invalid_request", "no callback URI");
        }
        if (redirectUri != null && !uri.toString().startsWith(redirectUri)) {
            throw new AuthorizationException("invalid_request", "unexpected callback URI: " + uri);
        }
        readParameters(uri.getEncodedQuery());
        readParameters(uri.getEncodedFragment());
        if (parameters.containsKey("error")) {
            throw new AuthorizationException(parameters.get("error"),
                    parameters.get("error_description"));
        }
        if (state == null || !state.equals(parameters.get("state"))) {
            throw new AuthorizationException("invalid_state", "state does not match");
        }
        if (parameters.containsKey("access_token")) {
            UserInfoClient.register(parameters.get("access_token"), parameters.get("id_token"),
                    parameters);
        }
    }

    private void readParameters(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            parameters.put(Uri.decode(name), Uri.decode(value.replace('+', ' ')));
        }
    }

    public BearerToken getAccessToken() throws AuthorizationException {
        String token = parameters.get("access_token");
        if (token == null) {
            throw new AuthorizationException("invalid_response", "no access_token");
        }
        long expiration = 0L;
        String expiresIn = parameters.get("expires_in");
        if (expiresIn != null) {
            try {
                expiration = System.currentTimeMillis() / 1000L + Long.parseLong(expiresIn);
            } catch (NumberFormatException ignored) {
                // no usable lifetime: expiration stays unknown
            }
        }
        return new BearerToken(token, expiration);
    }

    public String getIdToken() throws AuthorizationException {
        String idToken = parameters.get("id_token");
        if (idToken == null) {
            throw new AuthorizationException("invalid_response", "no id_token");
        }
        return idToken;
    }
}
