/*
 * Starts Facebook sign-in through the SDK's LoginManager, asking for the public profile and email
 * read permissions from the given fragment.
 */
package com.belrolio.ui.login.method;

import android.util.Log;

import com.facebook.login.LoginManager;
import com.belrolio.ui.login.BaseLoginFragment;

import java.util.Arrays;
import java.util.List;

public class LoginByFacebook implements ILogin {

    private static final String TAG = "Login";

    private List<String> permissionsList = Arrays.asList("public_profile", "email");

    @Override
    public void doLogin(BaseLoginFragment baseLoginFragment) {
        Log.d(TAG, "doLogin:facebook");
        // The fragment is the host from which the SDK launches its login screen.
        LoginManager.getInstance().logInWithReadPermissions(baseLoginFragment, permissionsList);
    }
}
