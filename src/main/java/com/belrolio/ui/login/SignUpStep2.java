package com.belrolio.ui.login;

import android.graphics.Color;
import android.os.Bundle;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * Second sign-up step. It adds an age id to the SignUpMessage from step 1 and passes it on.
 */
public class SignUpStep2 extends BaseLoginFragment implements ILoginCallback
{
    public static final String TEXT_CLICK_LOGIN = "ログイン";

    @BindView(R.id.tv_open_login)
    PartClickableTextView tvLogin;
    /**
     * This is set only from step 1's sticky event. goNextPage uses it without a null check, so it
     * must arrive before any age button is pressed.
     */
    private SignUpMessage message;

    public static SignUpStep2 newInstance()
    {
        return new SignUpStep2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the sticky message arrive before the view is created.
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
        // onStop unregisters, so returning needs registering again. The check skips it when
        // onCreate already registered.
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
    public void onMessageEvent(CustomEvent<SignUpMessage> event) {
        // A message already held is kept, so a sticky event delivered on a later register does not
        // replace it. That event is also left in place.
        if(this.message == null) {
            if (event != null) {
                this.message = event.objectItem;
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign_up_step2;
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

    /**
     * The submit button sends age id 0. Buttons 1 to 6 send their own number.
     */
    @OnClick(R.id.btn_age_submit)
    public void signUp(){
        goNextPage(0);
    }

    @OnClick(R.id.btn_age_1)
    public void onClickBtn1(){
        goNextPage(1);
    }

    @OnClick(R.id.btn_age_2)
    public void onClickBtn2(){
        goNextPage(2);
    }

    @OnClick(R.id.btn_age_3)
    public void onClickBtn3(){
        goNextPage(3);
    }

    @OnClick(R.id.btn_age_4)
    public void onClickBtn4(){
        goNextPage(4);
    }

    @OnClick(R.id.btn_age_5)
    public void onClickBtn5(){
        goNextPage(5);
    }

    @OnClick(R.id.btn_age_6)
    public void onClickBtn6(){
        goNextPage(6);
    }

    private void goNextPage(int idAge) {
        // The same object is updated and posted again, so the next page receives both the sex id
        // and the age id.
        message.setAgeID(idAge);

        EventBus.getDefault().postSticky(new CustomEvent<>(message));
        FragmentFactory.showPage(mContext, 9);
    }
}
