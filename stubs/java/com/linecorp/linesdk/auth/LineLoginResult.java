// Stand-in for the LINE SDK (not served by any registry here): the outcome of a LINE login.
// The profile and ID token are set only for SUCCESS; the error data is never null.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {

    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineIdToken lineIdToken;
    private final LineApiError errorData;

    public LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile,
                           LineIdToken lineIdToken, LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineProfile = lineProfile;
        this.lineIdToken = lineIdToken;
        this.errorData = errorData == null ? new LineApiError("") : errorData;
    }

    public static LineLoginResult success(LineProfile profile, LineIdToken idToken) {
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, idToken, null);
    }

    public static LineLoginResult error(LineApiResponseCode code, String message) {
        return new LineLoginResult(code, null, null, new LineApiError(message));
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineIdToken getLineIdToken() {
        return lineIdToken;
    }

    public LineApiError getErrorData() {
        return errorData;
    }
}
