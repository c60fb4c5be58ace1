package com.belrolio.network.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.history.Member;
import com.belrolio.ui.history.OrderHistoryDetailFragment;
import com.belrolio.ui.notice.NoticeDetailFragment;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push notifications route to an order or a notice; a new token registers the device. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

    /** A push about an order posts a notification; opening it shows the order once, not again on the next resume. */
    @Test
    public void orderPushOpensTheOrderOnce() throws Exception {
        Member m = Member.fresh();
        int id = m.order(1, 0, 5, 1, 450, 90);
        Session.logIn(m.email, Member.PASSWORD);
        Intent tap = push("order_id", "" + id);

        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, tap).setup();
        MainActivity main = opened.get();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.tv_shop_name) != null
                && "麺処 さくら 新宿店".contentEquals(((TextView) main.findViewById(R.id.tv_shop_name)).getText()), 20000));
        assertTrue(notifications().getAllNotifications().isEmpty());
        int screens = main.getSupportFragmentManager().getBackStackEntryCount();

        opened.pause().stop().restart().start().resume();
        Host.idle();
        assertEquals(screens, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_content) instanceof OrderHistoryDetailFragment);
    }

    /** A new token is kept and marked pending; the next MainActivity of a member registers the device and clears the mark. */
    @Test
    public void newTokenIsRegisteredForTheMember() throws Exception {
        Member m = Member.fresh();
        Session.device();
        // a real device has an id; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Robolectric.setupService(FirebaseMessagingService.class).onNewToken("token-j31");
        assertTrue(SharedPrefUtils.getFireBaseRegister(RuntimeEnvironment.getApplication()));

        MainActivity main = Session.logIn(m.email, Member.PASSWORD);
        assertTrue(Host.idleUntil(() -> !SharedPrefUtils.getFireBaseRegister(main), 20000));
        assertEquals("token-j31", SharedPrefUtils.getFireBase(main));
    }

    /** Routing: order_id wins over information_id, information_id opens the notice, no key opens no detail, no notification part posts nothing. */
    @Test
    public void pushRoutingByOrderOrInformationId() throws Exception {
        Session.device();
        Bundle dataOnly = new Bundle();
        dataOnly.putString("order_id", "12");
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(dataOnly));
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertNull(push().getExtras());
        Intent both = push("order_id", "12", "information_id", "3");
        assertEquals("12", both.getStringExtra("order_id"));
        assertFalse(both.hasExtra("information_id"));

        Session.logIn(Member.fresh().email, Member.PASSWORD);
        Intent notice = push("information_id", "2");
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, notice).setup().get();
        assertTrue(Host.idleUntil(() -> opened.getSupportFragmentManager().findFragmentById(R.id.container_content) instanceof NoticeDetailFragment
                && Host.visibleTexts(opened.findViewById(R.id.container_content)).contains("特製味噌ラーメン 数量限定販売"), 20000));
    }

    /** Delivers a push with a notification part and the data pairs; returns the intent its notification opens. */
    private static Intent push(String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "お知らせ");
        bundle.putString("gcm.n.body", "本文");
        for (int n = 0; n < data.length; n += 2) bundle.putString(data[n], data[n + 1]);
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        Notification posted = notifications().getNotification(901234);
        assertEquals("お知らせ", posted.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        posted.contentIntent.cancel(); // Robolectric merges FLAG_UPDATE_CURRENT extras; a device replaces them
        return opens;
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
