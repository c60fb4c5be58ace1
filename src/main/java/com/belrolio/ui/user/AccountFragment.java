/*
 * Shows and edits the signed-in user's profile: email, name, phone, password, sex, age bracket and
 * prefecture, area and city. The stored user JSON is parsed into the `user` field, and the three
 * picker dialogs change that object in memory only. Nothing is sent until Save passes validation
 * and the user confirms; the edit request then sends the text fields together with the picked
 * values and, on success, rewrites the stored user and restarts MainActivity. The area dialog
 * chains requests: prefectures load first, then the areas of the chosen prefecture, whose cities
 * are drawn as grids, with pending ids holding a tapped city until Submit commits it. The withdraw
 * link sends a cancel-user request, then clears local data and returns to the initial screen.
 */
package com.belrolio.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.dev.mymaterialwheelview.view.WheelView;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.model.ModelArea;
import com.belrolio.data.model.ModelCity;
import com.belrolio.data.model.ModelPref;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.common.InitialAcitivity;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.InputTextEdit;
import com.belrolio.ui.custom.MyWheelview;
import com.belrolio.ui.custom.ScrollableGridView;
import com.belrolio.ui.login.CityAdapter;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utility.view.OnClickDialogButton;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.ActivityUtils;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the bound buttons and the withdraw link, is handed to the
 * input fields through setListener, and receives the prefecture wheel's result through onClickOk.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener, OnClickItem, OnClickDialogButton {

    @BindView(R.id.btn_change_sex)
    Button btnChangeSex;
    private Button btnSex1;
    private Button btnSex2;
    private Button btnSex3;
    private Button btnSexSubmit;
    private Button btnSexCancel;
    private Dialog dialogSelectSex;
    /**
     * False until a picker is opened or onClickItem fires; while it is false, Save does nothing.
     * Nothing in this class sets it back to false.
     */
    private boolean canSubmit = false;
    /**
     * Pending sex value, 1 to 3, while the sex dialog is open; it is copied into user only by that
     * dialog's Submit button.
     */
    private int indexSex = 0;

    @BindView(R.id.btn_change_age)
    Button btnChangeAge;
    private Button btnAge1;
    private Button btnAge2;
    private Button btnAge3;
    private Button btnAge4;
    private Button btnAge5;
    private Button btnAge6;
    private Button btnAgeSubmit;
    private Button btnAgeCancel;
    private Dialog dialogSelectAge;
    /**
     * Pending age bracket, 1 to 6, while the age dialog is open; it is copied into user only by
     * that dialog's Submit button.
     */
    private int selectAgeId = 0;

    private Dialog dialogSelectArea;
    @BindView(R.id.btn_change_area)
    Button btnChangeArea;

    private LinearLayout lCityMain;
    private Button btnAreaSubmit;
    private Button btnAreaCancel;
    private RelativeLayout llPref;
    private TextView tvPrefName;

    /**
     * idArea and idCity are the committed area and city ids; -1 means none is chosen. callAPIPref
     * reloads them from user.
     */
    private int idArea = -1;
    private int idCity = -1;
    /**
     * Pending ids from the latest city tap. Submit copies them into idArea and idCity, Cancel
     * copies the committed ids back, and picking a new prefecture resets both to -1.
     */
    private int idAreaTemp = -1;
    private int idCityTemp = -1;
    /**
     * Index into dataPref. Entry 0 is always the placeholder with id -1 that callAPIPref adds
     * first, so the server's item i sits at index i + 1.
     */
    private int indexPref = 0;
    private int indexArea = 0;
    private int indexCity = 0;
    /**
     * dataPref and dataPrefName are parallel lists in the same order; the wheel shows the names,
     * and the position it returns indexes dataPref.
     */
    private ArrayList<ModelPref> dataPref = new ArrayList<>();
    private ArrayList<String> dataPrefName = new ArrayList<>();

    private ArrayList<ModelArea> listArea = new ArrayList<>();
    /**
     * Parallel to listArea: adapter i shows the cities of area i, and onClickItemList refreshes
     * adapters by that shared index.
     */
    private ArrayList<CityAdapter> listAreaAdapter = new ArrayList<>();
    @BindView(R.id.edit_phone)
    InputTextEdit editPhone;
    @BindView(R.id.edit_email)
    InputTextEdit editEmail;
    @BindView(R.id.edit_name)
    InputTextEdit editName;
    @BindView(R.id.edit_password)
    InputTextEdit editPassword;
    private User user;

    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        return fragment;
    }

    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.txt_withdraw)
    TextView txtWithdraw;

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    protected void initOnCreateView() {
        // Init name & Email
        user = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);

        // The field is prefilled with the password_temp string, so Save and callAPIEdit can tell
        // an untouched password (still equal to it) from a new one.
        editPassword.setText(getString(R.string.password_temp));
        // The password field is hidden when type_login is non-empty and not "0". It stays visible
        // when type_login is "0" or empty.
        if (user.getType_login().isEmpty() == false && user.getType_login().equalsIgnoreCase("0") == false) {
            editPassword.setVisibility(View.GONE);
        } else {
            editPassword.setVisibility(View.VISIBLE);
        }
        editEmail.setText(user.getEmail());
        editPhone.setText(user.getTel());
        editName.setText(user.getName());
        editEmail.getEditInputText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editPhone.getEditInputText().setInputType(InputType.TYPE_CLASS_NUMBER);

        txtSex.setText(user.getSexString(getActivity()));
        txtAge.setText(user.getAgeString(getActivity()));

        editPassword.setListener(this);
        editEmail.setListener(this);
        editName.setListener(this);
        editPhone.setListener(this);

        btnChangeSex.setOnClickListener(this);
        btnChangeAge.setOnClickListener(this);
        btnChangeArea.setOnClickListener(this);

        btnSave.setOnClickListener(this);
        txtWithdraw.setPaintFlags(txtWithdraw.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtWithdraw.setOnClickListener(this);
        // The address label is not filled from the stored user; it waits for the getInfo response.
        callAPIGetNameCity();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mContext).hideTitleBar(false);
        ((MainActivity) mContext).settvTitle(R.string.menu_account);
    }

    @Override
    public void onClickCancel(Object object) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_account;
    }

    @Override
    public void onClick(View view) {
        // Holds the validation message; an empty string after the checks means the form is valid.
        final String[] error = {""};
        switch (view.getId()) {
            case R.id.btn_change_sex:
                // Opening any picker counts as a change and enables Save, even if the dialog is
                // then cancelled.
                enableBtnSubmit();
                showDialogSex();
                break;
            case R.id.btn_change_age:
                enableBtnSubmit();
                showDialogAge();
                break;
            case R.id.btn_change_area:
                enableBtnSubmit();
                showDialogArea();
                break;
            case R.id.btn_save:
                if (canSubmit == false) {
                    return;
                }
                final String email = editEmail.getText().toString().trim();
                final String name = editName.getText().toString().trim();
                final String password = editPassword.getText().toString().trim();
                final String phone = editPhone.getText().toString().trim();

                // The checks run in order and stop at the first failure. For example, "a@b" with
                // an empty name gives the invalid-email message, and the name is never checked.
                if (email.isEmpty()) {
                    error[0] = getResources().getString(R.string.message_email_required);
                } else {
                    if (StringUtils.isEmailInvalid(email)) {
                        error[0] = getResources().getString(R.string.message_email_invalid);
                    } else if (name.isEmpty()) {
                        error[0] = getResources().getString(R.string.message_name_required);
                    } else if (phone.isEmpty()) {
                        error[0] = getResources().getString(R.string.message_phone_required);
                    } else if (StringUtils.isNumber(phone) == false) {
                        error[0] = getResources().getString(R.string.message_phone_is_number);
                    } else if (StringUtils.isPhoneValid(phone) == false) {
                        error[0] = getResources().getString(R.string.message_phone_invailid);
                    } else {
                        error[0] = "";
                    }
                }

                // The password is checked only when it differs, ignoring case, from the
                // placeholder. Its message replaces any earlier one, so an invalid email combined
                // with an empty password shows only the password-required message.
                if (password.equalsIgnoreCase(mContext.getString(R.string.password_temp)) == false) {
                    if (password.isEmpty()) {
                        error[0] = getResources().getString(R.string.message_pass_required);
                    } else if (StringUtils.isAnphabetForPass(password) == false) {
                        error[0] = getResources().getString(R.string.message_pass_8_12_char);
                    }
                }

                if (error[0].isEmpty() == false) {
                    DialogUtils.showAlertInfo(mContext, "", error[0], null);
                } else {
                    // Confirm, then send the profile update
                    DialogUtils.showAlertConfirm(mContext, "", mContext.getString(R.string.messasge_update_confirm), new MDialog.OnClickListener() {
                        @Override
                        public void onClickOK() {
                            callAPIEdit();
                        }
                    });
                }
                break;
            case R.id.txt_withdraw:
                DialogUtils.showAlertConfirm(mContext, R.string.account_withdraw_title, R.string.account_withdraw_message, R.string.btn_cancel, R.string.account_withdraw, new MDialog.OnClickListener() {
                    @Override
                    public void onClickOK() {
                        callCancelUser();
                    }
                });
                break;
        }
    }

    /**
     * Reads the text fields again instead of taking them from onClick. The picked sex, age and
     * location come from the in-memory user that the dialogs modified, not from storage.
     */
    private void callAPIEdit() {
        if (mContext == null) {
            return;
        }
        final String email = editEmail.getText().toString().trim();
        final String name = editName.getText().toString().trim();
        final String password = editPassword.getText().toString().trim();
        final String tel = editPhone.getText().toString().trim();

        JSONObject param = new JSONObject();
        try {
            param.put("email", email);
            param.put("name", name);
            param.put("tel", tel);
            // The password key is added only when the field no longer holds the placeholder, so an
            // untouched field sends no password.
            if (password.equalsIgnoreCase(mContext.getString(R.string.password_temp)) == false) {
                param.put("password", password);
            }
            param.put("sex", user.getSex());
            param.put("age", user.getAge());
            param.put("area_id", user.getAreaId());
            param.put("city_id", user.getCityId());
            param.put("pref_id", user.getPrefId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIClient.getInstance(mContext).makeJsonRequest(2, "https://api.catalog-service.example/v1/api/user/edit", param, true, true, true, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Starts from a fresh copy of the stored user rather than saving `user` directly,
                // so only the fields listed here change and every other stored field is kept.
                User mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
                mUser.setEmail(email);
                mUser.setName(name);
                mUser.setTel(tel);
                mUser.setSex(user.getSex());
                mUser.setAge(user.getAge());
                mUser.setAreaId(user.getAreaId());
                mUser.setCityId(user.getCityId());
                mUser.setPrefId(user.getPrefId());

                // Updates both the stored JSON and the application-wide user, so screens started
                // afterwards read the same values.
                SharedPrefUtils.setUSer(getActivity(), gson.toJson(mUser));
                ((BelroLioApplication) getActivity().getApplication()).setmUser(mUser);
                try {
                    // Shows the server's "message". On OK it broadcasts the reload action, starts
                    // MainActivity and finishes this task's activities, leaving the new
                    // MainActivity on top.
                    DialogUtils.showAlertInfo(getActivity(), "", jsonObject.getString("message"), new MDialog.OnClickListener() {
                        @Override
                        public void onClickOK() {
                            getActivity().sendBroadcast(new Intent("action_reload_ByLocationFragment"));
                            ActivityUtils.gotoPageAnim(mContext, MainActivity.class);
                            ActivityCompat.finishAffinity(getActivity());
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {

            }
        });
    }

    /**
     * Sends no body. On success a dialog reports the withdrawal, and logout runs only when its OK
     * is pressed.
     */
    private void callCancelUser() {
        if (mContext == null) {
            return;
        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.catalog-service.example/v1/api/user/cancel-user", null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Logout
                DialogUtils.showAlertInfo(mContext, "", getString(R.string.account_withdraw_success), true, new MDialog.OnClickListener() {
                    @Override
                    public void onClickOK() {
                        doLogout();
                    }
                });
            }

            @Override
            public void onError(JSONObject jsonObject) {

            }
        });
    }

    /**
     * Clears local data, removes the launcher badge count, opens the initial screen and finishes
     * the host activity, so Back cannot return to the account screen.
     */
    private void doLogout() {
        CommonUtils.clearLocalData(mContext);
        ShortcutBadger.removeCount(mContext);
        ActivityUtils.gotoPageAnim(mContext, InitialAcitivity.class);
        getActivity().finish();
    }

    @Override
    public void onClickItem(Object object, int position) {
        enableBtnSubmit();
    }

    private void enableBtnSubmit() {
        canSubmit = true;
        // The darker background is the only visual sign that Save now works; this class never
        // restores the original background.
        btnSave.setBackgroundResource(R.drawable.bg_btn_dark);
    }

    /**
     * Fetches the profile from the server only to show its address; the parsed user is a local
     * variable and does not replace the `user` field.
     */
    private void callAPIGetNameCity() {
        if (mContext == null) {
            return;
        }
        APIClient.getInstance(mContext).makeJsonRequest(0, "https://api.catalog-service.example/v1/api/user/getInfo", null, true, true, true, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // This local `user` hides the field of the same name, so the field keeps the
                // values the dialogs set.
                User user = null;
                try {
                    user = gson.fromJson(jsonObject.getString("data"), User.class);
                    txtArea.setText(user.getAddress());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {

            }
        });
    }

    private void showDialogSex() {
        // Each opening builds a new dialog and starts from the user's current sex, so a choice
        // cancelled earlier is not remembered.
        indexSex = user.getSex();

        dialogSelectSex = DialogUtils.create(getActivity(), R.layout.dialog_update_user_sex, R.style.Theme_Dialog);
        dialogSelectSex.setCancelable(true);

        btnSex1 = dialogSelectSex.findViewById(R.id.btn_sex_1);
        btnSex2 = dialogSelectSex.findViewById(R.id.btn_sex_2);
        btnSex3 = dialogSelectSex.findViewById(R.id.btn_sex_3);
        btnSexSubmit = dialogSelectSex.findViewById(R.id.btn_sex_submit);
        btnSexCancel = dialogSelectSex.findViewById(R.id.btn_sex_cancel);

        // Highlights the current value before the dialog is shown.
        updateSex(indexSex);

        btnSex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSex(1);
            }
        });

        btnSex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSex(2);
            }
        });

        btnSex3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSex(3);
            }
        });

        btnSexSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the pending value to the in-memory user only; it reaches the server when
                // Save runs callAPIEdit.
                user.setSex(indexSex);
                txtSex.setText(user.getSexString(getActivity()));
                dialogSelectSex.dismiss();
            }
        });

        btnSexCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSelectSex.dismiss();
            }
        });

        dialogSelectSex.show();
    }

    /**
     * Resets all three buttons to the plain style, then darkens the one for position. A value
     * outside 1 to 3, such as 0 for an unset field, leaves none highlighted, and Submit would
     * store that value unchanged.
     */
    private void updateSex(int position) {
        indexSex = position;
        btnSex1.setBackgroundResource(R.drawable.bg_btn_in_list);
        btnSex1.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        btnSex2.setBackgroundResource(R.drawable.bg_btn_in_list);
        btnSex2.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        btnSex3.setBackgroundResource(R.drawable.bg_btn_in_list);
        btnSex3.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        if (indexSex == 1) {
            btnSex1.setBackgroundResource(R.drawable.bg_btn_in_list_black);
            btnSex1.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        } else if (indexSex == 2) {
            btnSex2.setBackgroundResource(R.drawable.bg_btn_in_list_black);
            btnSex2.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        } else if (indexSex == 3) {
            btnSex3.setBackgroundResource(R.drawable.bg_btn_in_list_black);
            btnSex3.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        }
    }

    private void showDialogAge() {
        // Follows the same pattern as the sex dialog: a new dialog each time, starting from
        // user.getAge(), with the pending value kept in selectAgeId.
        selectAgeId = user.getAge();

        dialogSelectAge = DialogUtils.create(getActivity(), R.layout.dialog_update_user_age, R.style.Theme_Dialog);
        dialogSelectAge.setCancelable(true);

        btnAge1 = dialogSelectAge.findViewById(R.id.btn_age_1);
        btnAge2 = dialogSelectAge.findViewById(R.id.btn_age_2);
        btnAge3 = dialogSelectAge.findViewById(R.id.btn_age_3);
        btnAge4 = dialogSelectAge.findViewById(R.id.btn_age_4);
        btnAge5 = dialogSelectAge.findViewById(R.id.btn_age_5);
        btnAge6 = dialogSelectAge.findViewById(R.id.btn_age_6);
        btnAgeSubmit = dialogSelectAge.findViewById(R.id.btn_age_submit);
        btnAgeCancel = dialogSelectAge.findViewById(R.id.btn_age_cancel);

        updateUIAge(selectAgeId);

        btnAge1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUIAge(1);
            }
        });
        btnAge2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUIAge(2);
            }
        });
        btnAge3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUIAge(3);
            }
        });
        btnAge4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUIAge(4);
            }
        });
        btnAge5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUIAge(5);
            }
        });
        btnAge6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUIAge(6);
            }
        });
        btnAgeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the pending bracket to the in-memory user; it reaches the server only
                // through Save.
                user.setAge(selectAgeId);
                txtAge.setText(user.getAgeString(getActivity()));
                dialogSelectAge.dismiss();
            }
        });
        btnAgeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSelectAge.dismiss();
            }
        });

        dialogSelectAge.show();
    }

    /**
     * Resets all six buttons, then darkens the one matching value. Values outside 1 to 6 leave
     * every button plain.
     */
    private void updateUIAge(int value) {
        selectAgeId = value;
        btnAge1.setBackgroundResource(R.drawable.bg_btn_in_list_2);
        btnAge1.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        btnAge2.setBackgroundResource(R.drawable.bg_btn_in_list_2);
        btnAge2.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        btnAge3.setBackgroundResource(R.drawable.bg_btn_in_list_2);
        btnAge3.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        btnAge4.setBackgroundResource(R.drawable.bg_btn_in_list_2);
        btnAge4.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        btnAge5.setBackgroundResource(R.drawable.bg_btn_in_list_2);
        btnAge5.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        btnAge6.setBackgroundResource(R.drawable.bg_btn_in_list_2);
        btnAge6.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        if (selectAgeId == 1) {
            btnAge1.setBackgroundResource(R.drawable.bg_btn_in_list_2_black);
            btnAge1.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        } else if (selectAgeId == 2) {
            btnAge2.setBackgroundResource(R.drawable.bg_btn_in_list_2_black);
            btnAge2.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        } else if (selectAgeId == 3) {
            btnAge3.setBackgroundResource(R.drawable.bg_btn_in_list_2_black);
            btnAge3.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        } else if (selectAgeId == 4) {
            btnAge4.setBackgroundResource(R.drawable.bg_btn_in_list_2_black);
            btnAge4.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        } else if (selectAgeId == 5) {
            btnAge5.setBackgroundResource(R.drawable.bg_btn_in_list_2_black);
            btnAge5.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        } else if (selectAgeId == 6) {
            btnAge6.setBackgroundResource(R.drawable.bg_btn_in_list_2_black);
            btnAge6.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        }
    }

    /**
     * Handles a city tap from any CityAdapter. It stores the two values as pending area and city
     * ids, marks only the matching city as selected across all areas, and refreshes every adapter.
     */
    private OnClickItem<Integer> onClickItemList = new OnClickItem<Integer>() {
        @Override
        public void onClickItem(Integer idAreaTemp, int idCityTemp) {
            AccountFragment.this.idAreaTemp = idAreaTemp;
            AccountFragment.this.idCityTemp = idCityTemp;
            // For example, with areas A (id 3, cities 10 and 11) and B (id 4, city 12), the values
            // (4, 12) give indexArea 1 and indexCity 0, select city 12 and clear cities 10 and 11.
            for (int i = 0; i < listArea.size(); i++) {
                for (int j = 0; j < listArea.get(i).getCity().size(); j++) {
                    if (listArea.get(i).getId() == AccountFragment.this.idAreaTemp && listArea.get(i).getCity().get(j).getId() == AccountFragment.this.idCityTemp) {
                        indexArea = i;
                        indexCity = j;
                        listArea.get(i).getCity().get(j).setSelected(true);
                    } else {
                        listArea.get(i).getCity().get(j).setSelected(false);
                    }
                }
                // Uses the index of listArea to reach listAreaAdapter, which relies on
                // initViewArea keeping the two lists aligned.
                listAreaAdapter.get(i).notifyDataSetChanged();
            }
        }
    };

    private void showDialogArea() {
        // A new dialog is built each time, and its views replace the earlier ones in the fields,
        // so getArea and initViewArea draw into the latest dialog.
        dialogSelectArea = DialogUtils.create(getActivity(), R.layout.dialog_update_user_area, R.style.Theme_Dialog);
        dialogSelectArea.setCancelable(true);

        lCityMain = dialogSelectArea.findViewById(R.id.ll_city_main);
        llPref = dialogSelectArea.findViewById(R.id.ll_pref);
        tvPrefName = dialogSelectArea.findViewById(R.id.tv_pref_name);
        btnAreaSubmit = dialogSelectArea.findViewById(R.id.btn_area_submit);
        btnAreaCancel = dialogSelectArea.findViewById(R.id.btn_area_cancel);

        llPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel opens only after the prefecture list has loaded. It starts at
                // indexPref, and its choice comes back through onClickOk.
                if (dataPrefName.size() > 0) {
                    MyWheelview myWheelview = new MyWheelview(getActivity(), AccountFragment.this, dataPrefName, WheelView.MY_TEXT_ALIGN_CENTER, indexPref);
                    myWheelview.setCanceledOnTouchOutside(false);
                    myWheelview.setCancelable(false);
                    myWheelview.show();
                }
            }
        });

        btnAreaSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolves the pending ids against the current listArea again, because indexArea
                // and indexCity may point at a list from an earlier prefecture.
                boolean found = false;
                for (int i = 0; i < listArea.size(); i++) {
                    for (int j = 0; j < listArea.get(i).getCity().size(); j++) {
                        if (listArea.get(i).getId() == idAreaTemp && listArea.get(i).getCity().get(j).getId() == idCityTemp) {
                            indexArea = i;
                            indexCity = j;
                            found = true;
                        }
                    }
                }
                // Commits only when a real prefecture is chosen (not the placeholder with id -1),
                // the pending area id is not negative, and the pending pair exists in the loaded
                // areas. After a prefecture change the pending ids are -1, so Submit shows the
                // error until a city is tapped.
                if (dataPref.get(indexPref).getId() > 0 && idAreaTemp >= 0 && found) {
                    AccountFragment.this.idArea = idAreaTemp;
                    AccountFragment.this.idCity = idCityTemp;
                    // Updates only the in-memory user; callAPIEdit sends these ids when Save is
                    // confirmed.
                    user.setPrefId(dataPref.get(indexPref).getId());
                    user.setAreaId(AccountFragment.this.idArea);
                    user.setCityId(AccountFragment.this.idCity);
                    // indexArea and indexCity were just resolved above from the pending ids, so
                    // they point at the city whose ids were just committed.
                    user.setAddress(dataPref.get(indexPref).getName() + listArea.get(indexArea).getCity().get(indexCity).getName());
                    // The label shows the prefecture name followed directly by the city name, with
                    // no separator.
                    txtArea.setText(user.getAddress());

                    dialogSelectArea.dismiss();
                } else {
                    DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_error_select_pref_account), null);
                }
            }
        });


        btnAreaCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverts only the pending ids. The prefecture index and the city selection flags
                // keep their values until the next callAPIPref reloads them.
                idAreaTemp = idArea;
                idCityTemp = idCity;
                dialogSelectArea.dismiss();
            }
        });

        dialogSelectArea.show();
        // The prefecture request starts after the dialog is shown, so the lists fill in while the
        // dialog is already visible.
        callAPIPref();
    }

    @Override
    public void onClickOk(int position, Object obj) {
        idAreaTemp = -1;
        idCityTemp = -1;
        getArea(position);
    }

    /**
     * Rebuilds both prefecture lists on every dialog opening, with the placeholder first. If no
     * server entry matches the user's prefecture, indexPref keeps its previous value, which starts
     * at 0.
     */
    private void callAPIPref() {
        APIClient.getInstance(getActivity()).makeJsonRequest(0, "https://api.catalog-service.example/v1/api/user/pref", null, true, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    dataPref.clear();
                    dataPrefName.clear();
                    JSONArray data = jsonObject.getJSONArray("data");

                    ModelPref modelPrefDef = new ModelPref();
                    modelPrefDef.setId(-1);
                    modelPrefDef.setName(getString(R.string.txt_requite_select_value));
                    dataPref.add(modelPrefDef);
                    dataPrefName.add(modelPrefDef.getName());

                    for (int i = 0; i < data.length(); i++) {
                        ModelPref modelPref = gson.fromJson(data.get(i).toString(), ModelPref.class);
                        dataPref.add(modelPref);
                        dataPrefName.add(modelPref.getName());
                        if (modelPref.getId() == user.getPrefId()) {
                            // For example, a response [id 5, id 7] with user prefecture 7 matches
                            // at i = 1 and gives indexPref 2, after the placeholder and prefecture
                            // 5.
                            indexPref = i + 1;
                        }
                    }
                    // Resets the committed and pending ids from the user, so each opening starts
                    // from the user's current location, then loads the areas for the chosen
                    // prefecture.
                    idArea = user.getAreaId();
                    idAreaTemp = idArea;
                    idCity = user.getCityId();
                    idCityTemp = idCity;
                    getArea(indexPref);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {

            }
        });
    }

    private void callAPIArea(int idPPrefecture) {
        // A placeholder or other non-positive id sends no request; it clears the areas and redraws
        // an empty list.
        if (idPPrefecture <= 0) {
            listArea.clear();
            initViewArea();
            return;
        }
        String api = String.format("https://api.catalog-service.example/v1/api/user/areaByPref/%s", idPPrefecture + "");
        APIClient.getInstance(getActivity()).makeJsonRequest(0, api, null, true, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray data = jsonObject.getJSONArray("data");
                    listArea.clear();
                    for (int i = 0; i < data.length(); i++) {
                        // Each parsed area runs updateCity before it is added.
                        ModelArea modelArea = gson.fromJson(data.get(i).toString(), ModelArea.class);
                        modelArea.updateCity();
                        listArea.add(modelArea);
                    }
                    initViewArea();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {

            }
        });
    }

    /**
     * Rebuilds one row per area, each with a name and a grid of cities. listAreaAdapter is filled
     * in the same order as listArea.
     */
    private void initViewArea() {
        listAreaAdapter.clear();
        lCityMain.removeAllViews();
        // The container stays invisible during the rebuild and becomes visible once a row is
        // added, so with no areas it remains hidden.
        lCityMain.setVisibility(View.INVISIBLE);
        for (int i = 0; i < listArea.size(); i++) {
            View itemViewCity = LayoutInflater.from(getActivity()).inflate(R.layout.item_area, null, false);
            itemViewCity.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            TextView tvNameArea = itemViewCity.findViewById(R.id.tv_name_area);
            ScrollableGridView gridView = itemViewCity.findViewById(R.id.grid_view);
            tvNameArea.setText(listArea.get(i).getName());
            // Marks the pending city as selected before its adapter is created, so the grid opens
            // with that city highlighted.
            if (idAreaTemp == listArea.get(i).getId()) {
                for (int j = 0; j < listArea.get(i).getCity().size(); j++) {
                    if (idCityTemp == listArea.get(i).getCity().get(j).getId()) {
                        listArea.get(i).getCity().get(j).setSelected(true);
                    }
                }
            }
            CityAdapter cityAdapter = new CityAdapter(getActivity(), listArea.get(i).getCity());
            cityAdapter.setOnClickItem(onClickItemList);
            gridView.setAdapter(cityAdapter);
            listAreaAdapter.add(cityAdapter);
            lCityMain.addView(itemViewCity);
            lCityMain.setVisibility(View.VISIBLE);
        }
    }

    private void getArea(int indexPref) {
        // Acts only after the area dialog has been built at least once, since tvPrefName is null
        // until then. It stores the index, shows the prefecture name and loads that prefecture's
        // areas.
        if (tvPrefName != null) {
            this.indexPref = indexPref;
            tvPrefName.setText(dataPrefName.get(indexPref));
            callAPIArea(dataPref.get(indexPref).getId());
        }
    }

    @Override
    public int getTitle() {
        return R.string.menu_account;
    }
}
