/*
 * Starts LINE sign-in by building a login intent with OpenID Connect, profile, email, phone number
 * and real-name scopes, then launching it from the fragment so the result comes back under request
 * code 591.
 */
package com.belrolio.ui.login.method;

import android.content.Intent;
import android.util.Log;

import com.belrolio.ui.login.BaseLoginFragment;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;

import java.util.Arrays;

public class LoginByLine implements ILogin {

    private static final String TAG = "Login";

    @Override
    public void doLogin(BaseLoginFragment baseLoginFragment) {
        Log.d(TAG, "doLogin: line");
        // Any exception while building or launching the intent is caught and only logged, so the
        // caller gets no signal that login did not start.
        try {
            Intent loginIntent = LineLoginApi.getLoginIntent(baseLoginFragment.getContext(),
                    "LINE_CHANNEL_ID",
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.OPENID_CONNECT,
                                    Scope.PROFILE,
                                    Scope.OC_EMAIL,
                                    Scope.OC_PHONE_NUMBER,
                                    Scope.OC_REAL_NAME))
                            .build());
            // The result arrives in the fragment's onActivityResult with request code 591, so that
            // handler must check for the same code.
            baseLoginFragment.startActivityForResult(
                    loginIntent, 591);

        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }
}
