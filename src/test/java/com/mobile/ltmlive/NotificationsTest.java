/*
 * Robolectric tests for two sources of notifications: FCM messages passed to
 * MyFirebaseMessagingService, and backend notifications fetched after the home screen launches.
 * Tests either hand the service a built RemoteMessage or rewrite the backend's notification JSON
 * and relaunch home. They then wait on the shadow NotificationManager for the posted notifications
 * and check channels, texts and the view counts in the backend store. Finally they send each
 * contentIntent and check which activity starts with which extras. The helper notifications waits
 * for at least a count and then demands exactly that count.
 */
package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import com.google.firebase.messaging.RemoteMessage;
import com.mobile.ltmlive.FCM.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push messages, and the notifications LTMNotificationService polls from the backend. */
public class NotificationsTest extends AppTestBase {

    @Test
    public void aPushMessageShowsItsNotificationWhoseTapOpensTheHome() throws Exception {
        Map<String, String> data = new HashMap<>();
        // The gcm.n. keys make the RemoteMessage carry a notification payload, unlike the
        // data-only push in the last test.
        data.put("gcm.n.e", "1");
        data.put("gcm.n.title", "Service tonight");
        data.put("gcm.n.body", "Join us at 7pm.");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("to").setData(data).build());

        List<Notification> posted = notifications(1);
        Notification n = posted.get(0);
        // The service must post on channel-013, create it with high importance and vibrate for 200
        // ms.
        assertEquals("channel-013", n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager().getNotificationChannel("channel-013").getImportance());
        assertEquals("Service tonight", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Join us at 7pm.", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Tapping must open the home screen with the "noti" extra set to "yes".
        n.contentIntent.send();
        cloveworldMain home = openStarted(cloveworldMain.class);
        assertEquals("yes", home.getIntent().getStringExtra("noti"));
    }

    @Test
    public void theHomeStartsThePollThatShowsTheBackendsNotificationsAndTheirTapsOpenTheirScreens() throws Exception {
        String kids = "{\"uid\":\"nt703\",\"title\":\"New episodes: Kids Bible Time\",\"message\":\"A new episode is out.\","
                + "\"duration\":\"24-12-2030 18:00:00\",\"destination\":\"VideoList\",\"uuid\":\"p303\","
                + "\"cover\":\"http://media.invalid/programs/p303.jpg\",\"date\":\"2024-11-04 17:00:00\",\"status\":\"on\"},";
        // The new entry is spliced in right after the array's opening bracket, so it becomes the
        // first notification and the seeded ones still follow.
        restartBackend(json -> json.replace("\"notifications\": [", "\"notifications\": [" + kids));
        // Launching home must request the POST_NOTIFICATIONS permission before any polling result
        // is checked.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(launchHome()).getLastRequestedPermission().requestedPermissions[0]);
        List<Notification> posted = notifications(3);
        // Each of the two seeded notifications is counted as viewed exactly once when shown.
        waitFor(() -> backend.store().count("nt701", "view") == 1 && backend.store().count("nt702", "view") == 1);

        Notification main = shown(posted, "Night of Bright Praise is live");
        assertNotNull(manager().getNotificationChannel(main.getChannelId()));
        assertTrue(main.contentIntent.isImmutable());
        // The collapsed title is the fixed app title; shown finds the notification by its expanded
        // title.
        assertEquals("CLoveWorld", main.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Join the Night of Bright Praise now.", main.extras.getString(Notification.EXTRA_TEXT));
        main.contentIntent.send();
        openStarted(LTM.class);

        // A VideoList destination passes the notification's uuid as the "uid" extra, together with
        // its cover.
        shown(posted, "New episodes: Rhythms of Grace").contentIntent.send();
        VideoList videos = openStarted(VideoList.class);
        assertEquals("p301", videos.getIntent().getStringExtra("uid"));
        assertEquals("http://media.invalid/programs/p301.jpg", videos.getIntent().getStringExtra("cover"));
        shown(posted, "New episodes: Kids Bible Time").contentIntent.send();
        assertEquals("p303", openStarted(VideoList.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void anExpiredNotificationIsSkippedTheBackendIsAskedOnceInTenMinutesAndEachUidIsShownOnce() throws Exception {
        // Moving one expiry date into 2020 expires that notification. Only one is posted, and
        // nt702 gets no view.
        restartBackend(json -> json.replace("24-12-2030 18:00:00", "24-12-2020 18:00:00"));
        launchHome();
        notifications(1);
        assertEquals(0, backend.store().count("nt702", "view"));

        String late = "{\"uid\":\"nt703\",\"title\":\"Prayer rally\",\"message\":\"Starts soon.\",\"duration\":\"0\","
                + "\"destination\":\"Main\",\"uuid\":\"\",\"cover\":\"\",\"date\":\"2024-11-04 17:00:00\",\"status\":\"on\"},";
        restartBackend(json -> json.replace("\"notifications\": [", "\"notifications\": [" + late));
        // Relaunching straight away must not fetch again, so the new notification stays unshown
        // and only one remains active.
        launchHome();
        settle(2000);
        assertEquals(1, manager().getActiveNotifications().length);

        // Pushing the stored next-fetch time into the past lets the next launch fetch again, which
        // posts "Prayer rally". nt701 was shown before and is neither posted again nor counted.
        app.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE).edit().putString("NotificationExp1", "01-1-2024 00:00:00").commit();
        launchHome();
        shown(notifications(2), "Prayer rally");
        waitFor(() -> backend.store().count("nt703", "view") == 1);
        assertEquals(0, backend.store().count("nt701", "view"));
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Waits until this many notifications are posted, and returns them. */
    private List<Notification> notifications(int count) {
        // Waiting for at least the count and then asserting equality makes any extra notification
        // fail the test.
        waitFor(() -> shadowOf(manager()).size() >= count);
        List<Notification> all = shadowOf(manager()).getAllNotifications();
        assertEquals(count, all.size());
        return all;
    }

    /** The posted notification whose expanded title is this one. */
    private static Notification shown(List<Notification> posted, String title) {
        for (Notification n : posted) {
            // String.valueOf turns a missing expanded title into "null", which never equals a
            // wanted title.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void aDataOnlyPushShowsItsTitleAndBodyAndItsTapCarriesItsLink() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        for (String link : new String[]{"https://ltm.example/news?v=n1001", "https://ltm.example/news?v=n1005"}) {
            Map<String, String> data = new HashMap<>();
            data.put("title", "Service tonight");
            data.put("body", "Join us at 7pm.");
            data.put("link", link);
            service.onMessageReceived(new RemoteMessage.Builder("to").setData(data).build());
            // Each data-only push must still leave exactly one posted notification. Its tap must
            // open home with that push's link in the "tty" extra.
            Notification n = notifications(1).get(0);
            assertEquals("Service tonight", n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Join us at 7pm.", n.extras.getString(Notification.EXTRA_TEXT));
            n.contentIntent.send();
            assertEquals(link, openStarted(cloveworldMain.class).getIntent().getStringExtra("tty"));
        }
    }
}
