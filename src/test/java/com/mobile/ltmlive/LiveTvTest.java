/*
 * Drives the live TV screens through Robolectric from the launched home: TVChannels reached by
 * tiles, buttons and tabs, the NewTVPlayer, Search, the other-network lists and channel sharing.
 * Helpers open each screen and settle so its first load can land, and many tests first change the
 * served JSON with restartBackend or the backend store before checking what the lists show. What
 * plays is read from the shadow of channel_player_frag's static videoView, so the current stream
 * URI can be compared after a link changes.
 */
package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Live TV: channels by category, the channel player, search, share, other networks, auto-switch. */
public class LiveTvTest extends AppTestBase {
    /**
     * The stream URI expected for ch101 before any change in the backend.
     */
    private static final String CH101 = "http://media.invalid/live/ch101/index.m3u8";

    private View homeTab(cloveworldMain home) {
        return tab(home, 0).getView();
    }

    /** Opens TVChannels from the home with the given button, and lets its first sync land. */
    private TVChannels channels(int button) throws Exception {
        homeTab(launchHome()).findViewById(button).performClick();
        TVChannels channels = openStarted(TVChannels.class);
        settle(3500);
        return channels;
    }

    /** Opens an other-networks category from the home's menu and gives its channel list. */
    private RecyclerView otherNetwork(cloveworldMain home, String category) throws Exception {
        // Goes through the menu item, then the category row's go button, to reach the channels of
        // that category.
        shadowOf(home).clickMenuItem(R.id.other_tv);
        row(openStarted(OtherTVChannels.class).findViewById(R.id.tv_card), category).findViewById(R.id.go).performClick();
        OtherTVChannelsList others = openStarted(OtherTVChannelsList.class);
        settle(500);
        return others.findViewById(R.id.tv_card);
    }

    private void tapTab(TVChannels channels, String tab) throws Exception {
        // Category tabs are rows of the tab2item list, and clicking a row's inner item view
        // selects that tab.
        row(channels.findViewById(R.id.tab2item), tab).findViewById(R.id.item).performClick();
        settle(200);
    }

    private NewTVPlayer player() throws Exception {
        NewTVPlayer player = openStarted(NewTVPlayer.class);
        settle(500);
        return player;
    }

    private static String playing() {
        // The video view is a static field, so this reads whatever the most recently opened player
        // set.
        return shadowOf(channel_player_frag.videoView).getVideoURIString();
    }

    @Test
    public void aCategoryTileListsItsChannelsAndATappedChannelPlaysWithItsComments() throws Exception {
        RecyclerView tiles = homeTab(launchHome()).findViewById(R.id.home_card);
        row(tiles, "LoveWorld Stations").performClick();
        TVChannels channels = openStarted(TVChannels.class);
        settle(3500);
        RecyclerView list = channels.findViewById(R.id.video_card);
        assertEquals(List.of("Bright Light TV", "Bright Light On Demand"), titles(list, R.id.title));
        // Opening a category also records one page visit in the store.
        assertEquals("Symboid reports the page visit", 1, backend.store().visits());

        row(list, "Bright Light TV").findViewById(R.id.card_view).performClick();
        NewTVPlayer player = player();
        assertEquals("Bright Light TV", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle());
        assertEquals(CH101, playing());
        row(player.findViewById(R.id.comment_rec), "Watching from Lagos.");
        row(player.findViewById(R.id.comment_rec), "Clear signal tonight.");
    }

    @Test
    public void theButtonsAndTabsShowOnlyTheirCategory() throws Exception {
        TVChannels channels = channels(R.id.ippctv);
        RecyclerView list = channels.findViewById(R.id.video_card);
        // The button shows one category, the Inspirational tab another, and All shows all seven
        // channels.
        assertEquals(List.of("Family Fun Network"), titles(list, R.id.title));
        tapTab(channels, "Inspirational");
        assertEquals(List.of("Morning Star Radio TV"), titles(list, R.id.title));
        tapTab(channels, "All");
        assertEquals(7, titles(list, R.id.title).size());
    }

    @Test
    public void aSpecialChannelOpensItsProgramsInsteadOfThePlayer() throws Exception {
        // The regex changes Live to Special only for the channel titled Metro Headlines, keeping
        // the matched title text through $1; Bright Light On Demand opens LTM with its uid from
        // both the home and TVChannels.
        restartBackend(json -> json.replaceAll("\"Live\"(,\\s*\"title\": \"Metro Headlines\")", "\"Special\"$1"));
        cloveworldMain home = launchHome();
        row(homeTab(home).findViewById(R.id.channel_list), "Bright Light On Demand").findViewById(R.id.card_view).performClick();
        assertEquals("ch102", openStarted(LTM.class).getIntent().getStringExtra("uid"));

        homeTab(home).findViewById(R.id.morechannels).performClick();
        TVChannels channels = openStarted(TVChannels.class);
        settle(3500);
        row(channels.findViewById(R.id.video_card), "Bright Light On Demand").findViewById(R.id.card_view).performClick();
        openStarted(LTM.class);

        shadowOf(home).clickMenuItem(R.id.other_tv);
        row(openStarted(OtherTVChannels.class).findViewById(R.id.tv_card), "News").findViewById(R.id.card_view).performClick();
        OtherTVChannelsList others = openStarted(OtherTVChannelsList.class);
        settle(500);
        row(others.findViewById(R.id.tv_card), "Metro Headlines").findViewById(R.id.card_view).performClick();
        // Other networks also pass the tapped channel's uid to LTM.
        assertEquals("ot202", openStarted(LTM.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void aPullReloadsTheCategoryAndOfflineItSaysNoInternet() throws Exception {
        TVChannels channels = channels(R.id.viewall);
        SwipeRefreshLayout swipe = channels.findViewById(R.id.swipe);
        backend.store().bump(new String[]{"channels"}, "ch101", "view", 5);
        pull(swipe);
        settle(3500);
        // The refresh spinner must stop once the reload is done.
        assertFalse(swipe.isRefreshing());
        View row = row(channels.findViewById(R.id.video_card), "Bright Light TV");
        assertEquals("15405", ((TextView) row.findViewById(R.id.views)).getText().toString());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the pull is refused at once with a toast and the spinner is stopped without any
        // wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(swipe);
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void withNoChannelsRefreshNowLoadsThemOnceTheBackendHasThem() throws Exception {
        // Renaming the original array leaves the channels array empty, so the first load finds
        // nothing and shows the snackbar.
        restartBackend(json -> json.replace("\"channels\": [", "\"channels\": [], \"unused\": ["));
        TVChannels channels = channels(R.id.viewall);
        assertEquals("Channels not loaded", snackbar(channels));
        assertEquals(0, channels.<RecyclerView>findViewById(R.id.video_card).getAdapter().getItemCount());

        // Restoring the data and tapping the snackbar's action reloads the list, and the longer
        // settle covers that reload.
        restartBackend(json -> json);
        channels.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        settle(5500);
        assertEquals(7, titles(channels.findViewById(R.id.video_card), R.id.title).size());
    }

    @Test
    public void theEndOfAFullListLoadsTheRestOfTheCategory() throws Exception {
        StringBuilder more = new StringBuilder();
        // Adds nineteen extra channels, x10 to x28, ahead of the seven served ones, so the
        // category holds 26.
        for (int i = 10; i < 29; i++) {
            more.append("{\"uid\": \"x").append(i).append("\", \"puid\": \"Live\", \"title\": \"Extra ").append(i)
                    .append("\", \"video_link\": \"http://media.invalid/x\", \"view\": \"1\", \"status\": \"on\", \"odr\": \"01")
                    .append(i).append("\", \"category\": \"LoveWorld\"},");
        }
        restartBackend(json -> json.replace("\"channels\": [", "\"channels\": [" + more));
        TVChannels channels = channels(R.id.viewall);
        RecyclerView list = channels.findViewById(R.id.video_card);
        // The adapter first holds a full page of 20 items.
        assertEquals(20, list.getAdapter().getItemCount());
        List<String> shown = titles(list, R.id.title);
        // Reaching the end of the full page brings in more, so 21 titles are found, the last being
        // Extra 28.
        assertEquals(21, shown.size());
        assertEquals("Extra 28", shown.get(20));
    }

    @Test
    public void searchNarrowsAsLettersAreTypedAndPlaysTheChosenChannel() throws Exception {
        TVChannels channels = channels(R.id.viewall);
        shadowOf(channels).clickMenuItem(R.id.home);
        Search search = openStarted(Search.class);
        EditText input = search.findViewById(R.id.search_input);
        RecyclerView list = search.findViewById(R.id.video_card);
        // Each keystroke filters at once: b matches four channels, br the two Bright Light ones, a
        // longer prefix just one, and an empty field shows none rather than all.
        input.setText("b");
        assertEquals(4, titles(list, R.id.title).size());
        input.setText("br");
        assertEquals(List.of("Bright Light TV", "Bright Light On Demand"), titles(list, R.id.title));
        input.setText("bright light t");
        assertEquals(List.of("Bright Light TV"), titles(list, R.id.title));
        input.setText("");
        assertEquals(List.of(), titles(list, R.id.title));

        input.setText("morning");
        row(list, "Morning Star Radio TV").findViewById(R.id.card_view).performClick();
        player();
        assertEquals("http://media.invalid/live/ch103/index.m3u8", playing());
    }

    @Test
    public void sharingAChannelSendsItsNameAndLink() throws Exception {
        cloveworldMain home = launchHome();
        row(homeTab(home).findViewById(R.id.channel_list), "Bright Light TV").findViewById(R.id.share).performClick();
        String text = shared();
        // The home row and the TVChannels row share with different link hosts, so each list builds
        // its own share text.
        assertTrue(text, text.contains("on Bright Light TV http://video-portal.example/tv?id=ch101."));

        homeTab(home).findViewById(R.id.viewall).performClick();
        TVChannels channels = openStarted(TVChannels.class);
        settle(3500);
        row(channels.findViewById(R.id.video_card), "Bright Light TV").findViewById(R.id.share).performClick();
        text = shared();
        assertTrue(text, text.contains("on Bright Light TV http://tv.example/tv?id=ch101."));
    }

    @Test
    public void anOtherNetworkCategoryListsItsChannelsFromTheBackendAndPlaysOne() throws Exception {
        cloveworldMain home = launchHome();
        RecyclerView list = otherNetwork(home, "Sports");
        assertEquals(List.of("Goal Line TV"), titles(list, R.id.title));
        assertEquals(List.of("Sports"), titles(list, R.id.cat));

        row(list, "Goal Line TV").findViewById(R.id.card_view).performClick();
        // The category of the tapped channel reaches the player as the type2 extra.
        assertEquals("Sports", player().getIntent().getStringExtra("type2"));
        assertEquals("http://media.invalid/live/ot203/index.m3u8", playing());
    }

    @Test
    public void thePlayingChannelSwitchesWhenTheBackendChangesItsLink() throws Exception {
        row(homeTab(launchHome()).findViewById(R.id.channel_list), "Bright Light TV").findViewById(R.id.card_view).performClick();
        player();
        // The first settle lets the player start on the served link; the 30 s settle after the
        // store change gives the player time to switch to the new link.
        settle(7000);
        assertEquals(CH101, playing());

        backend.store().setChannelLink("ch101", "http://media.invalid/live/ch101/backup.m3u8");
        settle(30000);
        assertEquals("http://media.invalid/live/ch101/backup.m3u8", playing());
    }

    @Test
    public void aViewCountThatIsNotANumberIsShownAsItIs() throws Exception {
        // View values that are not numbers, such as 15.4K and 1,200, are shown unchanged on the
        // home, in TVChannels and in the other-network list.
        restartBackend(json -> json.replace("\"view\": \"15400\"", "\"view\": \"15.4K\"")
                .replace("\"view\": \"1200\"", "\"view\": \"1,200\""));
        cloveworldMain home = launchHome();
        View homeRow = row(homeTab(home).findViewById(R.id.channel_list), "Bright Light TV");
        assertEquals("15.4K", ((TextView) homeRow.findViewById(R.id.views)).getText().toString());
        homeTab(home).findViewById(R.id.viewall).performClick();
        View row = row(openStarted(TVChannels.class).findViewById(R.id.video_card), "Bright Light TV");
        assertEquals("15.4K", ((TextView) row.findViewById(R.id.views)).getText().toString());

        RecyclerView list = otherNetwork(home, "News");
        assertEquals(List.of("Metro Headlines"), titles(list, R.id.title));
        assertEquals(List.of("1,200"), titles(list, R.id.views));
    }
}
