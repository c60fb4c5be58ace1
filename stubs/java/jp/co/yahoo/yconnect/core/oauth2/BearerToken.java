// Stand-in for the Yahoo YConnect SDK (not served by any registry here): an access token and
// when it expires (epoch seconds, 0 when the redirect gave no expires_in).
package jp.co.yahoo.yconnect.core.oauth2;

public class BearerToken {

    private final String accessToken;
    private final long expiration;

    public BearerToken(String accessToken) {
        this(accessToken, 0L);
    }

    public BearerToken(String accessToken, long expiration) {
        this.accessToken = accessToken;
        this.expiration = expiration;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
