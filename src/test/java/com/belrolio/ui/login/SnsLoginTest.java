/*
 * Drives the SNS sign-up of a new member for each of Facebook, LINE and Yahoo under Robolectric.
 * Each test feeds the login page what the service would return: Facebook's profile goes straight
 * to LoginFragment.facebookCallbackLogin, LINE's arrives as an activity result, and Yahoo's
 * arrives as a redirect intent to LoginYahooActivity. From there the shared helpers take over, in
 * a fixed order. snsPage follows the login page to the SNS page and checks which fields it asks
 * for. signUp then completes the page and reads back the member stored in shared preferences,
 * whose login type, e-mail and phone are the final checks.
 */
package com.belrolio.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrolio.Members;
import com.belrolio.Session;
import com.belrolio.data.model.User;
import com.belrolio.data.network.model.GraphResponseFacebook;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;
import com.google.gson.Gson;
import com.linecorp.linesdk.auth.LineLoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Facebook, LINE and Yahoo logins of a new SNS member go through BaseLoginFragment.callAPISaveUSer to
 * the SNS sign-up page (page 6), which asks only for what the service did not give, and end on MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsLoginTest {


    /**
     * Session.device() runs before the intent is built; the FragmentFactory extra 1 opens the page
     * the tests then treat as a LoginFragment.
     */
    private static Intent loginPage() {
        Session.device();
        return new Intent(RuntimeEnvironment.getApplication(), NoMenuActivity.class).putExtra("FragmentFactory", 1);
    }

    /** The SNS sign-up page the login page opens; name shown, e-mail and phone fields only when missing. */
    private static Activity snsPage(Activity login, boolean asksEmail, boolean asksPhone, String name) {
        // Pages of the services themselves (LINE login, Yahoo's authorization page) are not there to start.
        assertTrue(Host.idleUntil(() -> {
            // An implicit intent (no component) is consumed so that a later peek can reach the
            // explicit start of the SNS page. The lambda still returns false on that round, so
            // idleUntil polls again.
            Intent next = shadowOf(login).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(login).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null;
        }, 15000));
        Activity sns = Host.follow(login);
        // The name must be the one the service handed over, shown on the page without being typed.
        assertEquals(name, ((InputTextWithHeader) sns.findViewById(R.id.txt_name)).getText().toString());
        // For example, Facebook with an e-mail passes asksEmail false, so txt_input_email must be
        // GONE while txt_phone_number is VISIBLE.
        assertEquals(asksEmail ? View.VISIBLE : View.GONE, sns.findViewById(R.id.txt_input_email).getVisibility());
        assertEquals(asksPhone ? View.VISIBLE : View.GONE, sns.findViewById(R.id.txt_phone_number).getVisibility());
        return sns;
    }

    /** Signs up on the SNS page and returns the member stored once MainActivity opens. */
    private static User signUp(Activity sns) {
        sns.findViewById(R.id.btn_sign_up).performClick();
        // The confirmation dialog must carry the registration message before its OK is pressed.
        Members.dialogSaying(sns.getString(R.string.messasge_register_confirm));
        Members.ok();
        // Waiting for the SNS page to finish and then following its next activity is what proves
        // the sign-up reached MainActivity.
        assertTrue(Host.idleUntil(sns::isFinishing, 15000));
        assertTrue(Host.follow(sns) instanceof MainActivity);
        // The member is read back as stored JSON, so the assertions see what the app saved rather
        // than the fields on screen.
        return new Gson().fromJson(SharedPrefUtils.getUser(sns), User.class);
    }

    @Test
    public void facebookMemberGivesOnlyThePhone() {
        Activity login = Host.start(loginPage());
        LoginFragment fragment = (LoginFragment) ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentById(R.id.content_fragment);
        // The e-mail comes from Members.freshEmail and the Facebook id from a random UUID, so the
        // SNS page receives an address and must hide its e-mail field.
        String email = Members.freshEmail();
        // What the Graph "/me" request hands back after Facebook's own login page.
        fragment.facebookCallbackLogin(new Gson().fromJson("{\"id\":\"fb" + UUID.randomUUID()
                + "\",\"name\":\"フェイス 花子\",\"email\":\"" + email + "\"}", GraphResponseFacebook.class));

        // Facebook gave a name and an e-mail but no phone, hence asksEmail false and asksPhone
        // true.
        Activity sns = snsPage(login, false, true, "フェイス 花子");
        ((InputTextWithHeader) sns.findViewById(R.id.txt_phone_number)).setText("09012340000");
        User user = signUp(sns);
        // The stored member carries login type "1" after a Facebook sign-up; the LINE test expects
        // "3" and the Yahoo test "2".
        assertEquals("1", user.getType_login());
        assertEquals(email, user.getEmail());
        assertEquals("09012340000", user.getTel());
    }

    @Test
    public void lineMemberGivesOnlyTheEmail() {
        Activity login = Host.start(loginPage());
        login.findViewById(R.id.ll_login_line).performClick();
        // The LINE button starts an activity for result; its intent is taken from the shadow, so
        // the LINE screen never really runs.
        Intent lineLogin = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LineLoginApi.ACTION_LOGIN, lineLogin.getAction());
        // The result imitates a successful LINE login that carries a phone number but no e-mail,
        // which is why the SNS page asks only for the e-mail.
        shadowOf(login).receiveResult(lineLogin, Activity.RESULT_OK, new Intent()
                .putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, "SUCCESS")
                .putExtra(LineLoginApi.EXTRA_USER_ID, "U" + UUID.randomUUID())
                .putExtra(LineLoginApi.EXTRA_DISPLAY_NAME, "ライン 太郎")
                .putExtra(LineLoginApi.EXTRA_PHONE_NUMBER, "09055556666"));

        Activity sns = snsPage(login, true, false, "ライン 太郎");
        String email = Members.freshEmail();
        ((InputTextWithHeader) sns.findViewById(R.id.txt_input_email)).setText(email);
        User user = signUp(sns);
        assertEquals("3", user.getType_login());
        assertEquals(email, user.getEmail());
        // The phone comes from the LINE extra, not from any field typed on the page.
        assertEquals("09055556666", user.getTel());
    }

    @Test
    public void yahooRedirectLogsInAndAsksForEmailAndPhone() {
        // An ActivityController is kept so that the login page can be paused and resumed around
        // the Yahoo redirect.
        ActivityController<NoMenuActivity> controller = Robolectric.buildActivity(NoMenuActivity.class, loginPage()).setup();
        Activity login = controller.get();
        login.findViewById(R.id.ll_login_yahoo).performClick();
        Activity authorize = Host.follow(login);
        // LoginYahooActivity must already be finishing after it hands off to the authorization
        // page.
        assertTrue(authorize instanceof LoginYahooActivity && authorize.isFinishing());
        // Pausing the login page mimics another page being in front while the redirect arrives.
        controller.pause();

        // The nonce and state are read from this preference file, so the built id token and the
        // redirect carry the values stored there.
        SharedPreferences yconnect = login.getSharedPreferences("belrolio_yahoo_yconnect_v1", Context.MODE_PRIVATE);
        String claims = "{\"sub\":\"yj" + UUID.randomUUID() + "\",\"name\":\"ヤフー 次郎\",\"nonce\":\""
                + yconnect.getString("belrolio_yahoo_nonce_v1", "") + "\"}";
        // Header, claims and a literal signature joined by dots give the three-part id token
        // shape; the first two parts are unpadded base64url.
        String idToken = base64("{\"alg\":\"RS256\"}") + "." + base64(claims) + ".sig";
        // The redirect carries the access token, id token and state in the URI fragment and is
        // sent explicitly to LoginYahooActivity.
        Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("yj-2qei7://cb#access_token=at" + UUID.randomUUID()
                + "&token_type=Bearer&expires_in=3600&id_token=" + idToken + "&state="
                + yconnect.getString("belrolio_yahoo_state_v1", ""))).setClass(login, LoginYahooActivity.class));
        // The login page is resumed only after a Yahoo user is stored, so it finds that user when
        // it comes back to the front.
        assertTrue(Host.idleUntil(() -> !SharedPrefUtils.getYahooUser(login).isEmpty(), 15000));
        controller.resume();

        // Yahoo gave only the subject and the name, so both the e-mail and the phone are asked
        // for.
        Activity sns = snsPage(login, true, true, "ヤフー 次郎");
        String email = Members.freshEmail();
        ((InputTextWithHeader) sns.findViewById(R.id.txt_input_email)).setText(email);
        ((InputTextWithHeader) sns.findViewById(R.id.txt_phone_number)).setText("0312345678");
        User user = signUp(sns);
        assertEquals("2", user.getType_login());
        assertEquals(email, user.getEmail());
    }

    /**
     * Uses the URL-safe alphabet without '=' padding, as each JWT segment does; for example, three
     * bytes encode to four characters with nothing appended.
     */
    private static String base64(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
