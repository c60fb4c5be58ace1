/*
 * Briefly shown activity that stores the URI it was opened with, sets the do-back flag, and then
 * closes itself after a short delay.
 */
package com.belrolio.ui.payment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.fast_pick.app.R;
import com.belrolio.ui.base.BaseActivity;
import com.belrolio.utils.SharedPrefUtils;

public class CompleteLineActivity extends BaseActivity {

    public static CompleteLineActivity newInstance() {
        return new CompleteLineActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(CompleteLineActivity.this);

        Uri uri = this.getIntent().getData();

        // With no data URI, nothing is stored for the finish value.
        if( uri != null) {
            SharedPrefUtils.setLinePayFinish(this, uri.toString());
        }

        SharedPrefUtils.setDoBack(this, true);

        // After 500 ms, onBackPressed closes this activity and returns to the screen beneath it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 500);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complete;
    }

    @Override
    protected void initView() {

    }

}
