// Stand-in for the Yahoo YConnect SDK (not served by any registry here): builds the URL of
// the authorization page from the endpoint, the client id and the request parameters.
package jp.co.yahoo.yconnect.core.oauth2;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthorizationRequestClient {

    private final String endpointUrl;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public AuthorizationRequestClient(String endpointUrl, String clientId) {
        this.endpointUrl = endpointUrl;
        parameters.put("response_type", null);
        parameters.put("client_id", clientId);
    }

    public void setResponseType(String responseType) {
        parameters.put("response_type", responseType);
    }

    public void setRedirectUri(String redirectUri) {
        parameters.put("redirect_uri", redirectUri);
    }

    public void setState(String state) {
        parameters.put("state", state);
    }

    public void setScope(String scope) {
        parameters.put("scope", scope);
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    /** The endpoint with every non-null parameter as a query parameter. */
    public Uri generateAuthorizationUri() {
        Uri.Builder builder = Uri.parse(endpointUrl).buildUpon();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
