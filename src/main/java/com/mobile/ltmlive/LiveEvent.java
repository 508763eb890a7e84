/*
 * Shows the live news and event list in a RecyclerView, loading it from the server when online and
 * from the local DataSql table otherwise. The connectivity status from NetworkUtil chooses the
 * path in onCreate, on swipe, on the retry button and in ForceRefresh: the text "none" leads to
 * Data2, anything else to Data with the j_news_event.php URL. Data fetches the "News" array
 * through the shared Volley queue. Every path it takes ends by calling Data2, which rebuilds the
 * list from getLiveNews, so the rows left on screen come from the local table. Data2 also restores
 * the scroll position saved by its scroll listener, and onCreate starts the NewsData2 service.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.ltmlive.Adaptors.IPPCAdapter;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Services.NewsData2;
import com.mobile.ltmlive.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveEvent extends AppCompatActivity {
    /**
     * Static, so every instance of this activity shares it; Data and Data2 both stop its spinner.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton fab;
    RequestQueue requestQueue;
    RecyclerView recyclerView, recyclerView2;
    IPPCAdapter newsListAdapter;
    //Connection issues
    ProgressBar cProgress;
    Button btn_con;
    RelativeLayout con_layer;
    TextView nonew;
    Context context;
    SlideInBottomAnimationAdapter ani, ani2;
    /**
     * Written by the scroll listener in Data2 each time the end of the list is reached.
     */
    int visibleItemCount2, pastVisiblesItems2, totalItemCount2;
    /**
     * Layout state saved when the list is scrolled to its bottom and restored by the next Data2
     * call, so a refresh returns to that position; it stays null until the bottom is first
     * reached.
     */
    private Parcelable recyclerViewState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_event);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /* add back button to the toolbar */
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above; its up arrow is handled in
        // onOptionsItemSelected.
        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        context = this;
        recyclerView = findViewById(R.id.program_rec);
        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                // Offline, the swipe shows a "No internet" message and then fills the list from
                // the local table.
                if (status.equals("none")) {
                    Message.message(context, "No internet");
                    Data2("");
                } else {
                    ForceRefresh();
                }
            }
        });
        nonew = findViewById(R.id.nonew);
        btn_con = findViewById(R.id.btn_cont);
        con_layer = findViewById(R.id.con_layer);
        cProgress = findViewById(R.id.progress);

        //Load from the server when online, otherwise from the local database
        NetworkUtil networkUtil = new NetworkUtil(context);
        String status = networkUtil.getConnectivityStatus();
        if (status.equals("none")) {
            Data2("");
        } else {
            Data(SERVER.URL() + "j_news_event.php");
        }
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button runs the same connectivity check again rather than assuming the
                // earlier result still holds.
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                if (status.equals("none")) {
                    Data2("");
                } else {
                    Data(SERVER.URL() + "j_news_event.php");
                }
            }
        });
        // Started on every onCreate, independently of the request made just above.
        startService(new Intent(context, NewsData2.class));
    }

    /**
     * Loads the event list from url and shows the progress bar until a response or an error
     * arrives. movieList is local to this call, so each request builds its list from scratch.
     */
    public void Data(String url) {

        cProgress.setVisibility(View.VISIBLE);
        final List<VideoListModel> movieList = new ArrayList<>();

        // Uses the queue from VolleySingleton, so this request shares one queue with the rest of
        // the app.
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws a JSONException when "News" is missing or not an array;
                    // the catch below then shows the retry layer and falls back to the local
                    // table.
                    final JSONArray array = response.getJSONArray("News");
                    // An empty array shows the nonew text and attaches no adapter here; a
                    // non-empty one hides nonew and attaches an adapter over the list that is
                    // still filling.
                    if (array.length() == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                        nonew.setVisibility(View.VISIBLE);

                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        nonew.setVisibility(View.GONE);
                        newsListAdapter = new IPPCAdapter(context, movieList);
                        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
                        recyclerView.setAdapter(ani);

                    }
                    con_layer.setVisibility(View.GONE);
                    cProgress.setVisibility(View.GONE);
                    // Each object must contain every key read below, or getString throws and the
                    // remaining items are abandoned for the catch. "commentcount" fills both
                    // comments and commentCount.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject movieObj = array.getJSONObject(i);
                        final VideoListModel MovieList;
                        MovieList = new VideoListModel();
                        MovieList.setTitle(movieObj.getString("title"));
                        MovieList.setPuid(movieObj.getString("puid"));
                        MovieList.setId(movieObj.getString("id"));
                        MovieList.setUid(movieObj.getString("uid"));
                        MovieList.setImage(movieObj.getString("thumb"));
                        MovieList.setLink(movieObj.getString("video_link"));
                        MovieList.setView(movieObj.getString("view"));
                        MovieList.setComments(movieObj.getString("commentcount"));
                        MovieList.setDescription(movieObj.getString("description"));
                        MovieList.setLikeCount(movieObj.getString("likecount"));
                        MovieList.setCommentCount(movieObj.getString("commentcount"));
                        MovieList.setShareCount(movieObj.getString("sharecount"));
                        MovieList.setStatus(movieObj.getString("status"));
                        MovieList.setDate(movieObj.getString("date"));
                        MovieList.setCat(movieObj.getString("category"));
                        MovieList.setMulti(movieObj.getString("multi"));
                        MovieList.setLanguages(movieObj.getString("languages"));
                        MovieList.setEvent(movieObj.getString("event"));
                        MovieList.setEventdate(movieObj.getString("eventdate"));
                        MovieList.setPrivacy(movieObj.getString("privacy"));
                        MovieList.setPass(movieObj.getString("pass"));
                        MovieList.setGallery(movieObj.getString("gallery"));
                        movieList.add(MovieList);
                        newsListAdapter = new IPPCAdapter(context, movieList);
                        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
                        recyclerView.setAdapter(ani);
                    }
                    // Reached after every successful parse. It replaces the adapter built above
                    // with one filled from the local table.
                    Data2("");
                } catch (JSONException e) {
                    // A malformed response is treated like a network failure: it shows the retry
                    // layer, stops the spinner and loads the local table.
                    cProgress.setVisibility(View.GONE);
                    con_layer.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    Data2("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called on a timeout or HTTP failure; it ends the same way as the parse-error
                // path.
                cProgress.setVisibility(View.GONE);
                con_layer.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                Data2("");

            }
        });
        // The tag lets this request be cancelled through the queue by that name.
        request.setTag("jsoncontact");
        // A 3000 ms timeout with 0 retries, so a single slow or failed attempt goes straight to
        // the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(3000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        // Set right away while the request is still pending, since Volley delivers the response
        // later.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Fills the list from getLiveNews(""); the String argument is not read. It first hides the
     * progress bar and the retry layer, so it also serves as the end state for every Data path.
     */
    public void Data2(String s) {
        cProgress.setVisibility(View.GONE);
        con_layer.setVisibility(View.GONE);
        DataSql dataSql = new DataSql(context);
        Cursor data = dataSql.getLiveNews("");
        // A count of 0 shows the nonew text; one or more rows hide it.
        if (data.getCount() < 1) {
            nonew.setVisibility(View.VISIBLE);
        } else {
            nonew.setVisibility(View.GONE);
        }
        // Stopped here so every caller, online or offline, ends with the swipe spinner off.
        swipeRefreshLayout.setRefreshing(false);
        final List<VideoListModel> movieList = new ArrayList<>();
        newsListAdapter = new IPPCAdapter(context, movieList);
        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
        recyclerView.setAdapter(ani);

        // Column mapping: 0 id, 1 uid, 2 puid, 3 title, 4 image, 5 link, 6 view, 7 comments, 8
        // description, 9 likeCount, 10 commentCount, 11 shareCount, 12 status, 14 event, 15
        // eventdate, 16 privacy, 17 pass, 18 gallery, 20 date, 21 cat, 22 multi, 23 languages.
        // Columns 13 and 19 are not read.
        while (data.moveToNext()) {
            final VideoListModel MovieList;
            MovieList = new VideoListModel();
            MovieList.setTitle(data.getString(3));
            MovieList.setPuid(data.getString(2));
            MovieList.setId(data.getString(0));
            MovieList.setUid(data.getString(1));
            MovieList.setImage(data.getString(4));
            MovieList.setLink(data.getString(5));
            MovieList.setView(data.getString(6));
            MovieList.setComments(data.getString(7));
            MovieList.setDescription(data.getString(8));
            MovieList.setLikeCount(data.getString(9));
            MovieList.setCommentCount(data.getString(10));
            MovieList.setShareCount(data.getString(11));
            MovieList.setStatus(data.getString(12));
            MovieList.setDate(data.getString(20));
            MovieList.setCat(data.getString(21));
            MovieList.setMulti(data.getString(22));
            MovieList.setLanguages(data.getString(23));
            MovieList.setEvent(data.getString(14));
            MovieList.setEventdate(data.getString(15));
            MovieList.setPrivacy(data.getString(16));
            MovieList.setPass(data.getString(17));
            MovieList.setGallery(data.getString(18));
            movieList.add(MovieList);
            newsListAdapter = new IPPCAdapter(context, movieList);
            ani = new SlideInBottomAnimationAdapter(newsListAdapter);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            recyclerView.setAdapter(ani);
        }
        // Only the cursor is closed here, and only after every row has been copied into models.
        data.close();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Reapplies the state saved by a previous bottom scroll, so a reload keeps the user near
        // the end of the list they reached.
        layoutManager.onRestoreInstanceState(recyclerViewState);

        // When a scroll leaves the list unable to move further down (canScrollVertically(1) is
        // false), the item counts are recorded and the layout state is saved for the next Data2
        // call.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    visibleItemCount2 = layoutManager.getChildCount();
                    totalItemCount2 = layoutManager.getItemCount();
                    pastVisiblesItems2 = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();
                    recyclerViewState = layoutManager.onSaveInstanceState();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Uses the same connectivity split as onCreate. Online, it requests the server list and shows
     * the progress bar, which Data has also just made visible.
     */
    public void ForceRefresh() {
        NetworkUtil networkUtil = new NetworkUtil(context);
        String status = networkUtil.getConnectivityStatus();
        if (status.equals("none")) {
            Data2("");
        } else {
            Data(SERVER.URL() + "j_news_event.php");
            cProgress.setVisibility(View.VISIBLE);
        }
    }
}
