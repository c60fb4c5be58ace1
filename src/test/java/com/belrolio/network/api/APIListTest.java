/*
 * Checks APIList.isLogin and the preference-detail path it selects. With only a token the member
 * is not logged in and getGetPrefDetail gives the public path; once a member is stored, the path
 * drops the public prefix.
 */
package com.belrolio.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrolio.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login check every screen rests on: a member is logged in only with both a token and a stored member. */
@RunWith(RobolectricTestRunner.class)
public class APIListTest {

    @Test
    public void loggedInNeedsTokenAndMemberAndSwitchesOffThePublicPaths() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setTokenLogin(context, "token");
        assertFalse(APIList.isLogin(context));
        assertEquals(APIList.URL_BASE + "public/pref/%s", APIList.getGetPrefDetail(context));

        SharedPrefUtils.setUSer(context, "{\"id\":1}");
        assertTrue(APIList.isLogin(context));
        assertEquals(APIList.URL_BASE + "pref/%s", APIList.getGetPrefDetail(context));

        // Setting an empty token turns login off again, even though the member is still stored.
        SharedPrefUtils.setTokenLogin(context, "");
        assertFalse(APIList.isLogin(context));
    }
}
