/*
 * Opens NoMenuActivity on page 1 and drives the e-mail and password fields of its login form. The
 * first test walks through the refusals in order: no e-mail, a malformed e-mail, and a wrong
 * password answered by the server. A correct login then finishes the page and opens MainActivity,
 * with the user and the default prefectures stored. The second test taps the link inside the
 * forgot-password text, fills in the dialog that opens and expects the server's sent message, with
 * the form closed.
 */
package com.belrolio.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.belrolio.Members;
import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.network.api.APIList;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.PartClickableTextView;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in with e-mail on the login page (page 1), and ask for a password mail. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static Activity loginPage() {
        Session.device();
        // The FragmentFactory extra picks the page that NoMenuActivity shows.
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), NoMenuActivity.class)
                .putExtra("FragmentFactory", 1));
    }

    @Test
    public void logInRefusesBadFieldsShowsServerMessageThenOpensMain() {
        Activity page = loginPage();
        InputTextWithHeader email = page.findViewById(R.id.txt_input_email);
        InputTextWithHeader password = page.findViewById(R.id.txt_password);

        // Only the password is filled in, so the first message must be the e-mail-required one.
        password.setText(Session.PASSWORD);
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(page.getString(R.string.message_email_required), Members.message());
        Members.ok();

        // An address without a dotted domain is refused with the invalid-e-mail message.
        email.setText("test@example");
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(page.getString(R.string.message_email_invalid), Members.message());
        Members.ok();

        email.setText(Session.EMAIL);
        password.setText("password9");
        page.findViewById(R.id.btn_login).performClick();
        // The wrong-password text is the server's reply, shown in a dialog, and the member stays
        // logged out.
        Members.dialogSaying("パスワードが正しくありません");
        Members.ok();
        assertFalse(APIList.isLogin(page));

        password.setText(Session.PASSWORD);
        page.findViewById(R.id.btn_login).performClick();
        // The page finishing marks the login as done. follow then returns the activity it started.
        assertTrue(Host.idleUntil(() -> page.isFinishing(), 15000));
        assertTrue(Host.follow(page) instanceof MainActivity);
        assertTrue(SharedPrefUtils.getUser(page).contains(Session.EMAIL));
        // The member's prefecture (Tokyo, served) becomes the default of the genre and brand tabs.
        assertEquals(13, SharedPrefUtils.getPrefId(page));
        // The brand tab gets the same default prefecture as the genre tab.
        assertEquals(13, SharedPrefUtils.getPrefIdBrand(page));
    }

    @Test
    public void forgotPasswordSendsTheMailAndShowsTheServerMessage() {
        Activity page = loginPage();
        // Only the span equal to TEXT_CLICK_HERE is clickable, so the tap targets that text.
        Members.tapLink((PartClickableTextView) page.findViewById(R.id.tv_forget_password), LoginFragment.TEXT_CLICK_HERE);
        Dialog form = ShadowDialog.getLatestDialog();
        ((InputTextWithHeader) form.findViewById(R.id.input_email)).setText(Session.EMAIL);
        form.findViewById(R.id.btn_send).performClick();

        // A new dialog with the server's message must be showing, and the form dialog must be
        // closed.
        assertTrue(Members.dialogSaying("パスワード再設定のメールを送信しました").isShowing());
        assertFalse(form.isShowing());
    }
}
