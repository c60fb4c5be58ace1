// Stand-in for the Yahoo YConnect SDK (not served by any registry here): a problem with the
// keys that sign ID tokens. The stand-in checks no signatures, so it never throws this.
package jp.co.yahoo.yconnect.core.oidc;

public class PublicKeysException extends Exception {
}
