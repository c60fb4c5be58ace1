// Stand-in for the LINE SDK (not served by any registry here). There is no LINE app or service
// on this machine: getLoginIntent names a login screen that nothing here provides (starting it
// finds no activity unless a test registers one), and getLoginResultFromIntent reads the result
// from the extras of the Intent handed back to onActivityResult.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public class LineLoginApi {

    /** Action of the login screen Intent. */
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.action.LOGIN";
    /** Extras of the login screen Intent. */
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_SCOPES = "scopes";

    /** Extras read from the result Intent: a LineApiResponseCode name (none means CANCEL) plus plain values. */
    public static final String EXTRA_RESPONSE_CODE = "response_code";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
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
        LineProfile profile = new LineProfile(intent.getStringExtra(EXTRA_USER_ID),
                intent.getStringExtra(EXTRA_DISPLAY_NAME));
        return LineLoginResult.success(profile, new LineIdToken(intent.getStringExtra(EXTRA_EMAIL),
                intent.getStringExtra(EXTRA_PHONE_NUMBER)));
    }
}
