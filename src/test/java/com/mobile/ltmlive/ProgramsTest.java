/*
 * These Robolectric tests check the program screens of the app against the local HTTP backend that
 * AppTestBase starts. Each test starts from the home activity and opens programs from its program
 * strip, the Videos tab or the VOD channel list, then checks the titles that the RecyclerViews
 * show and which activity opens next. The tests also cover playing a program video in Player,
 * replacing it with a related video, going full screen, opening video links and searching the
 * stored videos. Changes to the backend's Store through bump, restartBackend or stop let the tests
 * check reordering and failed loads.
 */
package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.ocpsoft.prettytime.PrettyTime;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

/** Programs: the catalogue, a program's videos, watching one in Player, and search. */
public class ProgramsTest extends AppTestBase {
    private static final String V501 = "http://media.invalid/vod/v501.mp4";
    private static final String V502 = "http://media.invalid/vod/v502.mp4";
    private static String playing() {
        // Returns the URI last given to the player fragment's VideoView, as Robolectric's shadow
        // recorded it, so the tests can check which video Player chose without real playback.
        return shadowOf(player_frag.videoView).getVideoURIString();
    }

    /** Opens a program from the home's program strip: its VideoList, with the videos' answer in. */
    private VideoList program(cloveworldMain home, String title) throws Exception {
        // The strip is read from the first tab of the home, and the click goes to the row whose
        // title matches, so the name must match the program's title exactly.
        row(tab(home, 0).getView().findViewById(R.id.program_list), title).performClick();
        VideoList list = openStarted(VideoList.class);
        settle(300);
        return list;
    }

    @Test
    public void theProgramStripOpensSubcategoryForASubProgramAndVideoListForTheOthers() throws Exception {
        cloveworldMain home = launchHome();
        row(tab(home, 0).getView().findViewById(R.id.program_list), "Faith Conversations").performClick();
        Subcategory seasons = openStarted(Subcategory.class);
        RecyclerView list = seasons.findViewById(R.id.video_card);
        // This program has seasons, so the click opens Subcategory instead of VideoList, and the
        // season cards are expected in the order the list shows them.
        assertEquals(List.of("Faith Conversations - Season 2", "Faith Conversations - Season 1"), titles(list, R.id.title));

        row(list, "Faith Conversations - Season 1").findViewById(R.id.card_view).performClick();
        VideoList season = openStarted(VideoList.class);
        // The season's videos arrive asynchronously, so the test polls until both rows are bound
        // before it compares titles; reading the list at once could see it empty.
        waitFor(() -> titles(season.findViewById(R.id.video_card), R.id.title3).size() == 2);
        assertEquals(List.of("Faith Conversations S1E2: The Fisherman", "Faith Conversations S1E1: A Nurse's Story"),
                titles(season.findViewById(R.id.video_card), R.id.title3));

        VideoList kids = program(home, "Kids Bible Time");
        // An ordinary program goes straight to VideoList, and its uid and cover image travel as
        // intent extras for that screen to load its videos.
        assertEquals("p303", kids.getIntent().getStringExtra("uid"));
        assertEquals("http://media.invalid/programs/p303.jpg", kids.getIntent().getStringExtra("cover"));
    }

    @Test
    public void theVideosTabAndASpecialChannelListTheProgramsOfTheSync() throws Exception {
        cloveworldMain home = launchHome();
        Tab_videos videos = (Tab_videos) tab(home, 2);
        pull(videos.getView().findViewById(R.id.swiperefresh));
        // The long wait lets the reload started by the pull finish before the list is read.
        settle(5500);
        RecyclerView list = videos.getView().findViewById(R.id.video_card);
        assertEquals(List.of("Rhythms of Grace", "Faith Conversations", "Kids Bible Time"), titles(list, R.id.title));
        // The backend's video count for a program adds its own videos that are not deleted or
        // offline and those of its sub-programs, and the row shows that figure as "N videos".
        assertEquals("2 videos", ((TextView) row(list, "Rhythms of Grace").findViewById(R.id.views)).getText().toString());

        // The special channel opens LTM, and a program there with seasons opens Subcategory in the
        // same way as from the program strip.
        row(tab(home, 0).getView().findViewById(R.id.channel_list), "Bright Light On Demand").performClick();
        LTM ltm = openStarted(LTM.class);
        row(ltm.findViewById(R.id.video_card), "Faith Conversations").findViewById(R.id.card_view).performClick();
        openStarted(Subcategory.class);
    }

    @Test
    public void VODChannelsListsTheProgramsOnNewestFirstAndAPullReloadsThem() throws Exception {
        // The regex changes only the status of the p302 object: [^}]* cannot cross a closing
        // brace, so the "status" it matches is inside that program's own object. With p302
        // switched off, the list is expected to hold only the other two programs.
        restartBackend(json -> json.replaceFirst("(\"uid\": \"p302\"[^}]*\"status\": )\"on\"", "$1\"off\""));
        tab(launchHome(), 0).getView().findViewById(R.id.morepro).performClick();
        VODChannels vod = openStarted(VODChannels.class);
        RecyclerView list = vod.findViewById(R.id.video_card);
        row(list, "Kids Bible Time");
        assertEquals(List.of("Rhythms of Grace", "Kids Bible Time"), titles(list, R.id.title));

        // The backend lists programs by descending numeric id, so adding 10 to p303's id puts Kids
        // Bible Time ahead of Rhythms of Grace once the pull has reloaded the list.
        backend.store().bump(new String[]{"programs"}, "p303", "id", 10);
        SwipeRefreshLayout swipe = vod.findViewById(R.id.swiperefresh);
        pull(swipe);
        settle(5500);
        // The reordered titles appear only after the refresh has landed, so the test polls for
        // them, and the spinner must have stopped by then.
        waitFor(() -> titles(list, R.id.title).equals(List.of("Kids Bible Time", "Rhythms of Grace")));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aProgramsVideosAreListedUnderItsCover() throws Exception {
        VideoList list = program(launchHome(), "Rhythms of Grace");
        RecyclerView videos = list.findViewById(R.id.video_card);
        View giving = row(videos, "Rhythms of Grace: The Joy of Giving");
        assertEquals(List.of("Rhythms of Grace: The Joy of Giving", "Rhythms of Grace: Walking in Peace"),
                titles(videos, R.id.title3));
        // The expected text is built with PrettyTime from the same timestamp at test time, so it
        // stays relative to now; SimpleDateFormat reads the date in the JVM's default time zone,
        // as the app is expected to.
        String when = new PrettyTime().format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-10-21 20:00:00"));
        assertEquals(when, ((TextView) giving.findViewById(R.id.date)).getText().toString());
        assertEquals("http://media.invalid/programs/p301.jpg", list.getIntent().getStringExtra("cover"));
    }

    @Test
    public void aVideoPlaysWithItsCommentsAndARelatedOneReplacesItInPlace() throws Exception {
        cloveworldMain home = launchHome();
        VideoList list = program(home, "Rhythms of Grace");
        // The click goes to the row's container view, which is the part that starts Player.
        row(list.findViewById(R.id.video_card), "Rhythms of Grace: Walking in Peace").findViewById(R.id.container).performClick();
        Player player = openStarted(Player.class);
        settle(500);

        assertEquals(V501, playing());
        // count reads the view counter of v501 in the Store, which each call to a view-report
        // endpoint raises by one, so this number checks that opening the video reported a view.
        assertEquals(641, backend.store().count("v501", "view"));
        row(comment_frag.recyclerView, "Great message.");
        RecyclerView related = player.findViewById(R.id.comment_rec);
        row(related, "Rhythms of Grace: The Joy of Giving").findViewById(R.id.card_view).performClick();
        settle(500);
        // A related video is swapped into the running Player: no new activity is started, and the
        // URI, the toolbar title and the comment list all change to the new video, which has no
        // comments.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(V502, playing());
        assertEquals("Rhythms of Grace: The Joy of Giving", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle());
        assertEquals(0, comment_frag.recyclerView.getAdapter().getItemCount());

        // The max menu item hands the video now playing, v502 and not the first one opened, to
        // FullPlayer.
        shadowOf(player).clickMenuItem(R.id.max);
        FullPlayer full = openStarted(FullPlayer.class);
        assertEquals(V502, shadowOf((VideoView) full.findViewById(R.id.videoplayer)).getVideoURIString());
    }

    @Test
    public void aVideoLinkOpensPlayerOnTheStoredVideoItNames() throws Exception {
        cloveworldMain home = launchHome();
        program(home, "Rhythms of Grace");

        // Both link forms carry the video id in the v parameter, one over https with an extra
        // parameter and one over plain http.
        for (String link : new String[]{"https://video.example/video?v=v502&tag=giving", "http://video.example/video?v=v501"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            // resolveActivity checks that the manifest's intent filter sends these links to Player
            // before Player is built with the intent.
            assertEquals(Player.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            Robolectric.buildActivity(Player.class, view).setup();
            settle(300);
            // The expected video follows from the link: the one ending in "giving" names v502 and
            // the other names v501.
            assertEquals(link.endsWith("giving") ? V502 : V501, playing());
        }
    }

    @Test
    public void searchNarrowsTheStoredVideosAsLettersAreTyped() throws Exception {
        cloveworldMain home = launchHome();
        // Opening both programs first has the app fetch and store their videos, which the search
        // screen then searches.
        program(home, "Rhythms of Grace");
        program(home, "Kids Bible Time");

        shadowOf(home).clickMenuItem(R.id.search_videos);
        SearchPrograms search = openStarted(SearchPrograms.class);
        EditText input = search.findViewById(R.id.search_input);
        RecyclerView list = search.findViewById(R.id.video_card);
        input.setText("i");
        // A single letter matches three stored titles, and "in" narrows them to the two Rhythms of
        // Grace videos.
        assertEquals(3, titles(list, R.id.title).size());
        input.setText("in");
        assertEquals(List.of("Rhythms of Grace: The Joy of Giving", "Rhythms of Grace: Walking in Peace"), titles(list, R.id.title));
        // "ing in" is matched as one string across words, so only "Walking in Peace" still matches
        // it.
        input.setText("ing in");
        assertEquals(List.of("Rhythms of Grace: Walking in Peace"), titles(list, R.id.title));
        // Clearing the field empties the results instead of listing everything.
        input.setText("");
        assertEquals(0, titles(list, R.id.title).size());
        input.setText("noah");
        row(list, "Kids Bible Time: Noah's Boat").findViewById(R.id.card_view).performClick();
        openStarted(Player.class);
        settle(300);
        assertEquals("http://media.invalid/vod/v503.mp4", playing());
    }

    @Test
    public void offlinePullsOfTheCatalogueAndAProgramSayNoInternetAndStop() throws Exception {
        cloveworldMain home = launchHome();
        tab(home, 0).getView().findViewById(R.id.morepro).performClick();
        VODChannels vod = openStarted(VODChannels.class);
        VideoList list = program(home, "Rhythms of Grace");
        // A null active network makes the app see no connection, so each of the three pulls must
        // show the toast and stop its spinner without reaching the backend.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (SwipeRefreshLayout swipe : List.<SwipeRefreshLayout>of(vod.findViewById(R.id.swiperefresh),
                list.findViewById(R.id.pullToRefresh), tab(home, 2).getView().findViewById(R.id.swiperefresh))) {
            ShadowToast.reset();
            pull(swipe);
            assertEquals("No internet", ShadowToast.getTextOfLatestToast());
            assertFalse(swipe.isRefreshing());
        }
    }

    @Test
    public void aPullWhoseVideosCannotBeFetchedStopsAndSaysNoInternet() throws Exception {
        VideoList list = program(launchHome(), "Rhythms of Grace");
        row(list.findViewById(R.id.video_card), "Rhythms of Grace: The Joy of Giving");
        SwipeRefreshLayout swipe = list.findViewById(R.id.pullToRefresh);
        // The server is stopped after the first load, so the refresh request fails; the screen
        // must then hide its progress view, stop refreshing and show the same toast as when
        // offline.
        backend.stop();
        ShadowToast.reset();
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(View.GONE, list.findViewById(R.id.progress).getVisibility());
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheHomeWhileTheVideosTabReloadsDoesNotCrashIt() throws Exception {
        ActivityController<cloveworldMain> controller = Robolectric.buildActivity(cloveworldMain.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        settle(4000);
        Tab_videos videos = (Tab_videos) tab(controller.get(), 2);
        pull(videos.getView().findViewById(R.id.swiperefresh));
        controller.pause().stop().destroy();
        // The wait outlasts the reload, so its answer reaches a fragment that is already detached;
        // the test passes if nothing throws and the fragment is no longer added.
        settle(5500);
        assertFalse(videos.isAdded());
    }

    @Test
    public void VODChannelsShowsTwoColumnsAndALoadThatFailsStopsItsProgressAndSaysNoInternet() throws Exception {
        cloveworldMain home = launchHome();
        tab(home, 0).getView().findViewById(R.id.morepro).performClick();
        RecyclerView list = openStarted(VODChannels.class).findViewById(R.id.video_card);
        row(list, "Kids Bible Time");
        titles(list, R.id.title);
        // Two cards sharing the same top edge show that the grid lays out two columns.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());

        backend.stop();
        ShadowToast.reset();
        tab(home, 0).getView().findViewById(R.id.morepro).performClick();
        VODChannels vod = openStarted(VODChannels.class);
        // With the server down, a fresh VODChannels must give up on its first load, show the toast
        // and hide its progress view.
        waitFor(() -> "No internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, vod.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aVideoLinkNamingNoStoredVideoClosesThePlayer() throws Exception {
        launchHome();
        // One link gives the id as a path segment instead of a v parameter, and the other names an
        // id that the store lacks; in both cases Player finishes at once.
        for (String link : new String[]{"https://video.example/video/v501", "https://video.example/video?v=v999"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            assertEquals(Player.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            assertTrue(Robolectric.buildActivity(Player.class, view).setup().get().isFinishing());
        }
    }
}
