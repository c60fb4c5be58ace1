/*
 * Maps integer page constants to new fragment instances and opens a menu-less activity carrying a
 * chosen constant. showPage puts the constant in a Bundle under the TAG key and starts
 * NoMenuActivity through ActivityUtils. getFragment builds the BaseFragment that matches a
 * constant. The IntDef annotation limits accepted values to the nine constants, but only for tools
 * checking the source.
 */
package com.belrolio.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.login.LoginFragment;
import com.belrolio.ui.login.SignUpFragment;
import com.belrolio.ui.login.SignUpSNSFragment;
import com.belrolio.ui.login.SignUpStep1;
import com.belrolio.ui.login.SignUpStep2;
import com.belrolio.ui.login.SignUpStep3;
import com.belrolio.ui.payment.CreditCardFragment;
import com.belrolio.ui.payment.PaymentMethodFragment;
import com.belrolio.ui.user.AccountFragment;
import com.belrolio.utils.ActivityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FragmentFactory {
    /**
     * Also the Bundle key under which showPage stores the page constant.
     */
    public static final String TAG = "FragmentFactory";

    /**
     * Values 1 to 9 are the keys getFragment switches on. A new page needs a constant here, an
     * entry in the IntDef list and a switch case.
     */
    public static final int LOGIN_FRAGMENT = 1;
    public static final int SIGN_UP_FRAGMENT = 2;
    public static final int ACCOUNT_FRAGMENT = 3;
    public static final int PAYMENT_METHOD_FRAGMENT = 4;
    public static final int CREDIT_CARD = 5;
    public static final int SIGN_UP_SNS_FRAGMENT = 6;
    public static final int SIGN_UP_FRAGMENT_STEP1 = 7;
    public static final int SIGN_UP_FRAGMENT_STEP2 = 8;
    public static final int SIGN_UP_FRAGMENT_STEP3 = 9;


    /**
     * SOURCE retention means the check exists only at build time; at run time any int can reach
     * these methods.
     */
    @IntDef({LOGIN_FRAGMENT, SIGN_UP_FRAGMENT, ACCOUNT_FRAGMENT, PAYMENT_METHOD_FRAGMENT, CREDIT_CARD, SIGN_UP_SNS_FRAGMENT, SIGN_UP_FRAGMENT_STEP1, SIGN_UP_FRAGMENT_STEP2, SIGN_UP_FRAGMENT_STEP3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentToolbar {
    }


    @Nullable
    public static BaseFragment getFragment(@FragmentToolbar int fragmentToolbar) {
        // Stays null for values with no case, such as 0, hence the Nullable result.
        BaseFragment fragment = null;
        switch (fragmentToolbar) {

            case LOGIN_FRAGMENT:
                fragment = LoginFragment.newInstance();
                break;
            case SIGN_UP_FRAGMENT:
                fragment = SignUpFragment.newInstance();
                break;
            case SIGN_UP_FRAGMENT_STEP1:
                fragment = SignUpStep1.newInstance();
                break;
            case SIGN_UP_FRAGMENT_STEP2:
                fragment = SignUpStep2.newInstance();
                break;
            case SIGN_UP_FRAGMENT_STEP3:
                fragment = SignUpStep3.newInstance();
                break;
            case SIGN_UP_SNS_FRAGMENT:
                fragment = SignUpSNSFragment.newInstance();
                break;
            case ACCOUNT_FRAGMENT:
                fragment = AccountFragment.newInstance();
                break;
            case PAYMENT_METHOD_FRAGMENT:
                fragment = PaymentMethodFragment.newInstance();
                break;
            case CREDIT_CARD:
                fragment = CreditCardFragment.newInstance();
                break;
        }
        return fragment;
    }

    public static void showPage(Context context, @FragmentToolbar int fragmentToolbar) {
        Bundle b = new Bundle();
        b.putInt(TAG, fragmentToolbar);
        // The Bundle carries only the constant; no fragment is created here.
        ActivityUtils.gotoPageAnim(context, NoMenuActivity.class, b);
    }

}
