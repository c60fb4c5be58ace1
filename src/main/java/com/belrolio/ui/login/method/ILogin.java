/*
 * Contract for a login method that starts sign-in from a given BaseLoginFragment.
 */
package com.belrolio.ui.login.method;

import com.belrolio.ui.login.BaseLoginFragment;

public interface ILogin {
    void doLogin(BaseLoginFragment baseLoginFragment);
}
