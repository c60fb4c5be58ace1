/*
 * Robolectric tests that drive the account page of MainActivity the way a member would. Each test
 * registers its own member through Members and logs in with Session.logIn, so no test depends on
 * another's data. accountPage opens the page, field types into an InputTextEdit, and save taps
 * save and returns Members.message(). The asserts compare that text with resource strings or check
 * the server's answer. The tests cover the order in which the edit form refuses values, the area
 * dialog keeping the stored city, and withdrawal ending the session.
 */
package com.belrolio.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolio.Members;
import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.network.api.APIList;
import com.belrolio.ui.common.InitialAcitivity;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.InputTextEdit;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Edit account and withdraw, from the drawer's account item, each with a fresh member. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /**
     * Logs in, taps the drawer's account item, then calls Host.idle before returning, so callers
     * look up the account views only after that call.
     */
    private static MainActivity accountPage(String email, String password) {
        MainActivity main = Session.logIn(email, password);
        main.findViewById(R.id.action_account).performClick();
        Host.idle();
        return main;
    }

    /**
     * Taps the field's own change button before writing into its inner edit text. Calling it again
     * on the same id replaces the earlier value, which the edit test does after each refusal.
     */
    private static InputTextEdit field(Activity page, int id, String text) {
        InputTextEdit field = page.findViewById(id);
        field.findViewById(R.id.btn_change).performClick();
        field.getEditInputText().setText(text);
        return field;
    }

    /**
     * Returns whatever Members.message() reports after the save tap. The caller must close that
     * message with Members.ok() before changing more fields, as every test here does.
     */
    private static String save(Activity page) {
        page.findViewById(R.id.btn_save).performClick();
        return Members.message();
    }

    @Test
    public void editRefusesBadValuesAndSavesTheRestOnTheServer() {
        // The refusals arrive one at a time in the order email, phone, password. Each later step
        // first fixes the value refused before it: "new@mail" fails the e-mail check, "12345"
        // fails the phone check, and the five-character "short" gets the 8 to 12 character
        // message.
        MainActivity page = accountPage(Members.register(true), Members.PASSWORD);
        field(page, R.id.edit_email, "new@mail");
        assertEquals(page.getString(R.string.message_email_invalid), save(page));
        Members.ok();
        String email = Members.freshEmail();
        field(page, R.id.edit_email, email);
        field(page, R.id.edit_phone, "12345");
        assertEquals(page.getString(R.string.message_phone_invailid), save(page));
        Members.ok();
        field(page, R.id.edit_phone, "0812345678");
        field(page, R.id.edit_name, "変更 三郎");
        field(page, R.id.edit_password, "short");
        assertEquals(page.getString(R.string.message_pass_8_12_char), save(page));
        Members.ok();
        field(page, R.id.edit_password, "newpass12");
        // Once every value passes, save shows a confirmation rather than saving at once. The first
        // ok confirms it and the second closes the success dialog.
        assertEquals(page.getString(R.string.messasge_update_confirm), save(page));
        Members.ok();
        Members.dialogSaying("会員情報を更新しました");
        Members.ok();
        // Host.follow(page) must give a MainActivity after the success dialog is closed.
        assertTrue(Host.follow(page) instanceof MainActivity);

        // Logging in again with the new e-mail and password brings the saved values back from the server.
        MainActivity again = accountPage(email, "newpass12");
        // Logging in with the changed e-mail and password only works if the server stored both.
        assertTrue(APIList.isLogin(again));
        assertEquals("変更 三郎", ((InputTextEdit) again.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("0812345678", ((InputTextEdit) again.findViewById(R.id.edit_phone)).getText().toString());
    }

    /** The area dialog submitted without a new tap keeps the member's own city in the address. */
    @Test
    public void areaDialogSubmittedAsOpenedKeepsTheMembersCity() {
        // The member's area is set on the server before the page opens. The address the last
        // assert expects therefore comes from the pref_id, area_id and city_id sent here.
        String email = Members.register(false);
        Members.call("POST", "edit-user", Members.token(email), "{\"sex\":2,\"age\":2,\"pref_id\":13,\"area_id\":2,\"city_id\":5}");
        MainActivity page = accountPage(email, Members.PASSWORD);
        page.findViewById(R.id.btn_change_area).performClick();
        Dialog area = null;
        // Other dialogs may also be shown. The area dialog is the one holding ll_city_main, and if
        // several match, the last shown one is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.findViewById(R.id.ll_city_main) != null) area = shown;
        ViewGroup cities = area.findViewById(R.id.ll_city_main);
        // Waits with 15000 as the limit for exactly two city rows to be added. The assert fails if
        // they never appear, instead of submitting a half-filled dialog.
        assertTrue(Host.idleUntil(() -> cities.getChildCount() == 2, 15000));
        // Submitting without tapping any city must keep the stored one in txt_area.
        area.findViewById(R.id.btn_area_submit).performClick();
        assertEquals("東京都立川市", ((TextView) page.findViewById(R.id.txt_area)).getText().toString());
    }

    @Test
    public void withdrawDeletesTheMemberAndLogsOut() throws Exception {
        String email = Members.register(true);
        MainActivity page = accountPage(email, Members.PASSWORD);
        page.findViewById(R.id.txt_withdraw).performClick();
        // Withdrawal asks first. The confirmation is accepted with ok, and then the success dialog
        // must appear.
        assertEquals(page.getString(R.string.account_withdraw_message), Members.message());
        Members.ok();
        Members.dialogSaying(page.getString(R.string.account_withdraw_success));
        Members.ok();

        // After the success dialog the next started activity must be InitialAcitivity, and
        // APIList.isLogin must report the page as logged out.
        assertEquals(InitialAcitivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(APIList.isLogin(page));
        // A direct login call to the server with the old credentials must answer that the e-mail
        // is not registered, which proves the member was deleted on the server, not only logged
        // out locally.
        assertEquals("このメールアドレスは登録されていません", Members.call("POST", "login", "",
                "{\"email\":\"" + email + "\",\"password\":\"" + Members.PASSWORD + "\"}").getString("message"));
    }
}
