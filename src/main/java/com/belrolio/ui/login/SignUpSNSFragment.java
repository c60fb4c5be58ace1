/*
 * Completes a sign-up that began with a social login. It takes the partly filled user carried by a
 * sticky LoginSNSMessage event and asks only for the email and phone the social account left
 * empty, then saves the user to the server. The message is taken from EventBus during onCreate and
 * survives recreation through the saved state; onViewCreated and validateData both read it. After
 * the user confirms, callAPISaveUSer stores the returned token and user, and callAPIGetPref stores
 * the user's pref detail. gotoMain then replaces the task with MainActivity, whether the pref
 * lookup succeeds, fails or returns unreadable data.
 */
package com.belrolio.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.data.eventmessage.LoginSNSMessage;
import com.belrolio.data.model.ModelPref;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.PartClickableTextView;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utils.ActivityUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpSNSFragment extends BaseFragment
{
    public static final String TAG = "SignUpSNSFragment";
    /**
     * Passed to makeLinks in initOnCreateView as the text in tvOpenLink to attach the privacy-page
     * listener to; TEXT_CLICK_TERM is paired with the terms page the same way.
     */
    public static final String TEXT_CLICK_POLICY = "プライバシーポリシー";
    public static final String TEXT_CLICK_TERM = "利用規約";

    /**
     * Assigned by SignUpSNSFragment_ViewBinding; these view fields are null before binding and
     * again after unbind.
     */
    @BindView(R.id.txt_name)
    InputTextWithHeader tvName;
    @BindView(R.id.txt_input_email)
    InputTextWithHeader tvEmail;
    @BindView(R.id.txt_phone_number)
    InputTextWithHeader tvPhone;
    @BindView(R.id.tv_open_link)
    PartClickableTextView tvOpenLink;

    /**
     * This is set by the sticky LoginSNSMessage event, or restored from the saved state when the
     * fragment is recreated. onViewCreated reads it without a null check, so the event must be
     * posted before this fragment is first created.
     */
    private LoginSNSMessage message;

    public static SignUpSNSFragment newInstance(){return new SignUpSNSFragment();}

    @Override
    protected int getLayout() {
        return R.layout.fragment_signup_sns;
    }

    @Override
    protected int getTheme() {
        return R.style.AppTheme_NoActionBar;
    }

    @Override
    public int getTitle() {
        return R.string.txt_signup_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any view exists, lets EventBus deliver the sticky
        // LoginSNSMessage at once, so message is set before onViewCreated. The host activity must
        // be a NoMenuActivity, or the cast on the next line throws ClassCastException.
        EventBus.getDefault().register(this);
        ((NoMenuActivity)getActivity()).setCanClickLogo(false);
    }

    @Override
    protected void initOnCreateView() {
        // The email field combines the text class with the email-address variation; the phone
        // field is limited to TYPE_CLASS_NUMBER, so the keyboard offers digits.
        tvEmail.getEditInputText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS| InputType.TYPE_CLASS_TEXT);
        tvPhone.getEditInputText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each pair ties a word shown in tvOpenLink to a listener that opens the matching web page
        // in a browser through ACTION_VIEW.
        tvOpenLink.makeLinks(
                new Pair<>(TEXT_CLICK_TERM, view -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/terms.html"));
                    startActivity(browserIntent);
                }),
                new Pair<>(TEXT_CLICK_POLICY, view -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/privacy.html"));
                    startActivity(browserIntent);
                })
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A recreated fragment gets no new sticky event, because the first delivery removed it, so
        // message is rebuilt from the JSON that onSaveInstanceState wrote under "sns_message" with
        // the inherited gson.
        if (message == null && savedInstanceState != null) {
            message = gson.fromJson(savedInstanceState.getString("sns_message"), LoginSNSMessage.class);
        }
        // A name from the social account is prefilled but stays editable; validateData reads the
        // field back.
        if(message.getUserNew().getName()!=null){
            tvName.setText(message.getUserNew().getName());
        }
        // Inputs for values the social account already supplied are hidden, and validateData skips
        // them by the same isEmpty test. For example, an email present and an empty tel leaves
        // only the name and phone inputs visible.
        if(!message.getUserNew().getEmail().isEmpty()){
            tvEmail.setVisibility(View.GONE);
        }else{
            tvEmail.setVisibility(View.VISIBLE);
        }

        if(!message.getUserNew().getTel().isEmpty()){
            tvPhone.setVisibility(View.GONE);
        }else{
            tvPhone.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_sign_up)
    public void signUp(){
        validateData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so every return to the foreground registers again; the check skips
        // the first start, which is already registered from onCreate, since EventBus throws on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a delivered message is saved, under the key onViewCreated reads back.
        if (message != null) {
            outState.putString("sns_message", gson.toJson(message));
        }
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<LoginSNSMessage> event) {
        if (event != null) {
            // Removing the sticky event consumes it, so it is not delivered again when this
            // fragment re-registers in onStart.
            this.message = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void validateData(){
        // Checks run in the order name, email, phone, and each failure overwrites msg, so only the
        // last failing check is shown. For example, an empty name and an empty phone report only
        // the phone message.
        String name = tvName.getText().toString().trim();
        String email = tvEmail.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        String msg = "";
        if(name.isEmpty()){
            msg = getResources().getString(R.string.message_name_required);
        }
        // Email and phone are validated only when the social account left them empty, matching the
        // inputs shown in onViewCreated.
        if(message.getUserNew().getEmail().isEmpty()) {
            if(email.isEmpty()){
                msg = getResources().getString(R.string.message_email_required);
            }else if(StringUtils.isEmailInvalid(email)){
                msg = getResources().getString(R.string.message_email_invalid);
            }
        }
        if(message.getUserNew().getTel().isEmpty()) {
            if(phone.isEmpty()){
                msg = getResources().getString(R.string.message_phone_required);
            }else if(!StringUtils.isNumber(phone)){
                msg = getResources().getString(R.string.message_phone_is_number);
            }else if(!StringUtils.isPhoneValid(phone)){
                msg = getResources().getString(R.string.message_phone_invailid);
            }
        }

        // With no error a confirm dialog opens, and the user object changes only on OK, so
        // cancelling leaves message as it was for another try.
        if(msg.isEmpty()){
            DialogUtils.showAlertConfirm(mContext, "", mContext.getString(R.string.messasge_register_confirm), new MDialog.OnClickListener() {
                @Override
                public void onClickOK() {
                    message.getUserNew().setName(name);
                    // Values supplied by the social account are never overwritten by the hidden,
                    // empty inputs.
                    if(message.getUserNew().getEmail().isEmpty()) {
                        message.getUserNew().setEmail(email);
                    }
                    if(message.getUserNew().getTel().isEmpty()) {
                        message.getUserNew().setTel(phone);
                    }
                    callAPISaveUSer();
                }
            });
        }else{
            DialogUtils.showAlertInfo(mContext, "", msg, null);
        }
    }

    private void callAPISaveUSer(){
        // Without a context nothing is sent and the flow stops here.
        if(mContext == null){
            return;
        }

        // The stored login token is blanked before the request; onSuccess writes the new token
        // from the response.
        SharedPrefUtils.setTokenLogin(mContext,"");
        JSONObject params = new JSONObject();
        try {
            // Profile id and login type come from the social login; name, email and tel are the
            // values merged in validateData.
            params.put("profile_id", message.getUserNew().getProfileId());
            params.put("type_login", message.getUserNew().getType());
            params.put("name", message.getUserNew().getName());
            params.put("email", message.getUserNew().getEmail());
            params.put("tel", message.getUserNew().getTel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.shop.example/v1/api/user/saveUser", params, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    SharedPrefUtils.setFirebaseRegister(mContext, true);
                    // The user is parsed from the response's "data" string, and its login type is
                    // then overwritten with the message's type. Token and user are stored before
                    // callAPIGetPref runs.
                    User user = gson.fromJson(response.getString("data"), User.class);
                    user.setType_login(message.getUserNew().getType());

                    SharedPrefUtils.setTokenLogin(mContext, user.getAccess_token());
                    SharedPrefUtils.setUSer(mContext, gson.toJson(user));
                    callAPIGetPref(user.getPrefId());
                } catch (JSONException ignored) {
                }
            }
            @Override
            public void onError(JSONObject err) {
            }
        });
    }
    private void callAPIGetPref(int idPref) {
        if(mContext == null){
            return;
        }
        // The APIList template receives the id as a string; for example, prefId 13 is formatted in
        // as "13".
        String urlPrefDetail = String.format(APIList.getGetPrefDetail(getActivity()), idPref + "");
        APIClient.getInstance(mContext).makeJsonRequest(0, urlPrefDetail, null, true, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ModelPref prefDetail = gson.fromJson(response.getString("data"), ModelPref.class);

                    // A service flag of "1" (any case) stores the pref under both the plain and
                    // the Brand keys; any other value resets both to -1 and an empty string.
                    if(prefDetail.getServiceFlag().equalsIgnoreCase("1")){
                        SharedPrefUtils.setPrefId(mContext, prefDetail.getId());
                        SharedPrefUtils.setPrefDetail(mContext, gson.toJson(prefDetail));
                        SharedPrefUtils.setPrefIdBrand(mContext, prefDetail.getId());
                        SharedPrefUtils.setPrefDetailBrand(mContext, gson.toJson(prefDetail));
                    }else{
                        SharedPrefUtils.setPrefId(mContext, -1);
                        SharedPrefUtils.setPrefDetail(mContext, "");
                        SharedPrefUtils.setPrefIdBrand(mContext, -1);
                        SharedPrefUtils.setPrefDetailBrand(mContext, "");
                    }
                    // Success, unreadable data and onError all continue to the main screen, so
                    // sign-up never stops on the pref lookup.
                    gotoMain();
                } catch (JSONException ignored) {
                    gotoMain();
                }
            }

            @Override
            public void onError(JSONObject err) {
                gotoMain();
            }
        });
    }

    private void gotoMain(){
        ActivityUtils.gotoPageAnim(mContext, MainActivity.class);
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // cannot return to the sign-up screens.
        getActivity().finishAffinity();
    }
}
