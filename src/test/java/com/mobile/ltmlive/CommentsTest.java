/*
 * Drives the comment, like and share controls through Robolectric on each screen that hosts them:
 * the program player, news player, TV player, virtual church player and the Comments screen opened
 * from a card. Helpers reach each screen by clicking through rows from the launched home, then
 * return the view of that screen's comment fragment, found by type, so every test works on one
 * view whatever activity hosts it. Assertions check both the on-screen labels and the counts in
 * the backend store, polling the store with waitFor because the updates arrive later. Offline
 * cases clear the shadow connectivity manager's active network and then check that the store
 * counts did not move.
 */
package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Comments, likes and shares on every player and feed card, the Comments screen, the first-run tips. */
public class CommentsTest extends AppTestBase {
    /** The view of the comment fragment of this type that the activity hosts. */
    private static View frag(FragmentActivity activity, Class<? extends Fragment> type) {
        // Scans the fragments currently added to the support manager and returns the view of the
        // first one that is an instance of the given type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Naming the missing type turns a wrong navigation step into a clear assertion failure
        // instead of a later NullPointerException.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The cast fails if the id belongs to a widget that is not a TextView, so label checks need
     * the right id for each screen.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int heart(View parent) {
        // Reads, from the drawable's Robolectric shadow, which resource the like button's image
        // came from; the tests expect R.drawable.lover after a like and R.drawable.loveb after an
        // unlike.
        return shadowOf(((ImageButton) parent.findViewById(R.id.like)).getDrawable()).getCreatedFromResId();
    }

    /** Types a comment, sends it and waits for the comment count to move. */
    private void post(View comments, String comment, String count) throws Exception {
        ((EditText) comments.findViewById(R.id.data)).setText(comment);
        comments.findViewById(R.id.send).performClick();
        // The count is the expected label text, not a step; waiting for the label rather than a
        // fixed delay keeps the test from racing the reply to the send.
        waitFor(() -> text(comments, R.id.commentcount).equals(count));
        // Gives the list time to show the new comment before row looks it up.
        settle(200);
        row(comments.findViewById(R.id.comment_rec), comment);
        // An emptied input confirms a successful send; sendFor checks that the text stays after a
        // refused or undelivered one.
        assertEquals("", text(comments, R.id.data));
    }

    /**
     * Wraps openStarted with a 500 ms settle so the opened screen's first loads can land before
     * any view is read.
     */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        T activity = openStarted(type);
        settle(500);
        return activity;
    }

    /**
     * Taps the program row in the first tab and opens the resulting VideoList, which player and
     * the feed-card tests both start from.
     */
    private VideoList program(cloveworldMain home) throws Exception {
        row(tab(home, 0).getView().findViewById(R.id.program_list), "Rhythms of Grace").performClick();
        return open(VideoList.class);
    }

    private View player(cloveworldMain home) throws Exception {
        // Clicks the container inside the episode row, then returns the comment fragment's view
        // hosted by Player.
        row(program(home).findViewById(R.id.video_card), "Rhythms of Grace: Walking in Peace").findViewById(R.id.container).performClick();
        return frag(open(Player.class), comment_frag.class);
    }

    private View news(cloveworldMain home) throws Exception {
        row(tab(home, 1).getView().findViewById(R.id.program_rec), "Harvest Outreach Reaches Coastal Towns").findViewById(R.id.container).performClick();
        return frag(open(NewsPlayer.class), news_comment_frag.class);
    }

    private View tv(cloveworldMain home) throws Exception {
        // Channel rows are opened through their card_view.
        row(tab(home, 0).getView().findViewById(R.id.channel_list), "Bright Light TV").findViewById(R.id.card_view).performClick();
        return frag(open(NewTVPlayer.class), channel_comment_frag.class);
    }

    private View church(cloveworldMain home) throws Exception {
        // Joining goes through the menu item, the code form and its join button; waiting until the
        // form activity finishes means the join is done before VChurchPlayer is looked up.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.join_church));
        GetVirtualChurch join = openStarted(GetVirtualChurch.class);
        ((EditText) join.findViewById(R.id.code)).setText("GRACE01");
        join.findViewById(R.id.join).performClick();
        waitFor(join::isFinishing);
        return frag(open(VChurchPlayer.class), comment_frag_vchurch.class);
    }

    /** The Comments screen that a news card's comment button opens. */
    private Comments thread(cloveworldMain home, String title) throws Exception {
        // The card's commentBtn is used rather than the row, so the Comments screen opens instead
        // of the news player.
        row(tab(home, 1).getView().findViewById(R.id.program_rec), title).findViewById(R.id.commentBtn).performClick();
        return open(Comments.class);
    }

    @Test
    public void aCommentTypedOnEachPlayerShowsInItsListAndMovesTheCount() throws Exception {
        cloveworldMain home = launchHome();
        post(player(home), "Amen from Accra", "1");
        assertEquals(2, backend.store().count("v501", "commentcount"));
        // The news item already has three comments, so one more brings both the label and the
        // store count to 4.
        post(news(home), "Well done", "4");
        assertEquals(4, backend.store().count("n1001", "commentcount"));
        post(tv(home), "Loud and clear", "3");
        assertEquals(3, backend.store().count("ch101", "commentcount"));
        post(church(home), "Blessed service", "1");
        // Church service comments are checked by their content rather than by a count field.
        assertTrue(backend.store().comments("svc-9001").toString().contains("Blessed service"));
        // Item n1009 starts with no comments, so one post brings its count to 1.
        post(frag(thread(home, "Partners Hotline Special"), comment_frag_new.class), "Called and prayed", "1");
        assertEquals(1, backend.store().count("n1009", "commentcount"));
    }

    @Test
    public void aLikeAndAShareOnEachPlayerReachTheBackendAndStayOnReopening() throws Exception {
        cloveworldMain home = launchHome();
        View c = news(home);
        c.findViewById(R.id.like).performClick();
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        // The news item starts at 88 likes: the label shows 89 straight after the tap, and the
        // store is polled until it agrees.
        assertEquals("89 likes", text(c, R.id.likecount));
        waitFor(() -> backend.store().count("n1001", "likecount") == 89);
        c.findViewById(R.id.share).performClick();
        // Shares go from 12 to 13, and the shared text pairs the title with the item's link.
        assertEquals("13", text(c, R.id.sharecount));
        assertTrue(shared().contains("Harvest Outreach Reaches Coastal Towns http://news.example/news?v=n1001."));
        waitFor(() -> backend.store().count("n1001", "sharecount") == 13);
        // Reopening builds a new fragment, so the liked heart and both counts must come from
        // stored state and not from the old view.
        c = news(home);
        assertEquals(R.drawable.lover, heart(c));
        assertEquals("89 likes", text(c, R.id.likecount));
        assertEquals("13", text(c, R.id.sharecount));

        c = player(home);
        c.findViewById(R.id.like).performClick();
        waitFor(() -> backend.store().count("v501", "likecount") == 46);
        c.findViewById(R.id.share).performClick();
        assertTrue(shared().contains("Rhythms of Grace: Walking in Peace http://streamhub.example/video?v=v501."));
        waitFor(() -> backend.store().count("v501", "sharecount") == 7);

        c = tv(home);
        c.findViewById(R.id.share).performClick();
        // The channel's shares go from 140 to 141; the offline test expects them to stay at 140
        // when the share is refused.
        assertEquals("141", text(c, R.id.sharecount));
        assertTrue(shared().contains("on Bright Light TV http://sample.example/tv?id=ch101."));
        waitFor(() -> backend.store().count("ch101", "sharecount") == 141);

        c = frag(thread(home, "Partners Hotline Special"), comment_frag_new.class);
        c.findViewById(R.id.share).performClick();
        // The Comments screen's share text starts with a fixed invitation and the title, unlike
        // the players' title-and-link text.
        assertTrue(shared().startsWith("Click here to watch Partners Hotline Special."));
        waitFor(() -> backend.store().count("n1009", "sharecount") == 6);
    }

    @Test
    public void aChurchServiceIsLikedAndShared() throws Exception {
        View c = church(launchHome());
        c.findViewById(R.id.like).performClick();
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.lover, heart(c));
        // A service starts with no likes or shares, so one like uses the singular label.
        assertEquals("1 like", text(c, R.id.likecount));
        c.findViewById(R.id.share).performClick();
        assertEquals("1", text(c, R.id.sharecount));
        // The whole shared text is compared, so any change to its wording breaks this test.
        assertEquals("Watch Sunday Celebration Service on cLoveWorld Mobile App", shared());
    }

    /** Likes a card, checks the label and the backend, and shares it, checking its count and the backend. */
    private void likeAndShare(View card, String uid, String label, long likes, String share, long shares, String link) {
        card.findViewById(R.id.like).performClick();
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        // Feed cards show likes in likecount1, not the player's likecount; the label is checked
        // right after the tap, the store only after polling.
        assertEquals(label, text(card, R.id.likecount1));
        waitFor(() -> backend.store().count(uid, "likecount") == likes);
        share(card, share, uid, shares, link);
    }

    private void share(View card, String count, String uid, long shares, String link) {
        // Feed cards use shareBtn while player fragments use share, so the helper clicks whichever
        // the card has.
        View button = card.findViewById(R.id.shareBtn) != null ? card.findViewById(R.id.shareBtn) : card.findViewById(R.id.share);
        button.performClick();
        assertTrue(shared().contains(link));
        waitFor(() -> backend.store().count(uid, "sharecount") == shares);
        // A null count skips the label check for cards whose share count is not asserted.
        if (count != null) {
            assertEquals(count, text(card, R.id.sharecount));
        }
    }

    @Test
    public void feedCardsLikeAndShareTheirOwnItem() throws Exception {
        cloveworldMain home = launchHome();
        RecyclerView feed = tab(home, 0).getView().findViewById(R.id.video_card);
        likeAndShare(row(feed, "IPPC Day One Highlights"), "n1007", "191 likes", 191, "34", 34,
                "IPPC Day One Highlights http://streamhub.example/news?v=n1007.");
        // The same news item is shared from the feed and then from the news tab, moving one store
        // count from 12 to 13 and then to 14.
        share(row(feed, "Harvest Outreach Reaches Coastal Towns"), "13", "n1001", 13, "news?v=n1001.");

        RecyclerView news = tab(home, 1).getView().findViewById(R.id.program_rec);
        likeAndShare(row(news, "Partners Hotline Special"), "n1009", "32 likes", 32, "6", 6,
                "Partners Hotline Special http://streamly.example/news?v=n1009.");
        share(row(news, "Harvest Outreach Reaches Coastal Towns"), "14", "n1001", 14, "news?v=n1001.");

        RecyclerView videos = program(home).findViewById(R.id.video_card);
        likeAndShare(row(videos, "Rhythms of Grace: The Joy of Giving"), "v502", "1 like", 39, "1", 5,
                "The Joy of Giving http://video.example/video?v=v502.");
        share(row(videos, "Rhythms of Grace: Walking in Peace"), "7", "v501", 7, "video?v=v501.");
        // A new VideoList reloads its rows, so the heart and label checked here come from what the
        // like stored, not from the card that was tapped.
        View again = row(program(home).findViewById(R.id.video_card), "Rhythms of Grace: The Joy of Giving");
        assertEquals(R.drawable.lover, heart(again));
        assertEquals("1 like", text(again, R.id.likecount1));

        home.onOptionsItemSelected(new RoboMenuItem(R.id.event_news));
        // Passing null skips the share label for the event news card.
        likeAndShare(row(open(News.class).findViewById(R.id.program_rec), "Live: Night of Bright Praise"), "n1005", "1 like", 211,
                null, 41, "Night of Bright Praise http://vidora.example/news?v=n1005.");
    }

    @Test
    public void eachCardsCommentButtonOpensTheThreadOfItsItem() throws Exception {
        cloveworldMain home = launchHome();
        Comments screen = thread(home, "Harvest Outreach Reaches Coastal Towns");
        assertEquals("Harvest Outreach Reaches Coastal Towns", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        // The thread holds exactly the item's three existing comments, the same 3 the news
        // player's count shows before any post.
        RecyclerView list = frag(screen, comment_frag_new.class).findViewById(R.id.comment_rec);
        row(list, "Please come to our town too.");
        assertEquals(3, list.getAdapter().getItemCount());

        // Comment buttons on feed cards, event news cards and video cards all open the Comments
        // activity; finding a comment unique to each item shows that each one loaded its own
        // thread.
        row(tab(home, 0).getView().findViewById(R.id.video_card), "IPPC Day One Highlights").findViewById(R.id.commentBtn).performClick();
        row(frag(open(Comments.class), comment_frag_new.class).findViewById(R.id.comment_rec), "Day one was powerful.");

        home.onOptionsItemSelected(new RoboMenuItem(R.id.event_news));
        row(open(News.class).findViewById(R.id.program_rec), "Live: Night of Bright Praise").findViewById(R.id.commentBtn).performClick();
        row(frag(open(Comments.class), comment_frag_new.class).findViewById(R.id.comment_rec), "Joined with my family.");

        row(program(home).findViewById(R.id.video_card), "Rhythms of Grace: Walking in Peace").findViewById(R.id.commentBtn).performClick();
        row(frag(open(Comments.class), comment_frag_new.class).findViewById(R.id.comment_rec), "Great message.");

        View empty = frag(thread(home, "Partners Hotline Special"), comment_frag_new.class);
        // An item with no comments shows the placeholder view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.placeholder).getVisibility());
    }

    @Test
    public void theHeartTogglesTheLikeBothWaysAndKeepsItOnReopening() throws Exception {
        cloveworldMain home = launchHome();
        View c = tv(home);
        c.findViewById(R.id.like).performClick();
        // The channel starts at 820 likes: the first tap likes it, the second unlikes it and
        // switches the heart to loveb, and the third likes it again, each confirmed in the store
        // before the next tap.
        assertEquals("821 likes", text(c, R.id.likecount));
        waitFor(() -> backend.store().count("ch101", "likecount") == 821);
        c.findViewById(R.id.like).performClick();
        assertEquals("Unliked", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.loveb, heart(c));
        assertEquals("820 likes", text(c, R.id.likecount));
        waitFor(() -> backend.store().count("ch101", "likecount") == 820);
        c.findViewById(R.id.like).performClick();
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        waitFor(() -> backend.store().count("ch101", "likecount") == 821);
        // After reopening, the heart and the label reflect the last like.
        c = tv(home);
        assertEquals(R.drawable.lover, heart(c));
        assertEquals("821 likes", text(c, R.id.likecount));

        c = frag(thread(home, "Partners Hotline Special"), comment_frag_new.class);
        // The Comments screen toggles the same way, 31 to 32 and back to 31.
        c.findViewById(R.id.like).performClick();
        assertEquals("32 likes", text(c, R.id.likecount));
        waitFor(() -> backend.store().count("n1009", "likecount") == 32);
        c.findViewById(R.id.like).performClick();
        assertEquals("31 likes", text(c, R.id.likecount));
        waitFor(() -> backend.store().count("n1009", "likecount") == 31);
    }

    @Test
    public void anEmptyCommentIsRefusedARefusedOneComesBackAndOfflineNothingIsSent() throws Exception {
        cloveworldMain home = launchHome();
        View c = news(home);
        // With nothing typed, the send is refused at once with a toast; whitespace-only text gets
        // past that check, and its refusal toast arrives later, so the test waits for it, then
        // checks that the text and the count of 3 are unchanged.
        c.findViewById(R.id.send).performClick();
        assertEquals("Please enter your comment", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.data)).setText("   ");
        c.findViewById(R.id.send).performClick();
        waitFor(() -> "Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("   ", text(c, R.id.data));
        assertEquals("3", text(c, R.id.commentcount));
        View t = tv(home);
        ((EditText) t.findViewById(R.id.data)).setText(" ");
        t.findViewById(R.id.send).performClick();
        // The TV player reports the same refusal with different wording.
        waitFor(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(" ", text(t, R.id.data));
        assertEquals(3, backend.store().count("n1001", "commentcount"));

        // Clearing the active network makes send, like and share each refuse with a message, and
        // the store counts at the end show that none of them reached the backend.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((EditText) t.findViewById(R.id.data)).setText("Hello");
        t.findViewById(R.id.send).performClick();
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", text(t, R.id.data));
        t.findViewById(R.id.like).performClick();
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertEquals("820 likes", text(t, R.id.likecount));
        t.findViewById(R.id.share).performClick();
        settle(300);
        // The share refusal is shown as a snackbar rather than a toast, so it is read after a
        // settle.
        assertEquals("No internet", snackbar((Activity) t.getContext()));
        // The store still holds 2 comments, 820 likes and 140 shares for the channel.
        assertEquals(2, backend.store().count("ch101", "commentcount"));
        assertEquals(820, backend.store().count("ch101", "likecount"));
        assertEquals(140, backend.store().count("ch101", "sharecount"));
    }

    /** Whether the activity shows a view with this text. */
    private static boolean showing(Activity activity, String text) {
        // Searches the whole window from the decor view, so a tip is found wherever it was added.
        return showing(activity.getWindow().getDecorView(), text);
    }

    private static boolean showing(View view, String text) {
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // hidden tip no longer counts as showing.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The loop condition rechecks ViewGroup, so a view with no children falls straight through
        // to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showing(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theTipsWalkThroughLikeShareAndCommentUntilTheyAreDismissedForGood() throws Exception {
        cloveworldMain home = launchHome();
        Activity a = (Activity) news(home).getContext();
        assertTrue(showing(a, "Tap here to like"));
        // Each tip stays for three seconds before the next replaces it: like, then share, then
        // comment, then the dismiss snackbar.
        advance(3000);
        assertFalse(showing(a, "Tap here to like"));
        assertTrue(showing(a, "Share to social media"));
        advance(3000);
        assertTrue(showing(a, "Share your comments"));
        advance(3000);
        assertEquals("Don't show this again", snackbar(a));
        // After nine more seconds the snackbar has gone by itself, and the TV player below still
        // starts the tips.
        advance(9000);
        assertEquals(null, snackbar(a));

        a = (Activity) tv(home).getContext();
        assertTrue(showing(a, "Tap here to like"));
        // On the TV player the nine-second walk again ends at the snackbar, and tapping its action
        // this time keeps the tips from appearing on the players opened afterwards.
        advance(9000);
        assertEquals("Don't show this again", snackbar(a));
        a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();

        a = (Activity) church(home).getContext();
        advance(100);
        assertFalse(showing(a, "Tap here to like"));
        a = (Activity) player(home).getContext();
        assertFalse(showing(a, "Tap here to like"));
    }

    @Test
    public void aChurchServiceLikeAndUnlikeReachTheBackend() throws Exception {
        // The stand-in keeps like counts for news, videos and channels, so the service takes a news item's uid.
        restartBackend(json -> json.replace("svc-9001", "n1009"));
        View c = church(launchHome());
        c.findViewById(R.id.like).performClick();
        // The like and then the unlike move n1009's counter from 31 to 32 and back.
        waitFor(() -> backend.store().count("n1009", "likecount") == 32);
        c.findViewById(R.id.like).performClick();
        assertEquals("Unliked", ShadowToast.getTextOfLatestToast());
        waitFor(() -> backend.store().count("n1009", "likecount") == 31);
    }

    /** Sends what is typed and waits for the toast that answers it. */
    private void sendFor(View comments, String comment, String toast) {
        // Clearing earlier toasts makes the wait match this send's answer and not an older toast
        // with the same text.
        ShadowToast.reset();
        ((EditText) comments.findViewById(R.id.data)).setText(comment);
        comments.findViewById(R.id.send).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // After a refused or undelivered send the typed text stays in the field.
        assertEquals(comment, text(comments, R.id.data));
    }

    @Test
    public void eachCommentMovesTheCountAndOneRefusedOrNotDeliveredComesBack() throws Exception {
        cloveworldMain home = launchHome();
        View thread = frag(thread(home, "Partners Hotline Special"), comment_frag_new.class);
        post(thread, "First word", "1");
        post(thread, "Second word", "2");
        View church = church(home);
        post(church, "Amen", "1");
        post(church, "Amen again", "2");

        // Both screens refuse whitespace with the same wording and leave their counts at 2.
        sendFor(thread, "  ", "Please try again later");
        sendFor(church, " ", "Please try again later");
        assertEquals("2", text(thread, R.id.commentcount));
        assertEquals("2", text(church, R.id.commentcount));
        // With the backend stopped, both screens report the failed sends with the same toast.
        backend.stop();
        sendFor(thread, "Are you there?", "Error connecting");
        sendFor(church, "Hello?", "Error connecting");
    }

    /** The live network threads of every Volley queue started so far: four per queue. */
    private static int volleyThreads() {
        // Counts live NetworkDispatcher threads across the whole JVM, so the figure includes the
        // queues of every activity opened so far in the test.
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t instanceof com.android.volley.NetworkDispatcher && t.isAlive() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theCommentsScreenAndAChurchServiceStartNoRequestQueuesOfTheirOwn() throws Exception {
        cloveworldMain home = launchHome();
        View card = row(tab(home, 1).getView().findViewById(R.id.program_rec), "Partners Hotline Special");
        // The baseline is taken after the home has loaded, so queues the home started are not
        // counted as new ones.
        int threads = volleyThreads();
        card.findViewById(R.id.commentBtn).performClick();
        // Each screen posts, likes, shares and presses btn_cont; a queue started by either one
        // would raise the dispatcher count above the baseline.
        for (View c : new View[]{frag(open(Comments.class), comment_frag_new.class), church(home)}) {
            post(c, "Hello", "1");
            c.findViewById(R.id.like).performClick();
            c.findViewById(R.id.share).performClick();
            shared();
            c.findViewById(R.id.btn_cont).performClick();
            settle(300);
        }
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void aCardLikedThenUnlikedReturnsToItsCount() throws Exception {
        cloveworldMain home = launchHome();
        String title = "Rhythms of Grace: Walking in Peace";
        RecyclerView feed = tab(home, 0).getView().findViewById(R.id.video_card);
        for (View card : new View[]{row(feed, "IPPC Day One Highlights"),
                row(tab(home, 1).getView().findViewById(R.id.program_rec), "Partners Hotline Special")}) {
            // A like followed by an unlike on a feed card must bring back its original label.
            String count = text(card, R.id.likecount1);
            card.findViewById(R.id.like).performClick();
            card.findViewById(R.id.like).performClick();
            assertEquals(count, text(card, R.id.likecount1));
        }
        // Finds the video's like label by the position of its title in the feed, without opening
        // the program.
        assertEquals("45 likes", titles(feed, R.id.likecount1).get(titles(feed, R.id.title3).indexOf(title)));
        View card = row(program(home).findViewById(R.id.video_card), title);
        assertEquals("45 likes", text(card, R.id.likecount1));
        card.findViewById(R.id.like).performClick();
        assertEquals("46 likes", text(card, R.id.likecount1));
        waitFor(() -> backend.store().count("v501", "likecount") == 46);
        // The second tap unlikes, taking the label and the store from 46 back to 45.
        card.findViewById(R.id.like).performClick();
        assertEquals("Unliked", ShadowToast.getTextOfLatestToast());
        assertEquals("45 likes", text(card, R.id.likecount1));
        waitFor(() -> backend.store().count("v501", "likecount") == 45);
        // A newly opened program list shows 45, so the unlike reached the data that the list
        // loads.
        assertEquals("45 likes", text(row(program(home).findViewById(R.id.video_card), title), R.id.likecount1));
    }
}
