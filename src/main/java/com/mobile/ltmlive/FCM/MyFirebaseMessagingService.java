/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification.
 * onMessageReceived reads the title and body, plus an optional numeric id and a link, and hands
 * them to showNotification2. showNotification2 posts the notification on a high-importance
 * channel, plays a packaged raw sound and vibrates briefly; tapping it opens cloveworldMain with
 * the link as an extra. showNotification is a plainer variant that posts on another channel under
 * another fixed id and carries no extras. The ringtone and vibrator fields are overwritten on
 * every call.
 */
package com.mobile.ltmlive.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.cloveworldMain;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

        Ringtone ringtone;
        Vibrator mVibrator;

        Context context;
    private static  final  String TAG = "MyGcmListenerService";

    /**
     * Called for each message that reaches this service. When the message has no notification
     * part, the title and body come from the data map under "title" and "body"; for example, data
     * {"title":"A","body":"B"} gives a notification titled "A" with text "B".
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A data-only message has no notification part; its title and body then come from the data.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) notification.getIcon();
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        String message = notification != null ? notification.getBody() : remoteMessage.getData().get("body");
        if (notification != null) notification.getSound();

        Object idValue = remoteMessage.getData().get("id");
        int id = 0;
        if (idValue != null){
            // A present but non-numeric "id" makes Integer.valueOf throw NumberFormatException,
            // which ends this call before any notification is posted.
            id = Integer.valueOf(idValue.toString());
        }

        // A null link when the key is absent; it is passed through as the "tty" extra.
        String link = remoteMessage.getData().get("link");

        showNotification2(getApplicationContext(),title,message,link);

        Log.d("Message from Firebase", "New message /" + title);
    }

    /**
     * The new registration token is only written to the log here.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("TOKENFIREBASE", s);
    }

    /**
     * Creates channel "channel-012" on Android O and later; creating it again on later calls keeps
     * its existing settings. Every call notifies with id 1012, so each new notification replaces
     * the previous one posted by this method.
     */
    public void showNotification(final Context context, final String title, final String text) {

        final NotificationManager[] mNotificationManager = {(NotificationManager) context.getSystemService(this.NOTIFICATION_SERVICE)};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel-012",
                    "Channel Name2",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager[0].createNotificationChannel(channel);
        }
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel-012")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setChannelId("channel-012")
                .setContentText(text);

        Intent resultIntent = new Intent(getApplicationContext(), cloveworldMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_IMMUTABLE
                );
        mBuilder.setContentIntent(resultPendingIntent);

        // The packaged sound plays straight away through a Ringtone, separate from any channel
        // sound, while the builder also asks for the default vibration pattern.
        ringtone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/definite2"));
        ringtone.play();
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mVibrator.vibrate(200);
        mNotificationManager[0].notify(1012, mBuilder.build());

    }

    /**
     * Uses channel "channel-013" and the fixed notification id 2, so a newer message replaces the
     * one shown. Because the PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, its
     * extras are refreshed with the latest link each time.
     */
    public void showNotification2(final Context context, final String title, final String text, String link) {

        NotificationManager[] mNotificationManager = {(NotificationManager) context.getSystemService(this.NOTIFICATION_SERVICE)};

        Bitmap remote_picture = null;
        remote_picture = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel-013",
                    "Channel Name3",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager[0].createNotificationChannel(channel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel-013")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setChannelId("channel-013")
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon( Bitmap.createScaledBitmap(remote_picture, 128, 128, false))
                .setContentText(text);

        Intent resultIntent = new Intent(getApplicationContext(), cloveworldMain.class);
        // "noti" set to "yes" marks a launch from this notification, "tty" carries the link, and
        // "uuid" and "uid" are set to empty strings.
        resultIntent.putExtra("noti", "yes");
        resultIntent.putExtra("tty", link);
        resultIntent.putExtra("uuid", "");
        resultIntent.putExtra("uid", "");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);
        stackBuilder.addParentStack(cloveworldMain.class);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        mBuilder.setContentIntent(resultPendingIntent);

        ringtone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/definite2"));
        ringtone.play();
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mVibrator.vibrate(200);
        mNotificationManager[0].notify(2, mBuilder.build());

    }
}
