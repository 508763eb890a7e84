/*
 * Shows six fixed TV channel categories, each with a title, a description and a drawable, in an
 * animated list driven by OtherTVCatAdapter. Everything is built once in onCreate from local
 * arrays, and nothing is fetched. Swipe-to-refresh only checks connectivity: it shows "No
 * internet" when offline and then stops the spinner. The Up button acts as Back.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.ltmlive.Adaptors.OtherTVCatAdapter;
import com.mobile.ltmlive.Models.DSG;
import com.mobile.ltmlive.Models.Message;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class OtherTVChannels extends AppCompatActivity {

    RecyclerView recyclerView, recyclerView_news;
    SwipeRefreshLayout swipeRefreshLayout;
    Context context;
    SlideInBottomAnimationAdapter ani, ani2;
    SlideInBottomAnimationAdapter ani3;
    List<DSG> categories;
    OtherTVCatAdapter otherTVCatAdapter;

    RecyclerView recyclerView2;
    RecyclerView recyclerView3;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_other_tvchannels);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        context = this;

        categories = new ArrayList<>();

        int images[];

        // titles, descriptions and images are parallel arrays indexed together. The loop runs over
        // titles.length, so the other two must be at least as long or indexing throws.
        String titles[] = {"Entertainment", "News", "Sports", "Inspirational", "Documentary", "Kiddies"};

        String descriptions[] = {"Movies, Music, TV Series, Comedy, etc", "Fox News, Aljazeera, CNN, News Africa", "Super sport, WWE, NBA etc", "Food channel, Faith TV, HF TV, Spy TV, ", "Discovery TV etc...", "Disney, Boomberg, Jimjam etc.."};
        images = new int[]{R.drawable.enter, R.drawable.news, R.drawable.sport, R.drawable.insip, R.drawable.documentray, R.drawable.kid};

        // Builds one DSG per index from the three arrays, so the list order follows the titles
        // array.
        for (int x = 0; x < titles.length; x++) {

            DSG category = new DSG();

            category.setTitle(titles[x]);
            category.setDescription(descriptions[x]);
            category.setImg(images[x]);

            categories.add(category);
        }

        recyclerView3 = findViewById(R.id.tv_card);


        otherTVCatAdapter = new OtherTVCatAdapter(context, categories);


        recyclerView3.setItemAnimator(new ScaleInLeftAnimator());
        // Items added to the list animate with ScaleInLeftAnimator over 1000 ms.
        recyclerView3.getItemAnimator().setAddDuration(1000);

        StaggeredGridLayoutManager mLayoutManager;
        int spans = 3;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            mLayoutManager = new StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL);

        } else {

            mLayoutManager = new StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL);

        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        // Wrapping the category adapter makes each item slide in from the bottom as it is bound.
        ani3 = new SlideInBottomAnimationAdapter(otherTVCatAdapter);

        // The list is laid out by this one-column LinearLayoutManager.
        recyclerView3.setLayoutManager(linearLayoutManager);

        recyclerView3.setAdapter(ani3);

        swipeRefreshLayout = findViewById(R.id.swipe_Layout);


        // The user must pull 400 pixels before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(400);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {


                // A status of "none" from NetworkUtil means no connection, and only then is the
                // "No internet" message shown.
                NetworkUtil networkUtil = new NetworkUtil(context);

                String status = networkUtil.getConnectivityStatus();

                if (status.equals("none")) {

                    Message.message(context, "No internet");
                    swipeRefreshLayout.setRefreshing(false);
                } else {

                    // Both branches stop the spinner, so a refresh never stays active, and nothing
                    // is reloaded when online.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        } else if (id == android.R.id.home) {
            // Up behaves the same as the Back button.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
