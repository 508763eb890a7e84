/*
 * Drives the virtual-church flows against the local backend that AppTestBase starts: joining by
 * typed ID or by link, pass-code dialogs, the My Churches tab and VChurchPlayer. Each test acts
 * through real views and menu items, then waits for a toast or a dialog before it asserts. Started
 * activities are only recorded, so openPlayer and openStarted build the next one explicitly. Some
 * tests restart the backend on edited sample data to change a church's state or pass code partway
 * through.
 */
package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Virtual church: join by ID or link, private services, My Churches, and the service player. */
public class ChurchTest extends AppTestBase {

    /**
     * Picking the menu item only records an intent, and openStarted checks that the intent names
     * GetVirtualChurch before building that activity.
     */
    private GetVirtualChurch joinScreen(cloveworldMain home) {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.join_church));
        return openStarted(GetVirtualChurch.class);
    }

    /** Taps a view and waits for the answer: a toast, or the pass-code dialog. */
    private void tap(View view) {
        // The count is taken before the click, so a toast shown earlier cannot end the wait.
        int toasts = ShadowToast.shownToastCount();
        view.performClick();
        // Waits, up to waitFor's 15 second limit, for a new toast or a visible pass-code dialog; a
        // join that produces neither fails the test.
        waitFor(() -> ShadowToast.shownToastCount() > toasts || passDialog() != null);
    }

    private void join(GetVirtualChurch screen, String id) {
        ((EditText) screen.findViewById(R.id.code)).setText(id);
        tap(screen.findViewById(R.id.join));
    }

    private static AlertDialog passDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded to keep a loading spinner
        // from being taken for the pass-code prompt; a dialog that is not showing also gives null.
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
    }

    private static void verify(String code) {
        AlertDialog dialog = passDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String snackbars(View view) {
        // Collects the text of every shown snackbar in the tree, one per line, so a test can check
        // that exactly one appears; hidden snackbars are skipped.
        if (view.getId() == com.google.android.material.R.id.snackbar_text && view.isShown()) {
            return ((TextView) view).getText() + "\n";
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += snackbars(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    private ActivityController<VChurchPlayer> openPlayer() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VChurchPlayer.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VChurchPlayer.class, intent).setup();
    }

    private static String playing(VChurchPlayer player) {
        // Reads the URI of the current media item, so the tests check what was handed to the
        // player, not whether the stream loaded.
        return player.getSimplePlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private RecyclerView myChurches(cloveworldMain home) {
        return tab(home, 3).getView().findViewById(R.id.video_card);
    }

    @Test
    public void aChurchJoinedByItsIdPlaysItsServiceAndIsSavedInMyChurches() throws Exception {
        cloveworldMain home = launchHome();
        GetVirtualChurch screen = joinScreen(home);
        // GRACE01 needs no pass code, so the join goes straight to the player and the join screen
        // finishes.
        join(screen, "GRACE01");

        assertTrue(screen.isFinishing());
        VChurchPlayer player = openPlayer().get();
        assertEquals("Sunday Celebration Service", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle());
        assertEquals("http://media.invalid/vchurch/grace01/index.m3u8", playing(player));
        // row waits for the list to fill and fails if no row shows the name, so this line checks
        // that the join was saved.
        row(myChurches(home), "Grace Assembly Eastgate");
    }

    @Test
    public void eachAnswerOfTheChurchServerShowsItsMessage() throws Exception {
        cloveworldMain home = launchHome();
        GetVirtualChurch screen = joinScreen(home);
        join(screen, "");
        assertEquals("Church ID is required.", ShadowToast.getTextOfLatestToast());
        join(screen, "ZION33");
        assertEquals("Come back later", ShadowToast.getTextOfLatestToast());
        // ZION33 is offline: its toast comes first, and the snackbar naming the church appears
        // only after the main looper's clock moves on.
        advance(1000);
        assertEquals("Zion Fellowship Lakeview is offline\n", snackbars(screen.getWindow().getDecorView()));
        String[][] answers = {{"NOPE99", "Invalid church ID"}, {"PEACE55", "No active service available"},
                {"RIVER44", "You don't have access to this church services"}};
        for (String[] answer : answers) {
            join(screen, answer[0]);
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
        // With no active network the join reports that, and it neither opens the player nor closes
        // the screen.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        join(screen, "GRACE01");
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // None of these failed joins was saved, so My Churches still shows its empty-state view.
        assertEquals(View.VISIBLE, tab(home, 3).getView().findViewById(R.id.nos).getVisibility());
    }

    @Test
    public void aPrivateServiceAsksForItsPassCodeOnceAndIsSavedByName() throws Exception {
        cloveworldMain home = launchHome();
        GetVirtualChurch screen = joinScreen(home);
        join(screen, "HOPE22");
        // HOPE22 is private: an empty code is refused with a toast, and a wrong code opens
        // nothing.
        verify("");
        assertEquals("Enter pass code", ShadowToast.getTextOfLatestToast());
        join(screen, "HOPE22");
        verify("1234");
        assertEquals("Invalid access code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        join(screen, "HOPE22");
        verify("7788");
        assertEquals("http://media.invalid/vchurch/hope22/index.m3u8", playing(openPlayer().get()));
        row(myChurches(home), "Hope Chapel Northfield");

        // Once a code is accepted it is remembered, so a new join of HOPE22 skips the dialog and
        // shows a grant toast instead.
        GetVirtualChurch again = joinScreen(home);
        join(again, "HOPE22");
        assertNull(passDialog());
        assertEquals("Access granted", ShadowToast.getTextOfLatestToast());
        assertEquals("http://media.invalid/vchurch/hope22/index.m3u8", playing(openPlayer().get()));
    }

    @Test
    public void myChurchesRejoinsASavedChurchAndDeletesIt() throws Exception {
        cloveworldMain home = launchHome();
        join(joinScreen(home), "GRACE01");
        join(joinScreen(home), "HOPE22");
        verify("7788");
        // Drops the player starts made by the two joins, so that openPlayer below sees only the
        // starts made from the list.
        shadowOf(app).clearNextStartedActivities();

        RecyclerView list = myChurches(home);
        // A saved private church opens from its card without the dialog, and the go button of
        // another row joins that church the same way.
        tap(row(list, "Hope Chapel Northfield").findViewById(R.id.card_view));
        assertNull(passDialog());
        assertEquals("http://media.invalid/vchurch/hope22/index.m3u8", playing(openPlayer().get()));
        tap(row(list, "Grace Assembly Eastgate").findViewById(R.id.go));
        assertEquals("http://media.invalid/vchurch/grace01/index.m3u8", playing(openPlayer().get()));

        row(list, "Grace Assembly Eastgate").findViewById(R.id.delete).performClick();
        assertEquals("Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, "Hope Chapel Northfield").findViewById(R.id.delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab(home, 3).getView().findViewById(R.id.nos).getVisibility());
    }

    @Test
    public void myChurchesShowsTheServerAnswersAndAsksAgainForAChangedPassCode() throws Exception {
        // The first restart marks the sample churches online so that ZION33 can be joined and
        // saved; the second restart reads the file afresh, which puts ZION33 back offline and
        // gives HOPE22 a new code.
        restartBackend(json -> json.replace("\"offline\"", "\"online\""));
        cloveworldMain home = launchHome();
        join(joinScreen(home), "HOPE22");
        verify("7788");
        join(joinScreen(home), "ZION33");
        restartBackend(json -> json.replace("\"7788\"", "\"9900\""));
        shadowOf(app).clearNextStartedActivities();

        RecyclerView list = myChurches(home);
        // Tapping back_card on the saved ZION33 row now reports the offline state as a toast
        // rather than a snackbar.
        tap(row(list, "Zion Fellowship Lakeview").findViewById(R.id.back_card));
        assertEquals("Zion Fellowship Lakeview is offline", ShadowToast.getTextOfLatestToast());
        tap(row(list, "Hope Chapel Northfield").findViewById(R.id.card_view));
        // After the restart the stored code no longer matches, so the dialog appears again; the
        // old code is refused and the new one plays.
        verify("7788");
        assertEquals("Invalid access code", ShadowToast.getTextOfLatestToast());
        tap(row(list, "Hope Chapel Northfield").findViewById(R.id.card_view));
        verify("9900");
        assertEquals("http://media.invalid/vchurch/hope22/index.m3u8", playing(openPlayer().get()));
        tap(row(list, "Hope Chapel Northfield").findViewById(R.id.card_view));
        assertNull(passDialog());
        assertEquals("http://media.invalid/vchurch/hope22/index.m3u8", playing(openPlayer().get()));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(list, "Hope Chapel Northfield").findViewById(R.id.go).performClick();
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServicePlaysWithItsCommentsGoesFullScreenInLandscapeAndPausesWhenStopped() throws Exception {
        join(joinScreen(launchHome()), "GRACE01");
        ActivityController<VChurchPlayer> controller = openPlayer();
        VChurchPlayer player = controller.get();
        SimpleExoPlayer exo = player.getSimplePlayer();
        assertTrue(exo.getPlayWhenReady());
        // Under the test runner the stream may fail to load, so either a state other than idle or
        // a recorded error shows that preparation began.
        assertTrue(exo.getPlaybackState() != Player.STATE_IDLE || exo.getPlayerError() != null);
        row(player.findViewById(R.id.comment_rec), "Good morning church!");

        Configuration land = new Configuration(player.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        // In landscape the comments area is hidden and the player view fills the full height.
        assertEquals(View.GONE, player.findViewById(R.id.cm).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.findViewById(R.id.ply).getLayoutParams().height);
        // Pausing and then stopping the activity must clear playWhenReady on the same player
        // instance.
        controller.pause().stop();
        assertFalse(exo.getPlayWhenReady());
    }

    @Test
    public void linksJoinStreamOrOpenASpecialServiceAndOnlyTheJoinIsSaved() throws Exception {
        cloveworldMain home = launchHome();
        // Of the three link forms only the v form saves the church; GRACE01 is saved by the last
        // link, so the list ends with exactly one row.
        follow("https://ltmlive.example/stream/GRACE01");
        assertEquals("http://media.invalid/vchurch/grace01/index.m3u8", playing(openPlayer().get()));
        follow("https://ltmlive.example/special/HOPE22");
        verify("7788");
        assertEquals("http://media.invalid/vchurch/hope22/index.m3u8", playing(openPlayer().get()));
        follow("https://ltmlive.example/v/ZION33");
        assertEquals("Come back later", ShadowToast.getTextOfLatestToast());
        follow("https://ltmlive.example/v/GRACE01");
        assertEquals("http://media.invalid/vchurch/grace01/index.m3u8", playing(openPlayer().get()));
        RecyclerView list = myChurches(home);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, "Grace Assembly Eastgate");
    }

    /** Opens a link as the device would: it must lead to GetVirtualChurch. */
    private void follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Checks that the manifest's intent filters route this link to GetVirtualChurch, before
        // the activity is built directly with the same intent.
        assertEquals(GetVirtualChurch.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(GetVirtualChurch.class, view).setup();
        waitFor(() -> ShadowToast.shownToastCount() > toasts || passDialog() != null);
    }

    @Test
    public void aStreamLinkWithSpacesPlaysWithThemEscaped() throws Exception {
        // Puts a space in GRACE01's stream path, so the test checks that the app percent-encodes
        // it as %20 before playing.
        restartBackend(json -> json.replace("vchurch/grace01/", "vchurch/grace 01/"));
        join(joinScreen(launchHome()), "GRACE01");
        assertEquals("http://media.invalid/vchurch/grace%2001/index.m3u8", playing(openPlayer().get()));
    }
}
