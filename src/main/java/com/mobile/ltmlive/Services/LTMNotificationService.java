package com.mobile.ltmlive.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mobile.ltmlive.LTM;
import com.mobile.ltmlive.NetworkUtil;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.VideoList;
import com.mobile.ltmlive.Volley.VolleySingleton;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls a server for broadcast notifications while the service runs. A Timer starts PollTask every
 * minute. PollTask uses a stored expiry time in SharedPreferences to limit real fetches to about
 * one every ten minutes, and only while the device reports a connection. GetNotification downloads
 * the list and marks each new uid in the same preferences so it is handled once. It shows an item
 * at once, or only if its scheduled time is at least a minute ahead. Each shown item is posted by
 * Notify and reported back by Views.
 */
public class LTMNotificationService extends Service {

    /**
     * Holds both the per-uid "set" markers and the "NotificationExp1" expiry time in one key
     * space.
     */
    SharedPreferences sp;
    Timer timer = new Timer();
    Uri notificationUri;
    Ringtone ringtone;
    Vibrator mVibrator;
    /**
     * Stored as fields, not locals, so PollTask and the response handler in GetNotification both
     * write the same values just before reading them.
     */
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    Date endd;
    Notification notification;
    AsyncHttpClient client;
    RequestQueue requestQueue;
    DataSql dataSql;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getApplicationContext().getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        dataSql = new DataSql(getApplicationContext());
    }

    /**
     * Each start command schedules PollTask with no delay and a 60,000 ms period on the service's
     * single Timer thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timer.schedule(new PollTask(), 0, 60 * 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Sends a GET to j_notification2.php and expects an object with a "Notification" array whose
     * items have string fields uid, title, message, duration, destination, uuid, cover and date. A
     * missing field throws JSONException, which ends the loop silently. Items handled before it
     * stay marked as seen.
     */
    public void GetNotification() {

        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        String url = SERVER.URL() + "j_notification2.php";
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray notifications = response.getJSONArray("Notification");

                    for (int i = 0; i < notifications.length(); i++) {
                        JSONObject json = notifications.getJSONObject(i);

                        String uid = json.getString("uid");
                        String title = json.getString("title");
                        String message = json.getString("message");
                        String duration = json.getString("duration");
                        String destination = json.getString("destination");
                        String uuid = json.getString("uuid");
                        String cover = json.getString("cover");
                        String date = json.getString("date");

                        // "Main" and "Partnership" both open LTM; any other destination opens
                        // VideoList.
                        Class aClass;
                        if (destination.equals("Main")) {
                            aClass = LTM.class;
                        } else if (destination.equals("Partnership")) {
                            aClass = LTM.class;
                        } else {
                            aClass = VideoList.class;
                        }

                        String notExist = sp.getString(uid, "");

                        // Only notifications not yet shown are handled
                        if (notExist.equals("")) {

                            // The uid is marked before the duration check. Each item is therefore
                            // judged only once, on the first poll that sees it, whether or not it
                            // ends up shown.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(uid, "set");
                            editor.commit();

                            // A duration of "0" means show now. Any other value is read as a
                            // target time in the "dd-M-yyyy HH:mm:ss" pattern.
                            if (duration.equals("0")) {
                                Notify(uid, title, message, aClass, uuid, cover);
                                Views(uid);
                            } else {
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss");

                                // The current time is rendered as wall-clock time in the
                                // Africa/Accra zone and parsed back in the device's default zone.
                                // Both sides of the difference are therefore compared as plain
                                // wall-clock strings.
                                DateTime dt = new DateTime();
                                DateTimeFormatter fmt = org.joda.time.format.DateTimeFormat.forPattern("dd-M-yyyy HH:mm:ss");
                                String nowa = dt.withZone(DateTimeZone.forID("Africa/Accra")).toString(fmt);

                                Date date11 = null;
                                String date22 = "";

                                try {
                                    date11 = sdf.parse(nowa);
                                    date22 = duration;

                                    Date date2 = sdf.parse(date22);
                                    long diff = date2.getTime() - date11.getTime();
                                    System.out.println("startDate : " + date11);
                                    System.out.println("endDate : " + date2);
                                    System.out.println("different : " + diff);

                                    endd = date2;

                                    // The difference is split into whole days, then hours, then
                                    // minutes. Worked example: now 12:00:00 and target 13:30:00 on
                                    // the same day give diff 5,400,000 ms, so days 0, hours 1 and
                                    // minutes 30. Integer division truncates toward zero, so a
                                    // target 90 s in the past gives minutes -1.
                                    long diffSeconds = diff / 1000 % 60;
                                    elapsedDays = diff / (24 * 60 * 60 * 1000);
                                    diff -= elapsedDays * (24 * 60 * 60 * 1000);
                                    elapsedHours = diff / (60 * 60 * 1000);
                                    diff -= elapsedHours * (60 * 60 * 1000);
                                    elapsedMinutes = diff / (60 * 1000);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // All three parts share the sign of diff, so y is at least 1
                                // exactly when the target is a minute or more ahead. With the
                                // numbers above y is 31 and the item is shown; with -1 it is not.
                                long y = elapsedDays + elapsedHours + elapsedMinutes;

                                if (y >= 1) {
                                    Notify(uid, title, message, aClass, uuid, cover);
                                    Views(uid);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        getRequest.setTag("jsoncontact");
        // 30-second timeout with zero retries; the error listener is empty, so a failed fetch just
        // waits for the next scheduled poll.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(getRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the Timer thread. On the first run it stores now plus ten minutes as the expiry and
     * fetches. On later runs it fetches, and stores a new expiry, only when fewer than 60 seconds
     * remain. For example, expiry 12:10:00 checked at 12:09:30 gives diff 30,000 ms, so every part
     * is 0, x is 0, it fetches and the new expiry is 12:19:30.
     */
    private  class  PollTask extends  TimerTask{
         @Override
         public void run(){

             NetworkUtil n = new NetworkUtil(getApplicationContext());
             String status = n.getConnectivityStatus();

             // Nothing is polled while NetworkUtil reports "none".
             if(!status.equals("none")){

                 String not_ex = sp.getString("NotificationExp1", "");

                 if (not_ex.equals("")) {

                     Date date11 = null;

                     SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss");

                     DateTime dt = new DateTime();
                     DateTimeFormatter fmt = org.joda.time.format.DateTimeFormat.forPattern("dd-M-yyyy HH:mm:ss");
                     String nowa = dt.withZone(DateTimeZone.forID("Africa/Accra")).toString(fmt);

                     try {
                         date11 = sdf.parse(nowa);
                     } catch (ParseException e) {
                         e.printStackTrace();
                     }

                     // The expiry is written in the same pattern that the else branch parses, so
                     // the stored string can be read back on the next run.
                     Calendar cal = Calendar.getInstance();
                     cal.setTime(date11);
                     cal.add(Calendar.MINUTE, 10);
                     String date22 = sdf.format(cal.getTime());

                     SharedPreferences.Editor editor = sp.edit();
                     editor.putString("NotificationExp1", date22);
                     editor.commit();

                     /**
                      * Extract News
                      */

                     GetNotification();


                 } else {

                     SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss");

                     DateTime dt = new DateTime();
                     DateTimeFormatter fmt = org.joda.time.format.DateTimeFormat.forPattern("dd-M-yyyy HH:mm:ss");
                     String nowa = dt.withZone(DateTimeZone.forID("Africa/Accra")).toString(fmt);

                     Date date11 = null;

                     String date22 = sp.getString("NotificationExp1", "");

                     try {
                         date11 = sdf.parse(nowa);
                         Date date2 = sdf.parse(date22);
                         long diff = date2.getTime() - date11.getTime();
                         System.out.println("startDate : " + date11);
                         System.out.println("endDate : " + date2);
                         System.out.println("different : " + diff);

                         endd = date2;

                         long diffSeconds = diff / 1000 % 60;
                         elapsedDays = diff / (24 * 60 * 60 * 1000);
                         diff -= elapsedDays * (24 * 60 * 60 * 1000);
                         elapsedHours = diff / (60 * 60 * 1000);
                         diff -= elapsedHours * (60 * 60 * 1000);
                         elapsedMinutes = diff / (60 * 1000);
                     } catch (ParseException e) {
                         e.printStackTrace();
                     }

                     // x is not above 0 when the expiry has passed or is less than a minute away;
                     // otherwise the run does nothing and waits for the next one.
                     long x = elapsedDays + elapsedHours + elapsedMinutes;
                     if (x <= 0) {

                         sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss");

                         dt = new DateTime();
                         fmt = org.joda.time.format.DateTimeFormat.forPattern("dd-M-yyyy HH:mm:ss");
                         nowa = dt.withZone(DateTimeZone.forID("Africa/Accra")).toString(fmt);

                         date11 = null;


                         try {
                             date11 = sdf.parse(nowa);
                         } catch (ParseException e) {
                             e.printStackTrace();
                         }

                         Calendar cal = Calendar.getInstance();
                         cal.setTime(date11);
                         cal.add(Calendar.MINUTE, 10);
                         date22 = sdf.format(cal.getTime());

                         SharedPreferences.Editor editor = sp.edit();
                         editor.putString("NotificationExp1", date22);
                         editor.commit();

                         GetNotification();
                     }
                 }
             }
         }
    }

    /**
     * The id is the current time in milliseconds cast to int. It serves as both the notification
     * id and the PendingIntent request code, so each notification keeps its own uid and cover
     * extras under FLAG_UPDATE_CURRENT. The collapsed title is fixed, while the item's title
     * appears as the ticker and the expanded title.
     */
    public void Notify(String uid, String title, String message, Class destination, String identity, String cover) {

        int randomNumId = (int) Calendar.getInstance().getTimeInMillis();
        Bitmap remote_picture = null;
        remote_picture = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("channel-014",
                    "Channel Name4",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-014")
                .setAutoCancel(true)
                .setContentTitle("CLoveWorld")
                .setTicker(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLargeIcon( Bitmap.createScaledBitmap(remote_picture, 128, 128, false));

// Moves the big view style object into the notification object.
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(message);
        bigStyle.setBigContentTitle(title);
        mBuilder.setStyle(bigStyle);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);


        Intent resultIntent = new Intent(getApplicationContext(), destination);
        resultIntent.putExtra("uid", identity);
        resultIntent.putExtra("cover", cover);
        // The stack puts LTM under the destination screen, along with any parent activities
        // declared for these classes, so the destination opens with LTM beneath it.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        Intent intent = new Intent(getApplicationContext(), LTM.class);
        stackBuilder.addParentStack(LTM.class);
        stackBuilder.addNextIntent(intent);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        randomNumId,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        mBuilder.setContentIntent(resultPendingIntent);

        // The default notification sound and a 500 ms vibration run after posting, independent of
        // the channel settings.
        mNotificationManager.notify(randomNumId, mBuilder.build());

        notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(),
                notificationUri);
        ringtone.play();

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mVibrator.vibrate(500);
    }

    /**
     * Reports that the uid was shown by sending a GET to notification_view_con.php with it in the
     * query string. Both handlers are empty, so the outcome is never checked.
     */
    public void Views(String tid) {
        String url2 = SERVER.URL() + "notification_view_con.php?uid=" + tid;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url2, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }
}
