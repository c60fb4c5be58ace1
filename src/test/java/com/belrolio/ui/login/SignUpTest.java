package com.belrolio.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.belrolio.Members;
import com.belrolio.Session;
import com.belrolio.data.model.User;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The e-mail sign-up wizard (pages 7, 8, 9, then the form, page 2) ends logged in on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {


    @Test
    public void wizardRegistersWithItsAnswersAndOpensMain() throws Exception {
        Session.device();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity sex = Host.start(new Intent(RuntimeEnvironment.getApplication(), NoMenuActivity.class)
                .putExtra("FragmentFactory", 7));
        sex.findViewById(R.id.btn_sex_2).performClick();
        Activity age = Host.follow(sex);
        age.findViewById(R.id.btn_age_3).performClick();
        Activity area = Host.follow(age);
        pickYokohamaNakaWithoutLocation(area);

        Activity form = Host.follow(area);
        String email = Members.freshEmail();
        signUp(form, email, "登録 次郎", "09033334444");

        assertTrue(Host.idleUntil(form::isFinishing, 20000));
        assertTrue(Host.follow(form) instanceof MainActivity);
        User user = new Gson().fromJson(SharedPrefUtils.getUser(form), User.class);
        assertEquals(email, user.getEmail());
        assertEquals(2, user.getSex());
        assertEquals(3, user.getAge());
        assertEquals(14, user.getPrefId());
        assertEquals(7, user.getCityId());
        assertEquals("1", user.getQuestionFlag());
        assertEquals(14, SharedPrefUtils.getPrefId(form));
        JSONObject saved = Members.call("GET", "getInfo", SharedPrefUtils.getTokenLogin(form), null).getJSONObject("data");
        assertEquals("神奈川県 横浜 横浜市中区", saved.getString("address"));
    }

    /** Turned with the device on each later page, the wizard still registers with every answer. */
    @Test
    public void wizardTurnedOnEachPageKeepsItsAnswers() throws Exception {
        Session.device();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity sex = Host.start(new Intent(RuntimeEnvironment.getApplication(), NoMenuActivity.class)
                .putExtra("FragmentFactory", 7));
        sex.findViewById(R.id.btn_sex_1).performClick();
        Activity age = Session.turned(Host.follow(sex));
        age.findViewById(R.id.btn_age_5).performClick();
        Activity area = Session.turned(Host.follow(age));
        pickYokohamaNakaWithoutLocation(area);

        Activity form = Session.turned(Host.follow(area));
        signUp(form, Members.freshEmail(), "回転 三郎", "09055556666");
        assertTrue(Host.idleUntil(form::isFinishing, 20000));
        User user = new Gson().fromJson(SharedPrefUtils.getUser(form), User.class);
        assertEquals(1, user.getSex());
        assertEquals(5, user.getAge());
        assertEquals(14, user.getPrefId());
        assertEquals(7, user.getCityId());
    }

    /** On the area page, refuses the location the prefecture field asks for, then picks 神奈川県 and 横浜市中区. */
    private static void pickYokohamaNakaWithoutLocation(Activity area) {
        area.findViewById(R.id.ll_pref).performClick();
        area.onRequestPermissionsResult(802, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        TextView prefName = area.findViewById(R.id.tv_pref_name);
        assertTrue(Host.idleUntil(() -> prefName.getText().toString().equals(area.getString(R.string.txt_requite_select_value)), 15000));
        area.findViewById(R.id.ll_pref).performClick();
        Members.pickInWheel(ShadowDialog.getLatestDialog(), Members.prefRow("神奈川県"));
        assertEquals("神奈川県", prefName.getText().toString());
        assertTrue(Host.idleUntil(() -> Host.viewWithText(area.findViewById(R.id.ll_city_main), "横浜市中区") != null, 15000));
        Host.viewWithText(area.findViewById(R.id.ll_city_main), "横浜市中区").performClick();
    }

    /** Fills the form with the e-mail, the shared password, the name and the phone, and confirms the sign-up. */
    private static void signUp(Activity form, String email, String name, String phone) {
        ((InputTextWithHeader) form.findViewById(R.id.txt_input_email)).setText(email);
        ((InputTextWithHeader) form.findViewById(R.id.txt_password)).setText(Members.PASSWORD);
        ((InputTextWithHeader) form.findViewById(R.id.txt_password_confirm)).setText(Members.PASSWORD);
        ((InputTextWithHeader) form.findViewById(R.id.txt_name)).setText(name);
        ((InputTextWithHeader) form.findViewById(R.id.txt_phone_number)).setText(phone);
        form.findViewById(R.id.btn_sign_up).performClick();
        Members.dialogSaying(form.getString(R.string.messasge_register_confirm));
        Members.ok();
    }
}
