/*
 * Runs the home screen: a toolbar with an options menu and a tab strip bound to a four-page pager.
 * onCreate sets the pager's adapter before setupWithViewPager, which builds the tabs from the
 * adapter's count and page titles. It then starts the notification service and, on Android 13 and
 * above, asks for permission to post notifications. Each known menu item starts one activity.
 */
package com.mobile.ltmlive;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The home screen: a toolbar and tabs over a pager of Tab_home, Tab_news, Tab_videos and
 * Tab_my_churches. Its options menu opens the screens that no tab reaches.
 */
public class cloveworldMain extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        // All four tabs are created at the start, so each starts its own sync at once.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabs);
        // Must come after setAdapter, because the tabs are built from the adapter's count and
        // titles at this point.
        tabLayout.setupWithViewPager(viewPager);
        startService(new Intent(this, com.mobile.ltmlive.Services.LTMNotificationService.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, which is why the
            // version check guards this request.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item returns true to mark the event handled, and any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.join_church:
                startActivity(new Intent(this, GetVirtualChurch.class));
                return true;
            case R.id.event_news:
                startActivity(new Intent(this, News.class));
                return true;
            case R.id.live_events:
                startActivity(new Intent(this, LiveEvent.class));
                return true;
            case R.id.other_tv:
                startActivity(new Intent(this, OtherTVChannels.class));
                return true;
            case R.id.search_news:
                startActivity(new Intent(this, SearchNews.class));
                return true;
            case R.id.search_videos:
                startActivity(new Intent(this, SearchPrograms.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The four tabs of the home, in order.
     */
    public class TabsAdapter extends FragmentPagerAdapter {
        /**
         * The order matches the positions in getItem, and the array's length sets the page count.
         */
        String[] titles = {"Home", "News", "Videos", "My Churches"};

        public TabsAdapter(FragmentManager fm) {
            // With this behavior only the page on screen is resumed, and the other pages stay
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 3, and any position above 2, yields Tab_my_churches; getCount keeps
            // positions in the range 0 to 3.
            switch (position) {
                case 0:
                    return new Tab_home();
                case 1:
                    return new Tab_news();
                case 2:
                    return new Tab_videos();
                default:
                    return new Tab_my_churches();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager passes a position from 0 to getCount() - 1, so this index stays in range.
            return titles[position];
        }
    }
}
