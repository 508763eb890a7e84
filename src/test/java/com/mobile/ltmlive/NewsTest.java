/*
 * Robolectric tests that drive the home screen and the news screens it leads to, using clicks,
 * menu items, typed text, touches and incoming links. Each test then checks which activity starts
 * next and what it shows or plays. Most tests begin with launchHome. Some first call
 * restartBackend with a rewrite of the backend's JSON, to shift event dates, flags or home-feed
 * membership. Each started screen is taken with openStarted before its intent extras, toolbar
 * title or VideoView URI are asserted. The static helpers turn the title, the stream URI and the
 * countdown label into plain strings, so assertions compare text.
 */
package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** News: each kind of item opening its screen, private events, search, IPPC, live events, event news. */
public class NewsTest extends AppTestBase {

    /**
     * String.valueOf turns a null toolbar title into "null" rather than throwing, so a wrong
     * screen fails as an unequal string.
     */
    private static String title(Activity a) {
        return String.valueOf(((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
    }

    private static String playing(NewsPlayer player) {
        // Reads the URI that Robolectric's VideoView shadow recorded, so a test checks which
        // stream was set without any real playback.
        return shadowOf((VideoView) player.findViewById(R.id.videoplayer)).getVideoURIString();
    }

    /**
     * The menu item must be selected before openStarted can pick up the new activity. The 3500 ms
     * settle then lets the screen load its list before the caller looks up rows.
     */
    private <T extends Activity> T fromMenu(cloveworldMain home, int item, Class<T> screen) throws Exception {
        home.onOptionsItemSelected(new RoboMenuItem(item));
        T activity = openStarted(screen);
        settle(3500);
        return activity;
    }

    @Test
    public void aVideoOfTheNewsTabPlaysWithItsCommentsAndGoesFullScreen() throws Exception {
        // Tab 1 holds the news list. Tab 0 holds the slider, the video cards and the IPPC button
        // used by other tests.
        RecyclerView list = tab(launchHome(), 1).getView().findViewById(R.id.program_rec);
        row(list, "Harvest Outreach Reaches Coastal Towns").findViewById(R.id.container).performClick();

        NewsPlayer player = openStarted(NewsPlayer.class);
        settle(500);
        assertEquals("Harvest Outreach Reaches Coastal Towns", title(player));
        assertEquals("http://media.invalid/news/n1001/index.m3u8", playing(player));
        // The comments fragment is found by type, because the test has no tag or id for it. If
        // several match, the last one wins.
        View comments = null;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof news_comment_frag) {
                comments = f.getView();
            }
        }
        // The row lookup's result is unused; the call only checks that this comment is listed.
        row(comments.findViewById(R.id.comment_rec), "Praying for the volunteers.");
        // The max item opens FullPlayer, which must receive the same stream in its "link" extra.
        player.onOptionsItemSelected(new RoboMenuItem(R.id.max));
        assertEquals("http://media.invalid/news/n1001/index.m3u8",
                openStarted(FullPlayer.class).getIntent().getStringExtra("link"));
    }

    @Test
    public void aGalleryBannerPagesThroughItsPicturesOpensTheirLinksAndSavesTheShownOne() throws Exception {
        SliderLayout slider = tab(launchHome(), 0).getView().findViewById(R.id.slider);
        while (!slider.getCurrentSlider().getDescription().equals("Photos: Choir Festival in Riverbend")) {
            // moveNextPosition(false) steps without smooth scrolling, so getCurrentSlider reflects
            // the new banner on the next check.
            slider.moveNextPosition(false);
        }
        slider.getCurrentSlider().getView().performClick();

        ImageOnly gallery = openStarted(ImageOnly.class);
        settle(500);
        // The title is "position / total": this banner opens its three-picture gallery on the
        // third picture.
        assertEquals("3 / 3", title(gallery));
        ViewPager pager = gallery.findViewById(R.id.fullpager);
        // The pager's children are only its created pages, so each one's url text is checked to
        // find the page ending in /n1004/1.jpg.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.url)).getText().toString().endsWith("/n1004/1.jpg")) {
                pager.getChildAt(i).findViewById(R.id.image).performClick();
            }
        }
        // Tapping a picture starts an ACTION_VIEW intent whose data is that picture's full URL.
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, picture.getAction());
        assertEquals("http://media.invalid/gallery/n1004/1.jpg", picture.getDataString());

        // Moving to index 1 must retitle the gallery "2 / 3", since the title counts from 1.
        pager.setCurrentItem(1);
        assertEquals("2 / 3", title(gallery));
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        // Saving twice shows that each save adds a new request for the picture on screen. After n
        // = 0 there is 1 request, after n = 1 there are 2, and both point at 2.jpg.
        for (int n = 0; n < 2; n++) {
            gallery.onOptionsItemSelected(new RoboMenuItem(R.id.save));
            assertEquals(n + 1, shadowOf(downloads).getRequestCount());
            assertEquals("http://media.invalid/gallery/n1004/2.jpg",
                    shadowOf(shadowOf(downloads).getRequest(n)).getUri().toString());
            // The request is marked successful before the completion broadcast. That broadcast
            // names request n by id, so the test expects the nth request to have id n.
            shadowOf(shadowOf(downloads).getRequest(n)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The toast count is taken first, so the check below demands exactly one new toast per
            // completed download.
            int toasts = ShadowToast.shownToastCount();
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) n));
            advance(100);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("File has been downloaded successfully.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aVideoOfTheHomeFeedOpensTheNewsPlayer() throws Exception {
        View home = tab(launchHome(), 0).getView();
        // The home tab's video_card list holds video items, and tapping a thumbnail opens
        // NewsPlayer with the item's stream.
        row(home.findViewById(R.id.video_card), "IPPC Day One Highlights").findViewById(R.id.thumb).performClick();

        NewsPlayer player = openStarted(NewsPlayer.class);
        assertEquals("IPPC Day One Highlights", title(player));
        assertEquals("http://media.invalid/news/n1007/index.m3u8", playing(player));
    }

    @Test
    public void searchNarrowsAsLettersAreTypedAndEachKindOpensItsScreen() throws Exception {
        SearchNews search = fromMenu(launchHome(), R.id.search_news, SearchNews.class);
        EditText input = search.findViewById(R.id.search_input);
        RecyclerView list = search.findViewById(R.id.video_card);
        // The result count must shrink as the query grows. "R" must match more than "Re", "Re"
        // more than one item, and "Rep" exactly one.
        input.setText("R");
        int many = list.getAdapter().getItemCount();
        input.setText("Re");
        int fewer = list.getAdapter().getItemCount();
        input.setText("Rep");
        assertTrue(many > fewer && fewer > 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // An item with a web page opens Web with the page address in its "link" extra.
        row(list, "Annual Report of the Mercy Foundation").findViewById(R.id.container).performClick();
        assertEquals("http://media.invalid/pages/mercy-foundation-report.html",
                openStarted(Web.class).getIntent().getStringExtra("link"));
        // Every new query rebuilds the results, so each row is looked up again after setText
        // rather than reused.
        input.setText("Youth");
        row(list, "Youth Camp Registration Opens").findViewById(R.id.container).performClick();
        // An article item opens ReadMode, which gets its picture through the "thumb" extra and
        // shows the title and the start of the description.
        ReadMode read = openStarted(ReadMode.class);
        assertEquals("http://media.invalid/news/n1003.jpg", read.getIntent().getStringExtra("thumb"));
        assertEquals("Youth Camp Registration Opens", ((TextView) read.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) read.findViewById(R.id.description)).getText().toString().startsWith("Registration for"));
        input.setText("Partners");
        // A video item from the search list plays its stream in NewsPlayer, as it does from the
        // home tabs.
        row(list, "Partners Hotline Special").findViewById(R.id.container).performClick();
        assertEquals("http://media.invalid/news/n1009/index.m3u8", playing(openStarted(NewsPlayer.class)));
    }

    @Test
    public void aPrivateEventAsksForItsCodeOnceAndThenPlays() throws Exception {
        cloveworldMain home = launchHome();
        LiveEvent events = fromMenu(home, R.id.live_events, LiveEvent.class);
        RecyclerView list = events.findViewById(R.id.program_rec);
        row(list, "Live: Ministers' Private Briefing").findViewById(R.id.container).performClick();

        Secure secure = openStarted(Secure.class);
        EditText code = secure.findViewById(R.id.access);
        // The login button is tried three ways in order. An empty code gives "Enter access code",
        // a wrong code gives "invalid access code", and the right code finishes Secure and opens
        // the player.
        secure.findViewById(R.id.login).performClick();
        assertEquals("Enter access code", ShadowToast.getTextOfLatestToast());
        code.setText("BRIEF2029");
        secure.findViewById(R.id.login).performClick();
        assertEquals("invalid access code", ShadowToast.getTextOfLatestToast());
        code.setText("BRIEF2030");
        secure.findViewById(R.id.login).performClick();
        assertTrue(secure.isFinishing());
        NewsPlayer player = openStarted(NewsPlayer.class);
        assertEquals("http://media.invalid/news/n1006/index.m3u8", playing(player));

        // The second tap must skip Secure and open the player directly, so the accepted code is
        // remembered for this event.
        row(list, "Live: Ministers' Private Briefing").findViewById(R.id.container).performClick();
        assertEquals("Live: Ministers' Private Briefing", title(openStarted(NewsPlayer.class)));
    }

    @Test
    public void theIppcButtonListsTheConferenceNewsAndOpensItsGallery() throws Exception {
        View home = tab(launchHome(), 0).getView();
        home.findViewById(R.id.ippcnews).performClick();
        IPPC ippc = openStarted(IPPC.class);
        // The IPPC screen loads its list after opening, hence the settle before rows are read.
        settle(3500);
        RecyclerView list = ippc.findViewById(R.id.program_rec);
        // Only the row's presence is checked: the conference's video is listed next to its
        // gallery.
        row(list, "IPPC Day One Highlights");
        row(list, "IPPC Gallery: Opening Ceremony").findViewById(R.id.container).performClick();
        ImageOnly gallery = openStarted(ImageOnly.class);
        settle(500);
        // "2 / 2" means this gallery has two pictures and opens on the last.
        assertEquals("2 / 2", title(gallery));
    }

    @Test
    public void liveEventsListTheEventsCountingDownToTheirDate() throws Exception {
        LiveEvent events = fromMenu(launchHome(), R.id.live_events, LiveEvent.class);
        RecyclerView list = events.findViewById(R.id.program_rec);
        // Both seeded events are upcoming, so both are listed and the empty-state view stays
        // hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(countdown(row(list, "Live: Night of Bright Praise")).endsWith(" days to go"));
        assertEquals(View.GONE, events.findViewById(R.id.nonew).getVisibility());
    }

    /**
     * Any visibility other than VISIBLE maps to "hidden", so invisible and gone labels compare
     * alike.
     */
    private static String countdown(View row) {
        TextView label = row.findViewById(R.id.datetogo);
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "hidden";
    }

    @Test
    public void theCountdownShowsHoursOnTheDayAndNothingOnceTheEventHasBegun() throws Exception {
        // The single-letter month in the pattern matches the backend's "24-12-2030" style. Times
        // are built in one fixed zone so the rewritten dates lie a known distance from now.
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd-M-yyyy HH:mm");
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Africa/Lagos"));
        // The first event moves 210 minutes ahead, which must read "3 hours to go" (3.5 hours
        // shown as 3). The second moves 2 hours into the past, so its label must be hidden.
        restartBackend(json -> json.replace("\"eventdate\": \"24-12-2030 18:00", "\"eventdate\": \"" + now.plusMinutes(210).format(f))
                .replace("31-12-2030 20:00", now.minusHours(2).format(f)));
        LiveEvent events = fromMenu(launchHome(), R.id.live_events, LiveEvent.class);
        RecyclerView list = events.findViewById(R.id.program_rec);
        assertEquals("3 hours to go", countdown(row(list, "Live: Night of Bright Praise")));
        assertEquals("hidden", countdown(row(list, "Live: Ministers' Private Briefing")));
    }

    @Test
    public void withoutEventsLiveEventsSaysThereIsNoNews() throws Exception {
        // Blanking the "event" flag must leave the list empty and show the nonew view instead.
        restartBackend(json -> json.replace("\"event\": \"on\"", "\"event\": \"\""));
        LiveEvent events = fromMenu(launchHome(), R.id.live_events, LiveEvent.class);
        assertEquals(View.VISIBLE, events.findViewById(R.id.nonew).getVisibility());
        assertEquals(0, ((RecyclerView) events.findViewById(R.id.program_rec)).getAdapter().getItemCount());
    }

    @Test
    public void eventNewsListsTheFirestoreEventsAndPlaysTheChosenLanguage() throws Exception {
        News news = fromMenu(launchHome(), R.id.event_news, News.class);
        RecyclerView list = news.findViewById(R.id.program_rec);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, "Live: Night of Bright Praise");
        // The row must be at adapter position 0, so the list order is checked along with its
        // contents.
        assertEquals(0, list.getChildAdapterPosition(row));
        // The thumbnail plays the item's main stream. The second child of the tag group then plays
        // a language-specific stream from the events path.
        row.findViewById(R.id.thumb).performClick();
        assertEquals("http://media.invalid/news/n1005/index.m3u8", playing(openStarted(NewsPlayer.class)));
        ((ViewGroup) row.findViewById(R.id.tag)).getChildAt(1).performClick();
        assertEquals("http://media.invalid/events/n1005/es.m3u8", playing(openStarted(NewsPlayer.class)));
    }

    @Test
    public void aNewsLinkOpensTheSameItem() throws Exception {
        launchHome();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ltm.example/news?v=n1001"));
        // The manifest must route this link to NewsPlayer. The activity is then built directly
        // from the same intent, which must load item n1001.
        assertEquals(NewsPlayer.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        NewsPlayer player = Robolectric.buildActivity(NewsPlayer.class, link).setup().get();
        settle(500);
        assertEquals("Harvest Outreach Reaches Coastal Towns", title(player));
        assertEquals("http://media.invalid/news/n1001/index.m3u8", playing(player));
    }

    @Test
    public void touchingANewsPictureCountsAView() throws Exception {
        RecyclerView list = tab(launchHome(), 1).getView().findViewById(R.id.program_rec);
        View thumb = row(list, "Partners Hotline Special").findViewById(R.id.thumb2);
        // A full DOWN then UP touch on thumb2 is what registers a view. The store's count for
        // n1009 must reach 641.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> backend.store().count("n1009", "view") == 641);
    }

    @Test
    public void eventNewsThatCannotBeFetchedStopsItsProgressAndSpinnerAndSaysNoInternet() throws Exception {
        cloveworldMain home = launchHome();
        // The backend stops only after the home screen has loaded, so only the event news fetch
        // fails. Resetting toasts keeps an earlier toast from satisfying the wait.
        backend.stop();
        ShadowToast.reset();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.event_news));
        News news = openStarted(News.class);
        waitFor(() -> "No internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, news.findViewById(R.id.progress).getVisibility());
        SwipeRefreshLayout swipe = news.findViewById(R.id.swipe_refresh);
        // A pull-to-refresh against the stopped backend must also end with the spinner stopped.
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void aNewsLinkNamingNoStoredItemClosesTheScreen() throws Exception {
        launchHome();
        // Both a path-style link and a query naming an unknown id still resolve to NewsPlayer.
        // Each must finish at once instead of showing an item.
        for (String link : new String[]{"https://ltm.example/news/n1001", "https://ltm.example/news?v=n9999"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            assertEquals(NewsPlayer.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            assertTrue(Robolectric.buildActivity(NewsPlayer.class, view).setup().get().isFinishing());
        }
    }

    @Test
    public void thePicturesOfAPrivateEventAskForItsCodeAsItsLanguageTagsDo() throws Exception {
        // The capture group keeps everything from n1006's uid up to its homenews key. [^}]* stops
        // the match at that item's closing brace, so only n1006 gets "on" and joins the home feed.
        restartBackend(json -> json.replaceFirst("(\"uid\": \"n1006\"[^}]*\"homenews\": )\"\"", "$1\"on\""));
        cloveworldMain home = launchHome();
        View feed = row(tab(home, 0).getView().findViewById(R.id.video_card), "Live: Ministers' Private Briefing");
        // Before the code is entered, both the thumbnail and the picture button must open Secure,
        // in the home feed and in event news alike.
        feed.findViewById(R.id.thumb).performClick();
        openStarted(Secure.class);
        feed.findViewById(R.id.action_image).performClick();
        openStarted(Secure.class);

        View event = row(fromMenu(home, R.id.event_news, News.class).findViewById(R.id.program_rec), "Live: Ministers' Private Briefing");
        event.findViewById(R.id.thumb).performClick();
        openStarted(Secure.class);
        event.findViewById(R.id.action_image).performClick();
        Secure secure = openStarted(Secure.class);
        ((EditText) secure.findViewById(R.id.access)).setText("BRIEF2030");
        secure.findViewById(R.id.login).performClick();
        assertEquals("http://media.invalid/news/n1006/index.m3u8", playing(openStarted(NewsPlayer.class)));
        // Once the code is accepted from event news, the thumbnails in both lists play the stream
        // directly.
        event.findViewById(R.id.thumb).performClick();
        assertEquals("http://media.invalid/news/n1006/index.m3u8", playing(openStarted(NewsPlayer.class)));
        feed.findViewById(R.id.thumb).performClick();
        assertEquals("http://media.invalid/news/n1006/index.m3u8", playing(openStarted(NewsPlayer.class)));
    }

    @Test
    public void aRowReusedForAnUpcomingEventShowsItsCountdown() throws Exception {
        // Every item is made an event dated in 2020, and then only n1009 is moved to 2030. It is
        // the single upcoming item, and its row must show a countdown in live events, event news
        // and search.
        restartBackend(json -> json.replace("\"event\": \"\"", "\"event\": \"on\"")
                .replaceAll("\"eventdate\": \"[^\"]*\"", "\"eventdate\": \"01-1-2020 10:00\"")
                .replaceFirst("(\"uid\": \"n1009\"[^}]*\"eventdate\": )\"[^\"]*\"", "$1\"24-12-2030 18:00\""));
        cloveworldMain home = launchHome();
        RecyclerView events = fromMenu(home, R.id.live_events, LiveEvent.class).findViewById(R.id.program_rec);
        assertTrue(countdown(row(events, "Partners Hotline Special")).endsWith(" days to go"));
        RecyclerView news = fromMenu(home, R.id.event_news, News.class).findViewById(R.id.program_rec);
        assertTrue(countdown(row(news, "Partners Hotline Special")).endsWith(" days to go"));
        SearchNews search = fromMenu(home, R.id.search_news, SearchNews.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("e");
        assertTrue(countdown(row(search.findViewById(R.id.video_card), "Partners Hotline Special")).endsWith(" days to go"));
    }
}
