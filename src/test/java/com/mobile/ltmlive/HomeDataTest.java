/*
 * Checks through Robolectric that the launched home and the news tab show what the backend serves,
 * that a pull-to-refresh picks up a change made in the backend store, and that the update dialog
 * appears only when the served code is raised.
 */
package com.mobile.ltmlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.TreeSet;

/** The home and the news tab filled from the backend, a refresh, and the update prompt. */
public class HomeDataTest extends AppTestBase {
    @Test
    public void afterTheStartTheHomeShowsBannersChannelsProgramsAndFeed() throws Exception {
        View home = tab(launchHome(), 0).getView();
        SliderLayout slider = home.findViewById(R.id.slider);
        Set<String> banners = new TreeSet<>();
        // The slider holds three banners; six steps go through them twice, and the TreeSet keeps
        // each description once, so neither order nor repeats matter.
        for (int i = 0; i < 6; i++) {
            banners.add(slider.getCurrentSlider().getDescription());
            slider.moveNextPosition(false);
        }
        assertEquals(Set.of("Harvest Outreach Reaches Coastal Towns", "Photos: Choir Festival in Riverbend",
                "Live: Night of Bright Praise"), banners);
        row(home.findViewById(R.id.channel_list), "Bright Light TV");
        row(home.findViewById(R.id.program_list), "Rhythms of Grace");
        row(home.findViewById(R.id.video_card), "IPPC Day One Highlights");
    }

    @Test
    public void aPullOnTheHomeShowsWhatChangedInTheBackend() throws Exception {
        View home = tab(launchHome(), 0).getView();
        View channel = row(home.findViewById(R.id.channel_list), "Bright Light TV");
        assertEquals("15400", ((TextView) channel.findViewById(R.id.views)).getText().toString());

        // Raising the channel's view field by 5 in the store shows only after the pull and a
        // settle long enough for the reload, taking 15400 to 15405.
        backend.store().bump(new String[]{"channels"}, "ch101", "view", 5);
        pull(home.findViewById(R.id.swipeContainer));
        settle(3500);
        channel = row(home.findViewById(R.id.channel_list), "Bright Light TV");
        assertEquals("15405", ((TextView) channel.findViewById(R.id.views)).getText().toString());
    }

    @Test
    public void theNewsTabShowsTheVideoNewsOfTheFeed() throws Exception {
        RecyclerView list = tab(launchHome(), 1).getView().findViewById(R.id.program_rec);
        row(list, "Harvest Outreach Reaches Coastal Towns");
        row(list, "IPPC Day One Highlights");
        row(list, "Partners Hotline Special");
        // The tab lists exactly these three video news items.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void theUpdatePromptStaysAwayWhileTheServedCodeIsNotNewer() throws Exception {
        launchHome();
        // No dialog appears at all while the served code is unchanged.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerServedCodeBringsTheUpdatePrompt() throws Exception {
        // Raising the served code from 80 to 81 is enough to bring up the dialog titled New
        // update.
        restartBackend(json -> json.replace("\"code\": \"80\"", "\"code\": \"81\""));
        launchHome();
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("New update", title.getText().toString());
    }
}
