// Stand-in for the LINE SDK (not served by any registry here): the permissions a LINE login asks
// for. The codes go into the login Intent.
package com.linecorp.linesdk;

public enum Scope {
    PROFILE("profile"),
    OPENID_CONNECT("openid"),
    OC_EMAIL("email"),
    OC_PHONE_NUMBER("phone"),
    OC_REAL_NAME("real_name");

    private final String code;

    Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
