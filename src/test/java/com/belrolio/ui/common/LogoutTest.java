package com.belrolio.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrolio.Members;
import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.network.api.APIList;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the drawer; a token the server refuses (HTTP 401) logs the member out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void drawerLogoutEndsTheSessionOnTheServerAndHere() {
        MainActivity main = Session.logIn();
        String token = SharedPrefUtils.getTokenLogin(main);
        main.findViewById(R.id.action_logout).performClick();
        assertEquals(main.getString(R.string.message_confirm_logout), Members.message());
        Members.ok();

        assertTrue(Host.idleUntil(main::isFinishing, 15000));
        assertEquals(InitialAcitivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(APIList.isLogin(main));
        assertFalse(Members.call("GET", "getInfo", token, null).optBoolean("status", true));
    }

    @Test
    public void refusedTokenShowsSessionExpiredAndLogsOut() {
        MainActivity main = Session.logIn(Members.register(true), Members.PASSWORD);
        // The session ends elsewhere (another device logs this token out); then the member opens the notices.
        Members.call("POST", "logout", SharedPrefUtils.getTokenLogin(main), null);
        main.findViewById(R.id.action_notice).performClick();

        Members.dialogSaying(main.getString(R.string.message_login_session_expired));
        assertFalse(APIList.isLogin(main));
        Members.ok();
        // OK opens the start again; the "finish_all_activity" broadcast it sends is not checked here: the host
        // hands dynamically registered receivers the base context, not the activity BaseActivity expects.
        assertEquals(InitialAcitivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
