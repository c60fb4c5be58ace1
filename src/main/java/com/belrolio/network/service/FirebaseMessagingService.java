/*
 * Handles Firebase Cloud Messaging callbacks. onMessageReceived turns a message with a
 * notification payload into a local notification, forwarding at most one known data key and its
 * value. sendNotification builds a notification that opens MainActivity with that key as an extra,
 * creates a channel on Android O and later, posts it and sets the launcher badge to 1 through
 * messageHandler. onNewToken only stores the token and flags it for registration.
 */
package com.belrolio.network.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.fast_pick.app.R;
import com.belrolio.network.request.RegisterFireBaseRequest;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.utils.Logger;
import com.belrolio.utils.SharedPrefUtils;
import com.google.firebase.messaging.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * service.
     */
    Handler messageHandler = new Handler();
    /**
     * Data keys passed on to MainActivity as an extra under the same name, so the activity reads
     * the value by this key.
     */
    public static String KEY_PUSH_NOTIFICATION_OPEN_HISTORY = "order_id";
    public static String KEY_PUSH_NOTIFICATION_OPEN_INFORMATION = "information_id";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null && remoteMessage.getData() != null) {
            // Only reached when a notification payload exists, so data-only messages show nothing.
            // order_id is checked first: data with order_id 5 and information_id 9 forwards only
            // order_id with value 5.
            if(remoteMessage.getData().containsKey(KEY_PUSH_NOTIFICATION_OPEN_HISTORY)){
                sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),remoteMessage.getData().get(KEY_PUSH_NOTIFICATION_OPEN_HISTORY),KEY_PUSH_NOTIFICATION_OPEN_HISTORY);
            }
             else if(remoteMessage.getData().containsKey(KEY_PUSH_NOTIFICATION_OPEN_INFORMATION)){
                sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),remoteMessage.getData().get(KEY_PUSH_NOTIFICATION_OPEN_INFORMATION),KEY_PUSH_NOTIFICATION_OPEN_INFORMATION);
            }else
                sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),"","");
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        Logger.d(TAG, "Refreshed token: " + refreshedToken);

        // The token is saved and flagged true here; RegisterFireBaseRequest clears the flag after
        // a successful upload.
        SharedPrefUtils.setFireBase(this, refreshedToken);
        SharedPrefUtils.setFirebaseRegister(this, true);
    }

    private void sendRegistrationToServer(String token) {
        new RegisterFireBaseRequest(this, null, token).run(this);
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageTitle FCM message title.
     * @param messageBody FCM message body.
     */
    private void sendNotification(String messageTitle, String messageBody, String valueNetifivation,String keyNotification) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // An empty value means the message carried neither key, so no extras are attached.
        if(!valueNetifivation.isEmpty()){
            Bundle bundle = new Bundle();
            bundle.putString(keyNotification, valueNetifivation);
            intent.putExtras(bundle);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, because extras are not part of PendingIntent matching; each new
        // notification replaces its extras. FLAG_IMMUTABLE is required when targeting Android 12
        // or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Falls back to the app name when the payload has no title or an empty one.
        String title = this.getResources().getString(R.string.app_name);
        if (messageTitle != null && !messageTitle.isEmpty()) {
          title = messageTitle;
        }

        // On Android O and later the channel's settings, not this builder value, decide the sound
        // that plays.
        Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/button84");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
            .setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(R.mipmap.ic_launcher_white)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setVibrate(new long[]{2000, 2000, 2000, 2000})
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);

        // On O and later a notification needs a channel, so one is built and registered before
        // posting.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_round));

            // If Build Version is Oreo or Higher
            int notificationId = 901234;
            String channelId = "901239";
            notificationBuilder.setChannelId(channelId);
            NotificationChannel channel = new NotificationChannel(channelId,
                    this.getResources().getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Calling this again with the same id leaves the existing channel's importance, lights
            // and vibration unchanged, so the first call's settings stay in force.
            notificationManager.createNotificationChannel(channel);

            Notification notification = notificationBuilder.build();
            ShortcutBadger.applyNotification(getApplicationContext(), notification, 1);

            // A fixed id means each new notification replaces the previous one instead of
            // stacking; the older-version branch does the same with id 0.
            notificationManager.notify(notificationId, notification);

        } else {
            Notification notification = notificationBuilder.build();
            ShortcutBadger.applyNotification(getApplicationContext(), notification, 1);
            notificationManager.notify(0, notification);
        }

        // The badge is set to 1, not incremented, so several messages still show 1.
        displayBadge(this, 1);
    }

    /**
     * Posts the update through messageHandler so it runs on that handler's looper thread.
     */
    public void displayBadge(final Context context, final int badga) {
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                ShortcutBadger.applyCount(context, badga);
            }
        };
        messageHandler.post(runnable);
    }
}
