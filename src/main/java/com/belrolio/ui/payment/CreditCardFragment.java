package com.belrolio.ui.payment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.CreditCardMessage;
import com.belrolio.data.model.ErrorResponse;
import com.belrolio.data.model.GMOTokenObject;
import com.belrolio.data.model.ModelSiteCardInfo;
import com.belrolio.data.model.ModelSiteInfo;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientGMOListener;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.TimeWheelview;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utility.view.OnClickTimeDialogButton;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.Logger;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardFragment extends BaseFragment implements View.OnClickListener, OnClickTimeDialogButton, OnClickItem {

    @BindView(R.id.txt_card)
    InputTextWithHeader txtCard;
    @BindView(R.id.txt_card_name)
    InputTextWithHeader txtCardName;
    @BindView(R.id.txt_card_security_code)
    InputTextWithHeader txtCardCode;
    @BindView(R.id.txt_card_datettime)
    InputTextWithHeader txtCardDateTime;

    @BindView(R.id.gv_img)
    GridView gvImg;

    @BindView(R.id.btn_sign_up)
    Button btnSignUp;

    private CreditCardAdapter adapter;

    private List<String> listMonth;
    private List<String> listYear;

    private ErrorResponse modelError = null;
    private CreditCardMessage message;
    private List<ModelSiteCardInfo> dataImage = new ArrayList<>();
    private int monthIndex;
    private int yearIndex;

    public static CreditCardFragment newInstance() {
        return new CreditCardFragment();
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_credit_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        // The sticky event is removed once taken, so a recreated page reads the saved copy.
        if (message == null && savedInstanceState != null) {
            message = gson.fromJson(savedInstanceState.getString("credit_card_message"), CreditCardMessage.class);
        }
        ((NoMenuActivity) getActivity()).setCanClickLogo(true);
        modelError = ((BelroLioApplication) getActivity().getApplication()).getModelError();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (message != null) {
            outState.putString("credit_card_message", gson.toJson(message));
        }
    }

    @Override
    protected void initOnCreateView() {
        ModelSiteInfo siteInfo = gson.fromJson(SharedPrefUtils.getSiteInfo(mContext), ModelSiteInfo.class);

        initData();
        dataImage = siteInfo.getListcard();
        if (siteInfo.getListcard() != null) {
            adapter = new CreditCardAdapter(mContext, siteInfo.getListcard());
            gvImg.setAdapter(adapter);
        } else {
            gvImg.setVisibility(View.GONE);
        }

        monthIndex = 0;
        yearIndex = 0;

        txtCard.getEditInputText().setInputType(InputType.TYPE_CLASS_NUMBER);
        txtCard.getEditInputText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        txtCardName.getEditInputText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        txtCardCode.getEditInputText().setInputType(InputType.TYPE_CLASS_NUMBER);
        txtCardCode.getEditInputText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        txtCardDateTime.setEditInputText(0);
        txtCardDateTime.setListener(this);

        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NoMenuActivity) mContext).settvTitle(R.string.title_credit_card_register);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<CreditCardMessage> event) {
        if (event != null && message == null) {
            message = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                validateData();
                break;
        }
    }

    @Override
    public void onClickItem(Object item, int position) {
        TimeWheelview timeWheelView = new TimeWheelview(getActivity(), this, listMonth, monthIndex, listYear, yearIndex);
        timeWheelView.setCanceledOnTouchOutside(true);
        timeWheelView.setCancelable(false);
        timeWheelView.show();
    }

    @Override
    public void onClickCancel(Object item) {

    }

    @Override
    public void onClickOk(int month, int year) {
        monthIndex = month;
        yearIndex = year;
        txtCardDateTime.getEditInputText().setText(listYear.get(yearIndex) + "/" + listMonth.get(monthIndex));
    }

    private void validateData() {
        String cardNumber = txtCard.getText().toString().trim();
        String cardName = txtCardName.getText().toString().trim();
        String cardDateTime = txtCardDateTime.getText().toString().trim().replace("/", "").replace("\\", "");
        String cardCode = txtCardCode.getText().toString().trim();

        String message = "";
        if (cardNumber.isEmpty()) {
            message = getResources().getString(R.string.message_card_number_required);
        } else if (cardNumber.length() > 19 || cardNumber.length() < 13) {
            message = getResources().getString(R.string.message_card_number_validate);
        } else if (dataImage != null && !isCardAllowed(cardNumber, dataImage)) {
            // Site info without a card list names no brand, so then no brand is refused.
            message = getMessageValidateCard(dataImage);
        } else if (cardName.isEmpty()) {
            message = getResources().getString(R.string.message_card_user_name_required);
        } else if (!StringUtils.isAnphabetForName(cardName)) {
            message = getResources().getString(R.string.message_card_user_name_required);
        } else if (cardDateTime.isEmpty()) {
            message = getResources().getString(R.string.message_exp_time_required);
        } else if (!DateTimeUtils.isValidDate(txtCardDateTime.getText().toString().trim())) {
            message = getResources().getString(R.string.message_exp_time_invalid);
        } else if (cardCode.isEmpty()) {
            message = getResources().getString(R.string.message_code_required);
        }
        if (message.isEmpty()) {
            try {
                ModelSiteInfo siteInfo = gson.fromJson(SharedPrefUtils.getSiteInfo(mContext), ModelSiteInfo.class);
                dataImage = siteInfo.getListcard();
                String encryptedCardInfo = makeEncryptedCardInfo(cardNumber, cardDateTime, cardName, cardCode, siteInfo);
                callAPIGMOGetToken(encryptedCardInfo, siteInfo);
            } catch (Exception ex) {
                DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_false_save_credit_card), null);
                Logger.e("", ex.toString());
            }
        } else {
            DialogUtils.showAlertInfo(mContext, "", message, null);
        }
    }

    // Card type codes: 1 Visa, 2 Mastercard, 4 JCB, 8 American Express, 16 Diners Club
    private boolean isCardAllowed(String cardNumber, List<ModelSiteCardInfo> dataImage) {
        for (ModelSiteCardInfo card : dataImage) {
            boolean correct = false;
            switch (card.getType()) {
                case "1":
                    correct = validateCard(cardNumber,
                            "^4[0-9]{12}(?:[0-9]{3})?$");
                    break;
                case "8":
                    correct = validateCard(cardNumber,
                            "^3[47][0-9]{13}$");
                    break;
                case "2":
                    correct = validateCard(cardNumber,
                            "^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$");
                    break;
                case "16":
                    correct = validateCard(cardNumber,
                            "^3(?:0[0-5]|[68][0-9])[0-9]{11}$");
                    break;
                case "4":
                    correct = validateCard(cardNumber,
                            "^(?:2131|1800|35\\d{3})\\d{11}$");
                    break;
            }
            if (correct) {
                return true;
            }
        }
        return false;
    }

    public static boolean validateCard(String cardNumber, String type) {
        if (cardNumber.matches(type)) {
            return true;
        }
        return false;
    }

    private String getMessageValidateCard(List<ModelSiteCardInfo> dataImage) {
        StringBuilder stringCard = new StringBuilder();
        int size = dataImage.size();
        for (int i = 0; i < size; i++) {
            stringCard.append(dataImage.get(i).getName());
            if (i < size - 1) {
                stringCard.append(", ");
            }
        }
        stringCard.append("のブランドしか使えません。");

        return stringCard.toString();
    }

    private void initData() {
        listMonth = new ArrayList<>();
        listYear = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                listMonth.add("0" + i);
            } else {
                listMonth.add("" + i);
            }
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = year; i < year + 50; i++) {
            listYear.add("" + i);
        }
    }

    public String makeEncryptedCardInfo(String cardNumber, String dateExp, String cardName, String code, ModelSiteInfo siteInfo)
            throws Exception {
        Map<String, String> cardInfo = new HashMap<>();
        cardInfo.put("cardNo", cardNumber);
        cardInfo.put("expire", dateExp);
        cardInfo.put("securityCode", code);
        cardInfo.put("holderName", cardName);
        cardInfo.put("tokenNumber", "1");

        JSONObject object = new JSONObject(cardInfo);
        String json = object.toString();
        //公開鍵のBase64デコード
        String publicKeyString = siteInfo.getGMOPublicKey();
        byte[] decoded = Base64.decode(publicKeyString, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encryptedByteArray = cipher.doFinal(json.getBytes());
        return Base64.encodeToString(encryptedByteArray, Base64.DEFAULT);
    }

    private void callAPIGMOGetToken(String token, ModelSiteInfo siteInfo) {
        String encrypted = token.replaceAll(" ", "");
        encrypted = encrypted.replaceAll("\n", "");
        encrypted = encrypted.replaceAll("\r", "");
        encrypted = encrypted.replaceAll("\t", "");

        if (mContext == null) return;
        showProgressDialog();

        Map<String, String> params = new HashMap<>();

        params.put("ShopID", siteInfo.getShopID());
        params.put("KeyHash", siteInfo.getKeyHash());
        params.put("Encrypted", encrypted);

        String url = String.format("https://%s/ext/api/credit/getToken", siteInfo.getGmo_api_domain());
        APIClient.getInstance(mContext).makeRequestWithCallBackGMO(1, url, params, false, false, false, new APIClientGMOListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    if (object.getJSONArray("resultCode").get(0).equals("000")) {
                        GMOTokenObject tokenObject = gson.fromJson(object.getString("tokenObject"), GMOTokenObject.class);

                        if (tokenObject.getToken() != null && tokenObject.getToken().get(0) != null && !tokenObject.getToken().get(0).isEmpty())
                            callAPIGMOSaveCard(tokenObject.getToken().get(0), siteInfo);
                        else callAPIError("0", object.toString());
                    } else callAPIError("0", object.toString());
                } catch (JSONException e) {
                    callAPIError("0", e.toString());
                }
            }

            @Override
            public void onError(String error) {
                callAPIError("0", error);
            }
        });
    }

    private void callAPIGMOSaveCard(String token, ModelSiteInfo siteInfo) {
        if (mContext == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("SiteID", siteInfo.getSiteID());
        params.put("SitePass", siteInfo.getSitePass());
        params.put("MemberID", ((BelroLioApplication) getActivity().getApplication()).getmUser().getId() + "");
        params.put("Token", token);
        String url = String.format("https://%s/payment/SaveCard.idPass", siteInfo.getGmo_api_domain());
        APIClient.getInstance(mContext).makeRequestWithCallBackGMO(1, url, params, false, false, false, new APIClientGMOListener() {
            @Override
            public void onSuccess(Object response) {
                if (response.toString().startsWith("CardSeq")) {
                    if (message != null && message.isFirstCard()){
                        callAPISuccess(false);
                    }else {
                        callAPISuccess(true);
                    }
                } else {
                    callAPIError("0", response.toString());
                }
            }

            @Override
            public void onError(String error) {
                callAPIError("0", error);
            }
        });
    }

    private void callAPISuccess(boolean isBack) {
        if (mContext == null) return;
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.shop-service.example/v1/api/user/payment/paymentSuccess", null, false, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissProgressDialog();
                if (isBack){
                    callOnBackPress(getActivity());
                }else {
                    CreditCardMessage message = new CreditCardMessage(null, CreditCardFragment.this.message.getReceipt());
                    EventBus.getDefault().postSticky(new CustomEvent<>(message));
                    showFragmentWithAnim(R.id.content_fragment, CreditCardListFragment.newInstance());
                }

            }

            @Override
            public void onError(JSONObject response) {
                dismissProgressDialog();
                if (isBack){
                    callOnBackPress(getActivity());
                }else {
                    CreditCardMessage message = new CreditCardMessage(null, CreditCardFragment.this.message.getReceipt());
                    EventBus.getDefault().postSticky(new CustomEvent<>(message));
                    showFragmentWithAnim(R.id.content_fragment, CreditCardListFragment.newInstance());
                }

            }
        });
    }

    private void callAPIError(String status_code, String error_info) {
        if (mContext == null) return;
        JSONObject params = new JSONObject();
        try {
            params.put("type_error", status_code);
            params.put("error_info", error_info);
            params.put("time_error", DateTimeUtils.getStringCurrentTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.shop-service.example/v1/api/user/payment/paymentError", params, false, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissProgressDialog();
                try {
                    modelError = gson.fromJson(response.getString("data"), ErrorResponse.class);
                    ((BelroLioApplication) getActivity().getApplication()).setModelError(modelError);
                    if (modelError.getCreditLockFlag() != null && modelError.getCreditLockFlag().equalsIgnoreCase("1")) {
                        DialogUtils.showAlertInfo(mContext, 0, R.string.txt_credit_card_lock_message, true, R.string.btn_close, new MDialog.OnClickListener() {
                            @Override
                            public void onClickOK() {
                                if (message != null && message.isFirstCard()) {
                                    callOnBackPress(getActivity());
                                }else {
                                    SharedPrefUtils.setDoBack(mContext, true);
                                    callOnBackPress(getActivity());
                                }
                            }
                        });
                    } else {
                        DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_false_save_credit_card), null);
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onError(JSONObject response) {
                dismissProgressDialog();
                DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_false_save_credit_card), null);
            }
        });
    }
}
