// Stand-in for the Yahoo YConnect SDK (not served by any registry here): the space-separated
// response_type value and which tokens it asks for.
package jp.co.yahoo.yconnect.core.oauth2;

import java.util.Arrays;
import java.util.List;

public class OAuth2ResponseType {

    private final List<String> types;

    public OAuth2ResponseType(String responseType) {
        types = Arrays.asList((responseType == null ? "" : responseType).trim().split("\\s+"));
    }

    public boolean canGetAccessToken() {
        return types.contains("token");
    }

    public boolean canGetIdToken() {
        return types.contains("id_token");
    }
}
