package com.belrolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrolio.launcher.Host;
import com.belrolio.network.api.APIList;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.fast_pick.app.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: the device prepared, a member logged in through the app's login page, and a page turned with the device. */
public final class Session {
    public static final String EMAIL = "test@example.com";
    public static final String PASSWORD = "password1";

    private Session() {
    }

    /** Backend reachable, device prepared as the launcher does. */
    public static void device() {
        if (!Host.awaitBackend(60000)) {
            throw new IllegalStateException("backend replacement not reachable on 127.0.0.1:443");
        }
        Host.prepareDevice();
    }

    /** Logs in on the login page (FragmentFactory page 1) and returns the MainActivity it opens. */
    public static MainActivity logIn(String email, String password) {
        device();
        Activity page = Host.start(new Intent(RuntimeEnvironment.getApplication(), NoMenuActivity.class)
                .putExtra("FragmentFactory", 1));
        ((InputTextWithHeader) page.findViewById(R.id.txt_input_email)).setText(email);
        ((InputTextWithHeader) page.findViewById(R.id.txt_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        Host.idleUntil(() -> APIList.isLogin(page) && page.isFinishing(), 15000);
        return (MainActivity) Host.follow(page);
    }

    public static MainActivity logIn() {
        return logIn(EMAIL, PASSWORD);
    }

    /** The page recreated as when the device turns: the new activity, with the old one's saved state. */
    public static Activity turned(Activity page) {
        page.recreate();
        Host.idle();
        return ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(page), "controller")).get();
    }
}
