package com.belrolio.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Pair;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.data.eventmessage.SignUpMessage;
import com.belrolio.data.model.ModelPref;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.PartClickableTextView;
import com.belrolio.ui.login.method.ILoginCallback;
import com.belrolio.ui.login.method.LoginFactory;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utils.ActivityUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import java.util.UUID;

import jp.co.yahoo.yconnect.core.oidc.UserInfoObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen. The form path runs register, then login, then edit-user, then a prefecture
 * lookup, and always ends on MainActivity. Social buttons hand off to LoginFactory, and a stored
 * Yahoo user is picked up in onResume.
 */
public class SignUpFragment extends BaseLoginFragment implements ILoginCallback {

    public static final String TAG = "SignUpFragment";

    /**
     * These texts are passed to makeLinks as the clickable parts of tvOpenLink and tvLogin, so
     * they must match the wording shown in those views.
     */
    public static final String TEXT_CLICK_POLICY = "プライバシーポリシー";
    public static final String TEXT_CLICK_LOGIN = "ログイン";
    public static final String TEXT_CLICK_TERM = "利用規約";
    @BindView(R.id.txt_input_email)
    InputTextWithHeader tvEmail;
    @BindView(R.id.txt_password)
    InputTextWithHeader tvPassword;
    @BindView(R.id.txt_password_confirm)
    InputTextWithHeader tvPasswordConfirm;
    @BindView(R.id.txt_name)
    InputTextWithHeader tvName;
    @BindView(R.id.txt_phone_number)
    InputTextWithHeader tvPhone;
    @BindView(R.id.tv_open_link)
    PartClickableTextView tvOpenLink;
    @BindView(R.id.tv_open_login)
    PartClickableTextView tvLogin;

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so a sticky SignUpMessage is delivered as early as possible. onStop
        // unregisters, so onStart registers again.
        EventBus.getDefault().register(this);
        // The sticky event is removed once taken, so a recreated page reads the saved copy.
        if (message == null && savedInstanceState != null) {
            message = gson.fromJson(savedInstanceState.getString("sign_up_message"), SignUpMessage.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (message != null) {
            outState.putString("sign_up_message", gson.toJson(message));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the first onStart after
        // onCreate must skip registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the first event is kept. Removing it stops a later subscriber from receiving the same
     * sticky data again.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<SignUpMessage> event) {
        if (message == null && event != null) {
            message = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    protected void initOnCreateView() {
        super.initOnCreateView();

        ((NoMenuActivity) getActivity()).setCanClickLogo(false);

        hiddenKeyBoard();

        tvEmail.getEditInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        tvPassword.getEditInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvPasswordConfirm.getEditInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvName.getEditInputText().setInputType(InputType.TYPE_CLASS_TEXT);
        tvPhone.getEditInputText().setInputType(InputType.TYPE_CLASS_NUMBER);

        tvOpenLink.makeLinks(
                new Pair<>(TEXT_CLICK_TERM, v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-service.example/terms.html"));
                    startActivity(intent);
                }),
                new Pair<>(TEXT_CLICK_POLICY, v -> {
                    Intent intentPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-service.example/privacy.html"));
                    startActivity(intentPolicy);
                })
        );

        tvLogin.makeLinks(
                new Pair<>(TEXT_CLICK_LOGIN, v -> {
                    FragmentFactory.showPage(mContext, 1);
                })
        );

        tvLogin.setLinkTextColor(Color.RED);
    }

    @OnClick(R.id.btn_sign_up)
    public void signUp() {
        validateData();
    }

    @OnClick({R.id.ll_login_facebook, R.id.ll_login_line, R.id.ll_login_yahoo})
    public void login(View view) {
        // Clearing the stored Yahoo user before any social login means onResume only acts once a
        // new login has stored a user again.
        SharedPrefUtils.setYahooUser(getActivity(), "");

        String typeLogin = null;
        switch (view.getId()) {
            case R.id.ll_login_facebook:
                // This exact value is what LoginFactory.create receives for the Facebook button.
                typeLogin = "facbook";
                break;
            case R.id.ll_login_line:
                typeLogin = "line";
                break;
            case R.id.ll_login_yahoo:

                typeLogin = "yahoo";
                SharedPreferences sp = getActivity().getSharedPreferences("belrolio_yahoo_yconnect_v1", Context.MODE_PRIVATE);
                sp.edit().clear().apply();
                // Fresh state and nonce for the Yahoo login request
                String state = UUID.randomUUID().toString();
                String nonce = UUID.randomUUID().toString();

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("belrolio_yahoo_state_v1", state);
                editor.putString("belrolio_yahoo_nonce_v1", nonce);
                editor.apply();
                break;
        }
        // typeLogin stays null only for an unhandled id. Only the three ids in the switch are
        // bound to this method.
        LoginFactory.create(typeLogin).doLogin(this);
    }


    /**
     * Checks run in order, and only the first failure's message is shown. Inputs are trimmed, and
     * the same trimmed values are sent later, so surrounding spaces in a password are dropped both
     * here and in the requests.
     */
    private void validateData() {
        String email = tvEmail.getText().toString().trim();
        String password = tvPassword.getText().toString().trim();
        String passwordConfirm = tvPasswordConfirm.getText().toString().trim();
        String name = tvName.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        String message = "";
        if (email.isEmpty()) {
            message = getResources().getString(R.string.message_email_required);
        } else if (StringUtils.isEmailInvalid(email)) {
            message = getResources().getString(R.string.message_email_invalid);
        } else if (password.isEmpty()) {
            message = getResources().getString(R.string.message_pass_required);
        } else if (!StringUtils.isAnphabetForPass(password)) {
            message = getResources().getString(R.string.message_pass_8_12_char);
        } else if (passwordConfirm.isEmpty()) {
            message = getResources().getString(R.string.message_pass_confirm_required);
        } else if (!password.equals(passwordConfirm)) {
            message = getResources().getString(R.string.message_pass_confirm_invalid);
        } else if (name.isEmpty()) {
            message = getResources().getString(R.string.message_name_required);
        } else if (phone.isEmpty()) {
            message = getResources().getString(R.string.message_phone_required);
        } else if (!StringUtils.isNumber(phone)) {
            message = getResources().getString(R.string.message_phone_is_number);
        } else if (!StringUtils.isPhoneValid(phone)) {
            message = getResources().getString(R.string.message_phone_invailid);
        }

        // An empty message means every check passed. Registration still waits for the user to
        // confirm.
        if (message.isEmpty()) {
            DialogUtils.showAlertConfirm(mContext, "", mContext.getString(R.string.messasge_register_confirm), new MDialog.OnClickListener() {
                @Override
                public void onClickOK() {
                    callAPIRegister();
                }
            });
        } else {
            DialogUtils.showAlertInfo(mContext, "", message, null);
        }
    }

    /**
     * The chain is register, then login, then edit-user. Each step starts from the previous
     * success callback. A failed register or login only closes the progress dialog, so the user
     * stays on this screen.
     */
    private void callAPIRegister() {
        // The callback can arrive after the fragment has lost its context, so the chain stops
        // quietly in that case.
        if (mContext == null) {
            return;
        }

        showProgressDialog();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", tvName.getText().toString().trim());
            jsonObject.put("email", tvEmail.getText().toString().trim());
            jsonObject.put("password", tvPassword.getText().toString().trim());
            jsonObject.put("tel", tvPhone.getText().toString().trim());
            jsonObject.put("ins_id", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.app-service.example/v1/api/user/register", jsonObject, false, true, false, new APIClientListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // The register response body is not used. Logging in with the same email and
                // password supplies the access token and user.
                callAPILogin();
            }

            @Override
            public void onError(JSONObject response) {
                dismissProgressDialog();
            }
        });
    }

    private void callAPILogin() {
        if (mContext == null) {
            return;
        }

        // The old token is cleared first, so a failed login leaves no token from an earlier
        // session.
        SharedPrefUtils.setTokenLogin(mContext, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", tvEmail.getText().toString().trim());
            jsonObject.put("password", tvPassword.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.app-service.example/v1/api/user/login", jsonObject, false, true, false, new APIClientListener() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    SharedPrefUtils.setFirebaseRegister(mContext, true);
                    User user = gson.fromJson(response.getString("data"), User.class);
                    SharedPrefUtils.setTokenLogin(mContext, user.getAccess_token());
                    // The user must be saved before callAPIEditUser, because goFinish reads it
                    // back from SharedPrefUtils.
                    SharedPrefUtils.setUSer(mContext, gson.toJson(user));
                    callAPIEditUser();
                } catch (JSONException e) {
                    dismissProgressDialog();
                }

            }

            @Override
            public void onError(JSONObject response) {
                dismissProgressDialog();
            }
        });

    }

    private void callAPIEditUser() {
        // Without the sticky SignUpMessage there is nothing to send, and the chain ends here.
        if (mContext == null || message == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex", message.getSexID());
            jsonObject.put("age", message.getAgeID());
            // Area, city and prefecture are sent only when an area was chosen, that is when
            // getAreaID() is positive.
            if (message.getAreaID() > 0) {
                jsonObject.put("area_id", message.getAreaID());
                jsonObject.put("city_id", message.getCityID());
                jsonObject.put("pref_id", message.getPrefID());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.app-service.example/v1/api/user/edit-user", jsonObject, false, false, false, new APIClientListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // Success and error both continue, so the locally saved user is updated even if
                // the server rejected the edit.
                goFinish();
            }

            @Override
            public void onError(JSONObject response) {
                goFinish();
            }
        });
    }

    private void goFinish() {
        // This relies on the user JSON stored in callAPILogin. The answers from the SignUpMessage
        // are copied into it.
        User user = gson.fromJson(SharedPrefUtils.getUser(mContext), User.class);
        user.setSex(message.getSexID());
        user.setAge(message.getAgeID());
        user.setAreaId(message.getAreaID());
        user.setCityId(message.getCityID());
        user.setPrefId(message.getPrefID());
        user.setQuestionFlag("1");
        SharedPrefUtils.setUSer(mContext, gson.toJson(user));
        dismissProgressDialog();

        callAPIGetPref(user.getPrefId());
    }

    private void callAPIGetPref(int prefId) {
        if (mContext == null) {
            return;
        }

        // prefId is inserted as text into the URL pattern. For example, 13 becomes "13".
        String url = String.format(APIList.getGetPrefDetail(getActivity()), "" + prefId);
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, false, false, new APIClientListener() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ModelPref pref = gson.fromJson(response.getString("data"), ModelPref.class);

                    // For a served prefecture, both the normal and the Brand keys get its id and
                    // JSON. Otherwise both are reset to -1 and an empty string.
                    if (pref.getServiceFlag().equalsIgnoreCase("1")) {
                        SharedPrefUtils.setPrefId(mContext, pref.getId());
                        SharedPrefUtils.setPrefDetail(mContext, gson.toJson(pref));
                        SharedPrefUtils.setPrefIdBrand(mContext, pref.getId());
                        SharedPrefUtils.setPrefDetailBrand(mContext, gson.toJson(pref));
                    } else {
                        SharedPrefUtils.setPrefId(mContext, -1);
                        SharedPrefUtils.setPrefDetail(mContext, "");
                        SharedPrefUtils.setPrefIdBrand(mContext, -1);
                        SharedPrefUtils.setPrefDetailBrand(mContext, "");
                    }

                    // Every path, including parse and network errors, reaches gotoMain, so sign-up
                    // never stalls on the prefecture lookup.
                    gotoMain();
                } catch (JSONException e) {
                    gotoMain();
                }
            }

            @Override
            public void onError(JSONObject response) {
                gotoMain();
            }
        });
    }

    private void gotoMain() {
        ActivityUtils.gotoPageAnim(mContext, MainActivity.class);
        // Finishes this activity and those below it in the task, so Back does not return to the
        // sign-up flow.
        ActivityCompat.finishAffinity(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!SharedPrefUtils.getYahooUser(getActivity()).isEmpty()) {

            // The handler is created in onResume on the main thread, so run() executes there about
            // 300 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserInfoObject userInfoObject = gson.fromJson(SharedPrefUtils.getYahooUser(getActivity()), UserInfoObject.class);

                    // An empty name falls back to the nickname.
                    String name = userInfoObject.getName().isEmpty() ? userInfoObject.getNickname() : userInfoObject.getName();
                    String email = userInfoObject.getEmail().isEmpty() ? "" : userInfoObject.getEmail();

                    callAPISaveUSer(userInfoObject.getSub(), "2", name, email, "");
                }
            }, 300L);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign_up_v2;
    }

    @Override
    protected int getTheme() {
        return R.style.AppTheme_NoActionBar;
    }

    @Override
    public int getTitle() {
        return R.string.txt_signup_title;
    }
}
