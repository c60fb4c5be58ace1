/*
 * Registers a member with register(false), logs in, and answers the survey dialog that then comes
 * up: sex, age, a prefecture from a wheel, and a city from a list loaded after the prefecture. It
 * then checks the answers in two places, the user JSON stored by the app and the member's data on
 * the server from getInfo.
 */
package com.belrolio.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belrolio.Members;
import com.belrolio.Session;
import com.belrolio.data.model.User;
import com.belrolio.launcher.Host;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** After logging in, a member who has not answered the survey answers it and it is saved to the member. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Test
    public void surveyAfterLoginSavesSexAgePrefectureAndCity() throws Exception {
        MainActivity main = Session.logIn(Members.register(false), Members.PASSWORD);
        // The wait ends only on a showing dialog that contains btn_sex_1, so another dialog that
        // happens to be the latest does not count as the survey.
        assertTrue(Host.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_sex_1) != null;
        }, 15000));
        Dialog survey = ShadowDialog.getLatestDialog();
        survey.findViewById(R.id.btn_sex_1).performClick();
        survey.findViewById(R.id.btn_age_2).performClick();
        survey.findViewById(R.id.ll_pref).performClick();
        // The prefecture wheel opens as a second dialog, so the latest dialog is now the picker
        // while survey still holds the form.
        Members.pickInWheel(ShadowDialog.getLatestDialog(), Members.prefRow("東京都"));
        View cities = survey.findViewById(R.id.ll_city_main);
        // City rows appear only after a prefecture is chosen, so the tap waits for 渋谷区 to load.
        assertTrue(Host.idleUntil(() -> Host.viewWithText(cities, "渋谷区") != null, 15000));
        Host.viewWithText(cities, "渋谷区").performClick();
        survey.findViewById(R.id.btn_thank_submit).performClick();

        assertFalse(survey.isShowing());
        // The stored prefecture id turning 13 marks that the submit has been saved; the stored
        // user is read only after that.
        assertTrue(Host.idleUntil(() -> SharedPrefUtils.getPrefId(main) == 13, 15000));
        User user = new Gson().fromJson(SharedPrefUtils.getUser(main), User.class);
        assertEquals("1", user.getQuestionFlag());
        assertEquals(1, user.getSex());
        assertEquals(2, user.getAge());
        assertEquals(13, user.getPrefId());
        JSONObject saved = Members.call("GET", "getInfo", SharedPrefUtils.getTokenLogin(main), null).getJSONObject("data");
        assertEquals("1", saved.getString("question_flag"));
        // The server's address joins the prefecture, a middle area level and the city, each
        // separated by a space.
        assertEquals("東京都 23区 渋谷区", saved.getString("address"));
    }
}
