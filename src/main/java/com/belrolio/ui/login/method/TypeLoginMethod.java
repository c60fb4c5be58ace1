/*
 * String keys for the three login methods, plus a source-only annotation that lets lint limit
 * LoginFactory arguments to these values.
 */
package com.belrolio.ui.login.method;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TypeLoginMethod {
    /**
     * The factory matches by exact string value, so a Facebook key must equal this constant.
     */
    public static final String FACEBOOK = "facbook";
    public static final String LINE = "line";
    public static final String YAHOO = "yahoo";

    @StringDef({FACEBOOK, LINE, YAHOO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeLogin {
    }

}
