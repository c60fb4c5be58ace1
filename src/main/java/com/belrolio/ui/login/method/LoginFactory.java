/*
 * Maps a login method key to a new ILogin implementation; each call returns a fresh instance.
 */
package com.belrolio.ui.login.method;

import androidx.annotation.Nullable;

public class LoginFactory {
    @Nullable
    public static ILogin create(@TypeLoginMethod.TypeLogin String typemethod) {
        ILogin iLogin = null;
        // A switch on a null String throws NullPointerException, and an unknown key falls to
        // default and returns null, so callers must check the result.
        switch (typemethod) {
            case TypeLoginMethod.FACEBOOK:
                iLogin = new LoginByFacebook();
                break;
            case TypeLoginMethod.LINE:
                iLogin = new LoginByLine();
                break;
            case TypeLoginMethod.YAHOO:
                iLogin = new LoginByYahoo();
                break;
            default:
                break;
        }
        return iLogin;
    }
}
