package com.mobile.ltmlive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import com.mobile.ltmlive.Volley.VolleySingleton;
import com.mobile.ltmlive.backend.Backend;
import com.mobile.ltmlive.backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against a fresh backend stand-in on a free local port, and does
 * what the device would do with the activities and services the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("ltmlive.server", backend.baseUrl());
        System.setProperty("firestore.url", backend.firestoreUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() throws Exception {
        Field field = VolleySingleton.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        VolleySingleton volley = (VolleySingleton) field.get(null);
        if (volley != null) {
            volley.getRequestQueue().stop();
            field.set(null, null);
        }
        backend.stop();
    }

    /** Restarts the backend on data edited from the sample data file. */
    protected void restartBackend(java.util.function.UnaryOperator<String> edit) throws Exception {
        backend.stop();
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/data.json")), "UTF-8");
        backend = Backend.start(0, Store.parse(edit.apply(json)));
        System.setProperty("ltmlive.server", backend.baseUrl());
        System.setProperty("firestore.url", backend.firestoreUrl());
    }

    /** Pulls a list down to refresh it, as the user's swipe does. */
    protected void pull(SwipeRefreshLayout layout) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /** Lets the main looper run, with network answers arriving, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what the app posted for later. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the manifest's launcher activity, the home, and lets its start run. */
    protected cloveworldMain launchHome() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(cloveworldMain.class.getName().equals(intent.getComponent().getClassName()));
        cloveworldMain home = Robolectric.buildActivity(cloveworldMain.class, intent).setup().get();
        shadowOf(app).clearNextStartedActivities(); // the notification permission request
        settle(4000);
        return home;
    }

    /** Selects a tab of the home and returns the fragment it shows. */
    protected Fragment tab(cloveworldMain home, int position) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Lets the given app time pass in steps, running the services the app starts and letting
     * every Volley request in flight be answered before the clock moves on.
     */
    protected void settle(long millis) throws Exception {
        Field field = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
        field.setAccessible(true);
        Set<?> current = (Set<?>) field.get(VolleySingleton.getsInstance().getRequestQueue());
        for (long t = 0; t <= millis; t += 100) {
            long end = System.currentTimeMillis() + 10000;
            while (true) {
                runStartedServices();
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (current) {
                    if (current.isEmpty() || System.currentTimeMillis() > end) {
                        break;
                    }
                }
                Thread.sleep(10);
            }
            advance(100);
        }
    }

    /** Runs every service the app has asked to start, as the device would. */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type =
                    (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** The list row, scrolled into view, that shows this text somewhere in it. */
    protected View row(RecyclerView list, String text) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text that the app last handed to the share sheet. */
    protected String shared() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(Intent.ACTION_SEND.equals(intent.getAction()));
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The text of the snackbar the screen shows, or null. */
    protected static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null || !text.isShown() ? null : ((TextView) text).getText().toString();
    }

    /** The texts of the views with this id in every row of a list, all laid out at once. */
    protected static List<String> titles(RecyclerView list, int id) {
        // A second pass lays out what the first one loaded at the list's end.
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 40000);
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Opens the activity that the app asked for last, as the device would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openStarted(Class<T> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
