/*
 * Launches the home and checks that its tab layout holds one tab for each expected fragment class,
 * in order, and that a news item's comment button opens Comments titled and filled for that item.
 */
package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;


import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** The launcher home with its four tabs, and a screen opened from one of them. */
public class HomeTest extends AppTestBase {
    @Test
    public void eachTabShowsItsFragment() throws Exception {
        cloveworldMain home = launchHome();
        TabLayout tabs = home.findViewById(R.id.tabs);
        Class<?>[] expected = {Tab_home.class, Tab_news.class, Tab_videos.class, Tab_my_churches.class};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            // Exact classes are compared, so a subclass in a tab would fail the check.
            assertEquals(expected[i], tab(home, i).getClass());
        }
    }

    @Test
    public void theCommentButtonOfANewsItemOpensItsThread() throws Exception {
        cloveworldMain home = launchHome();
        RecyclerView list = tab(home, 1).getView().findViewById(R.id.program_rec);
        row(list, "Harvest Outreach Reaches Coastal Towns").findViewById(R.id.commentBtn).performClick();

        Comments comments = openStarted(Comments.class);
        assertEquals("Harvest Outreach Reaches Coastal Towns", ((Toolbar) comments.findViewById(R.id.toolbar)).getTitle());
        row(comments.findViewById(R.id.comment_rec), "Praying for the volunteers.");
    }
}
