package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher home with its four tabs, and a screen opened from one of them. */
public class HomeTest extends AppTestBase {
    private cloveworldMain launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(cloveworldMain.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cloveworldMain.class, intent).setup().get();
    }

    private Fragment shown(cloveworldMain home) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null && fragment.getView().getParent() == pager) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void eachTabShowsItsFragment() {
        cloveworldMain home = launch();
        TabLayout tabs = home.findViewById(R.id.tabs);
        Class<?>[] expected = {Tab_home.class, Tab_news.class, Tab_videos.class, Tab_my_churches.class};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            tabs.getTabAt(i).select();
            shadowOf(home.getMainLooper()).idle();
            assertEquals(expected[i], shown(home).getClass());
        }
    }

    @Test
    public void theCommentButtonOfANewsItemOpensItsThread() {
        cloveworldMain home = launch();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = shown(home).getView().findViewById(R.id.program_rec);
        row(list, "Harvest Outreach Reaches Coastal Towns").findViewById(R.id.commentBtn).performClick();

        Comments comments = openStarted(Comments.class);
        assertEquals("Harvest Outreach Reaches Coastal Towns", ((Toolbar) comments.findViewById(R.id.toolbar)).getTitle());
        row(comments.findViewById(R.id.comment_rec), "Praying for the volunteers.");
    }
}
