/*
 * Opens LoginYahooActivity on top of the fragment's host activity with a plain start, so no
 * activity result returns to the fragment.
 */
package com.belrolio.ui.login.method;

import android.content.Intent;

import com.belrolio.ui.login.BaseLoginFragment;
import com.belrolio.ui.login.LoginYahooActivity;

public class LoginByYahoo implements ILogin {

    private static final String TAG = "Login";

    @Override
    public void doLogin(BaseLoginFragment baseLoginFragment) {
        Intent intent = new Intent(baseLoginFragment.getActivity(), LoginYahooActivity.class);
        // getActivity() is null when the fragment is detached, so this must run while it is
        // attached.
        baseLoginFragment.getActivity().startActivity(intent);
    }

}
