/*
 * Provides a login screen with email and password plus Facebook, Yahoo and LINE sign-in, built on
 * BaseLoginFragment. Email login checks the fields, posts the credentials and stores the token and
 * user. It then loads the user's pref detail and opens MainActivity. Social buttons pass a
 * provider string to LoginFactory. The Yahoo profile returns through SharedPrefUtils and is
 * submitted in onResume. A Facebook error broadcast starts one automatic retry through a receiver
 * that lives from onCreate to onDestroy. A dialog sends a password-reset email request.
 */
package com.belrolio.ui.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelPref;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.PartClickableTextView;
import com.belrolio.ui.login.method.ILoginCallback;
import com.belrolio.ui.login.method.LoginFactory;
import com.belrolio.utils.ActivityUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import java.util.UUID;

import jp.co.yahoo.yconnect.core.oidc.UserInfoObject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseLoginFragment implements ILoginCallback {
    public static final String TAG = "LoginFragment";
    /**
     * This is the broadcast action that BaseLoginFragment sends when a Facebook login fails.
     */
    public static final String ACTION_RELOGIN_FACEBOOK_LoginFragment = "ACTION_RELOGIN_FACEBOOK_LoginFragment";
    /**
     * These two are the label segments that makeLinks turns into clickable links.
     */
    public static final String TEXT_CLICK_HERE = "こちら";
    public static final String TEXT_REGISTER = "新規登録";

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @BindView(R.id.txt_input_email)
    InputTextWithHeader txtEmail;
    @BindView(R.id.txt_password)
    InputTextWithHeader txtPassword;

    @BindView(R.id.tv_forget_password)
    PartClickableTextView txtForgetPassword;
    @BindView(R.id.tv_register_new_acc)
    PartClickableTextView txtRegisterNewAcc;
    /**
     * Allows one automatic Facebook retry per view. initOnCreateView sets it to true and the
     * receiver clears it.
     */
    private boolean reLoginFacebook = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ACTION_RELOGIN_FACEBOOK_LoginFragment);
        // Registers on the activity so the broadcast sent from BaseLoginFragment's Facebook
        // callback reaches this fragment; onDestroy unregisters it.
        getActivity().registerReceiver(mBroadcastReLoginFacebook, mIntentFilter);
    }

    @Override
    public void onDestroy() {
        if (mBroadcastReLoginFacebook != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReLoginFacebook);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_login_v2;
    }

    @Override
    protected int getTheme() {
        return R.style.AppTheme_NoActionBar;
    }

    @Override
    public int getTitle() {
        return R.string.txt_login;
    }

    @Override
    protected void initOnCreateView() {
        super.initOnCreateView();
        // Resets the flag so each newly created view gets its own single retry.
        reLoginFacebook = true;
        ((NoMenuActivity) getActivity()).setCanClickLogo(false);
        hiddenKeyBoard();
        txtEmail.getEditInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        txtPassword.getEditInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        txtForgetPassword.makeLinks(new Pair<>(TEXT_CLICK_HERE, (View.OnClickListener) view -> onRequireResetPassword()));
        // Shows page 7 when the register link is tapped.
        txtRegisterNewAcc.makeLinks(new Pair<>(TEXT_REGISTER, (View.OnClickListener) view -> FragmentFactory.showPage(mContext, 7)));
        txtRegisterNewAcc.setLinkTextColor(Color.RED);
    }

    @OnClick({R.id.ll_login_facebook, R.id.ll_login_yahoo, R.id.ll_login_line})
    public void login(View view) {
        // Only the three ids bound by @OnClick reach this switch. The Facebook string here is the
        // same one the retry receiver passes to LoginFactory.
        String type = null;
        switch (view.getId()) {
            case R.id.ll_login_facebook:
                type = "facbook";
                break;
            case R.id.ll_login_yahoo:
                type = "yahoo";
                // Clears any earlier Yahoo profile and that provider's preference file before
                // storing new random state and nonce values for this attempt. The clear is applied
                // before the new values are written.
                SharedPrefUtils.setYahooUser(getActivity(), "");
                SharedPreferences preferences = getActivity().getSharedPreferences("belrolio_yahoo_yconnect_v1", Context.MODE_PRIVATE);
                preferences.edit().clear().apply();
                String state = UUID.randomUUID().toString();
                String nonce = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("belrolio_yahoo_state_v1", state);
                editor.putString("belrolio_yahoo_nonce_v1", nonce);
                editor.apply();
                break;
            case R.id.ll_login_line:
                type = "line";
                break;
        }
        LoginFactory.create(type).doLogin(this);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Checks run in this order: email empty, password empty, password format, email format.
        // Only the first failure is shown. For example, an empty password with a bad email reports
        // only the missing password.
        String strEmail = txtEmail.getText().toString().trim();
        String strPassword = txtPassword.getText().toString().trim();
        String error = "";
        if (strEmail.isEmpty())
            error = getResources().getString(R.string.message_email_required);
        else if (strPassword.isEmpty())
            error = getResources().getString(R.string.message_pass_required);
        else if (!StringUtils.isAnphabetForPass(strPassword))
            error = getResources().getString(R.string.message_pass_8_12_char);
        else if (StringUtils.isEmailInvalid(strEmail))
            error = getResources().getString(R.string.message_email_invalid);

        if (error.isEmpty()) {
            callAPILogin();
        } else {
            DialogUtils.showAlertInfo(mContext, "", error, null);
        }
    }

    public void onRequireResetPassword() {
        // The dialog checks its email field the same way as login. It closes before sending, and
        // both cancel controls close it without sending.
        Dialog dialog = DialogUtils.create(mContext, R.layout.dialog_forget_password);
        RelativeLayout imgCancel = dialog.findViewById(R.id.ic_cancel);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        InputTextWithHeader inputText = dialog.findViewById(R.id.input_email);
        inputText.getEditInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        dialog.setCanceledOnTouchOutside(true);
        Button btnSend = dialog.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = inputText.getText().toString().trim();
                if (email.isEmpty()) {
                    DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_email_required), null);
                } else if (StringUtils.isEmailInvalid(email)) {
                    DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_email_invalid), null);
                } else {
                    dialog.dismiss();
                    callAPISendEmail(inputText.getText().toString().trim());
                }
            }
        });

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the email and shows the server's "message" text if the request succeeds.
     */
    private void callAPISendEmail(String email) {
        if (mContext == null) return;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.shop.example/v1/api/user/requried-send-email", jsonBody, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    String message = response.getString("message").toString();
                    DialogUtils.showAlertInfo(mContext, "", message, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject response) {
            }
        });
    }

    /**
     * Clears the stored token and user before posting, so a failed login leaves no earlier session
     * stored. The fields are trimmed again here.
     */
    private void callAPILogin() {
        if (mContext == null) return;
        SharedPrefUtils.setTokenLogin(mContext, "");
        SharedPrefUtils.setUSer(mContext, "");

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("email", txtEmail.getText().toString().trim());
            jsonBody.put("password", txtPassword.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.shop.example/v1/api/user/login", jsonBody, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // On success it marks the Firebase registration flag and stores the token and
                    // the user JSON, then loads the pref detail.
                    SharedPrefUtils.setFirebaseRegister(mContext, true);
                    final User user = gson.fromJson(response.getString("data"), User.class);
                    SharedPrefUtils.setTokenLogin(mContext, user.getAccess_token());
                    SharedPrefUtils.setUSer(mContext, gson.toJson(user));
                    callAPIGetPref(user.getPrefId());
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(JSONObject response) {
            }
        });
    }

    /**
     * Does the same as the private callAPIGetPref in BaseLoginFragment: stores the pref detail or
     * -1 and "" depending on the service flag, then always ends in gotoMain.
     */
    private void callAPIGetPref(int prefID) {
        if (mContext == null) return;
        String url = String.format(APIList.getGetPrefDetail(getActivity()), prefID + "");
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ModelPref pref = gson.fromJson(response.getString("data"), ModelPref.class);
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
        // Closes this activity and those below it in the task after MainActivity starts.
        ActivityCompat.finishAffinity(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty stored Yahoo user means a Yahoo sign-in has returned. After 300 ms the
        // profile is parsed and submitted with type "2". callAPISaveUSer clears the stored value,
        // so later resumes do not submit it again.
        if (!SharedPrefUtils.getYahooUser(getActivity()).isEmpty()) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserInfoObject userInfo = gson.fromJson(SharedPrefUtils.getYahooUser(getActivity()), UserInfoObject.class);
                    // Falls back to the nickname when the name is empty.
                    String name = userInfo.getName().isEmpty() ? userInfo.getNickname() : userInfo.getName();
                    String email = userInfo.getEmail().isEmpty() ? "" : userInfo.getEmail();
                    callAPISaveUSer(userInfo.getSub(), "2", name, email, "");
                }
            }, 300);
        }
    }

    BroadcastReceiver mBroadcastReLoginFacebook = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_RELOGIN_FACEBOOK_LoginFragment.equals(action)) {
                // Retries only while the flag is still set, so a second failure within the same
                // view ends the retries.
                if (reLoginFacebook) {
                    reLoginFacebook = false;
                    // retry the Facebook login once
                    LoginFactory.create("facbook").doLogin(LoginFragment.this);
                }
            }
        }
    };
}
