/*
 * Startup screen that prepares the local database, clears the launcher badge and then forwards
 * straight to MainActivity. onCreate runs in a fixed order: it sets the layout, creates the
 * database, binds the views, removes the badge count, then calls initView. initView sets up the
 * user through the application object, passes any launch extras on to MainActivity and removes
 * this activity from the task. ButterKnife wires the sign-up and login buttons to handlers that
 * open pages through FragmentFactory by number.
 */
package com.belrolio.ui.common;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.DatabaseConnection;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.utils.ActivityUtils;
import com.belrolio.utils.Logger;
import com.belrolio.utils.SharedPrefUtils;

import java.sql.SQLException;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Início acitivity
 */

public class InitialAcitivity extends AppCompatActivity {

    private static final String TAG = "InitialAcitivity";

    @OnClick(R.id.btn_sign_up)
    void onSignUp() {
        FragmentFactory.showPage(this, 7);
    }

    @OnClick(R.id.btn_login)
    void onlogin() {
        FragmentFactory.showPage(this, 1);
    }

    protected void initView() {
        ((BelroLioApplication) getApplication()).initUser();
        // The empty Bundle is the fallback, so gotoPageAnim gets a non-null extras argument even
        // when the activity was not opened from a notification.
        Bundle extras = new Bundle(); // para o caso que não é por uma notificação vem sem extras
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            // Limpa as notificações
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Any extras are taken as a sign of a notification launch, and cancelAll removes every
            // notification this app has posted, not only the one tapped.
            notificationManager.cancelAll();
        }

        ActivityUtils.gotoPageAnim(this, MainActivity.class, extras);
        // finishAffinity closes this activity and the ones below it that share its affinity, so
        // Back from MainActivity does not return here.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_v2);
        // The database is created before initView starts MainActivity, so it exists by the time
        // MainActivity runs.
        initDatabase();

        ButterKnife.bind(this);

        ShortcutBadger.removeCount(this);

        initView();
        //reset yahoo
        SharedPrefUtils.setYahooUser(this, "");
    }

    /**
     * Inicializar banco de dados
     */
    private void initDatabase() {
        DatabaseConnection db = new DatabaseConnection(this);
        try {
            db.createDatabase();
        } catch (SQLException e) {
            // A failure to create the database is only logged and printed, and startup still
            // continues to MainActivity.
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
}
