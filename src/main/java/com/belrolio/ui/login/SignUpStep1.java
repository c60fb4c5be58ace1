/*
 * First sign-up step. The user picks one of three buttons or the submit button, and the value (1
 * to 3, or 0 from submit) goes into a new SignUpMessage. It is posted as a sticky event before
 * FragmentFactory shows page 8, so the next fragment can pick it up when it registers with
 * EventBus. The login link in tvLogin shows page 1 instead.
 */
package com.belrolio.ui.login;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.data.eventmessage.SignUpMessage;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.PartClickableTextView;
import com.belrolio.ui.login.method.ILoginCallback;

import org.greenrobot.eventbus.EventBus;

public class SignUpStep1 extends BaseLoginFragment implements ILoginCallback
{
    /**
     * Passed to makeLinks as the text in tvLogin that opens page 1; the link is drawn in red.
     */
    public static final String TEXT_CLICK_LOGIN = "ログイン";

    @BindView(R.id.tv_open_login)
    PartClickableTextView tvLogin;

    public static SignUpStep1 newInstance()
    {
        return new SignUpStep1();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign_up_step1;
    }

    @Override
    protected int getTheme() {
        return R.style.AppTheme_NoActionBar;
    }

    @Override
    protected void initOnCreateView() {
        super.initOnCreateView();
        ((NoMenuActivity)getActivity()).setCanClickLogo(false);
        hiddenKeyBoard();

        tvLogin.makeLinks( new Pair<>(TEXT_CLICK_LOGIN, view -> FragmentFactory.showPage(mContext, 1)));
        tvLogin.setLinkTextColor(Color.RED);
    }

    @Override
    public int getTitle() {
        return R.string.txt_signup_title;
    }

    @OnClick(R.id.btn_sex_submit)
    public void skipPage(){
        goNextPage(0);
    }

    @OnClick(R.id.btn_sex_1)
    public void onClickBtn1(){
        goNextPage(1);
    }

    @OnClick(R.id.btn_sex_2)
    public void onClickBtn2(){
        goNextPage(2);
    }

    @OnClick(R.id.btn_sex_3)
    public void onClickBtn3(){
        goNextPage(3);
    }

    private void goNextPage(int idSex) {
        SignUpMessage message = new SignUpMessage();
        // A fresh message is built on every click, so returning to this step and choosing again
        // replaces the earlier value.
        message.setSexID(idSex);

        // A sticky event stays stored until a subscriber removes it, so it reaches a fragment that
        // registers after this call.
        EventBus.getDefault().postSticky(new CustomEvent<>(message));

        FragmentFactory.showPage(mContext, 8);
    }
}
