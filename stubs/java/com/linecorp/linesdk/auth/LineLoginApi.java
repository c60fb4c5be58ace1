// Stand-in for the LINE SDK (not served by any registry here). There is no LINE app or service
// on this machine: getLoginIntent names a login screen that nothing here provides (starting it
// finds no activity unless a test registers one), and getLoginResultFromIntent reads the result
// from the extras of the Intent handed back to onActivityResult.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class LineLoginApi {

    /** Action of the login screen Intent. */
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.action.LOGIN";
    /** Extras of the login screen Intent. */
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_SCOPES = "scopes";

    /** Extras read from the result Intent: a whole LineLoginResult (Serializable) ... */
    public static final String EXTRA_LOGIN_RESULT = "line_login_result";
    /** ... or a LineApiResponseCode name (none means CANCEL) plus plain values. */
    public static final String EXTRA_RESPONSE_CODE = "response_code";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    /** A JWT-like token; its base64url JSON payload supplies "email"/"phone_number" if not given. */
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId,
                                        LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.getCode());
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putStringArrayListExtra(EXTRA_SCOPES, scopes);
        return intent;
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return LineLoginResult.error(LineApiResponseCode.CANCEL, null);
        }
        Serializable stored = intent.getSerializableExtra(EXTRA_LOGIN_RESULT);
        if (stored instanceof LineLoginResult) {
            return (LineLoginResult) stored;
        }
        String codeName = intent.getStringExtra(EXTRA_RESPONSE_CODE);
        if (codeName == null) {
            return LineLoginResult.error(LineApiResponseCode.CANCEL, null);
        }
        LineApiResponseCode code;
        try {
            code = LineApiResponseCode.valueOf(codeName);
        } catch (IllegalArgumentException e) {
            return LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR,
                    "unknown response code: " + codeName);
        }
        if (code != LineApiResponseCode.SUCCESS) {
            return LineLoginResult.error(code, intent.getStringExtra(EXTRA_ERROR_MESSAGE));
        }

        String rawIdToken = intent.getStringExtra(EXTRA_ID_TOKEN);
        JSONObject claims = decodePayload(rawIdToken);
        String email = intent.getStringExtra(EXTRA_EMAIL);
        String phone = intent.getStringExtra(EXTRA_PHONE_NUMBER);
        if (email == null && claims.has("email")) {
            email = claims.optString("email");
        }
        if (phone == null && claims.has("phone_number")) {
            phone = claims.optString("phone_number");
        }
        LineProfile profile = new LineProfile(intent.getStringExtra(EXTRA_USER_ID),
                intent.getStringExtra(EXTRA_DISPLAY_NAME));
        return LineLoginResult.success(profile, new LineIdToken(email, phone));
    }

    /** The JSON of the token's middle part, or an empty object when it has none. */
    private static JSONObject decodePayload(String token) {
        if (token != null) {
            String[] parts = token.split("\\.");
            if (parts.length >= 2) {
                try {
                    byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    return new JSONObject(new String(json, "UTF-8"));
                } catch (Exception ignored) {
                    // not a readable payload: no claims
                }
            }
        }
        return new JSONObject();
    }
}
