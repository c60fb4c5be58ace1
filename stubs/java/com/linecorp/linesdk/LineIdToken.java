// Stand-in for the LINE SDK (not served by any registry here): the claims of the ID token the
// login returned. Each may be null when the user did not grant it.
package com.linecorp.linesdk;

public class LineIdToken {

    private final String email;
    private final String phoneNumber;

    public LineIdToken(String email, String phoneNumber) {
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
