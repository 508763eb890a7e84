/*
 * Shows a scrolling list of entries in a RecyclerView, first from the local SQL store through
 * Data2 and then, after StartRefresh asks the NewsData2 service to reload and waits three seconds,
 * either from the JSON feed through Data when a connection exists or from the local store again
 * when offline. Pull-to-refresh and the retry button both lead back to these loaders. The loaders
 * and their network callbacks share the adapter fields, the spinner, the retry layer and the
 * refresh layout. onCreate must bind every view before the first loader runs. A chained tooltip
 * guide ends in a Snackbar whose action stores a preference flag that turns the guide off.
 */
package com.mobile.ltmlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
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

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IPPC extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    /**
     * Static, so every instance of this activity shares it, and each onCreate overwrites it with
     * its own layout.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    IPPCAdapter newsListAdapter;
    SlideInBottomAnimationAdapter ani, ani2;
    FloatingActionButton fab;
    RelativeLayout qr;
    Button btn_con;
    ProgressBar cProgress;
    RelativeLayout con_layer;
    ProgressDialog progressDialog;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Written by the scroll listener that Data1 attaches, each time the list reaches its bottom.
     */
    static int visibleItemCount2, totalItemCount2, pastVisiblesItems2;
    RequestQueue requestQueue;
    RecyclerView recyclerView2;
    /**
     * Scroll position saved by Data1's listener when the list reaches its bottom, and restored the
     * next time Data1 builds a layout manager.
     */
    private Parcelable recyclerViewState;
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ippc);
        // Current date in the Africa/Accra zone. Only the year reaches the screen, in the toolbar
        // title; month and day are computed but not shown. The "yyy" pattern prints at least three
        // digits, so a four-digit year appears in full.
        DateTime dt = new DateTime();
        DateTimeFormatter shortMonth = DateTimeFormat.forPattern("M");
        DateTimeFormatter shortDay = DateTimeFormat.forPattern("dd");
        DateTimeFormatter longyr = DateTimeFormat.forPattern("yyy");
        DateTimeZone gmt = DateTimeZone.forID("Africa/Accra");
        int crr_month = Integer.parseInt(dt.withZone(gmt).toString(shortMonth));
        String crr_day = dt.withZone(gmt).toString(shortDay);
        String crr_year = dt.withZone(gmt).toString(longyr);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("IPPC "+crr_year);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        // Non-cancelable dialog that blocks the screen until StartRefresh's timer finishes and
        // hides it, roughly three seconds after onCreate.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });

        // Same preferences file ImageOnly reads the user's name, email and country from; here it
        // holds the guide flag "ippc2018".
        sp = getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);
        qr = findViewById(R.id.qr);
        recyclerView = findViewById(R.id.program_rec);
        btn_con = findViewById(R.id.btn_cont);
        con_layer = findViewById(R.id.con_layer);
        cProgress = findViewById(R.id.progress);
        // Hidden at start; Data makes it visible while a request is pending, and every outcome of
        // Data hides it again.
        cProgress.setVisibility(View.GONE);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Sets how far the user must pull (400) before onRefresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Offline, only a message is shown. Otherwise StartRefresh restarts the service
                // and reloads the list after its delay.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    StartRefresh();
                }


            }
        });

        // The guide runs only while the stored value is exactly "llll". The default empty string
        // and the "true" written by HideGuide both skip it.
        if (sp.getString("ippc2018","").equals("llll")){
            // Three steps appear one after another: this tooltip auto-hides after 6000 ms, its
            // onHide opens the fab tooltip, and that tooltip's onHide opens the Snackbar.
            ViewTooltip.on(qr)

                    .autoHide(true, 6000)
                    .corner(30)
                    .position(ViewTooltip.Position.BOTTOM)
                    .text("Scan QRCode at Exhibition stand and win a prize" )
                    .onHide(new ViewTooltip.ListenerHide() {
                        @Override
                        public void onHide(View view) {
                            ViewTooltip.on(fab)

                                    .autoHide(true, 6000)
                                    .corner(30)
                                    .position(ViewTooltip.Position.LEFT)
                                    .text("Snap and share your IPPC experience" )
                                    .onHide(new ViewTooltip.ListenerHide() {
                                        @Override
                                        public void onHide(View view) {
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Don't show guide again", Snackbar.LENGTH_INDEFINITE);
                                            // The Ok action runs HideGuide. setDuration(6000)
                                            // replaces the LENGTH_INDEFINITE given to make, so the
                                            // bar closes after six seconds if it is not tapped.
                                            snackbar.setAction("Ok", new HideGuide());
                                            snackbar.setDuration(6000);
                                            snackbar.show();
                                        }
                                    });
                        }
                    });
        }





        // Retry button inside con_layer, which Data shows on a network or parse error; it fetches
        // the same feed again.
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Data(SERVER.URL()+"j_ippc_news.php");
            }
        });

        // Both branches fill the list from the local store at once, so cached entries show before
        // any network reply; the offline branch also shows a message.
        if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
            Message.message(context, "No internet");
            Data2("");
        } else {
            Data2("");
        }

        // Schedules the network (or offline) reload three seconds from now and hides the progress
        // dialog when it fires.
        StartRefresh();


    }

    /**
     * Writes "true", which differs from "llll", so the guide check in onCreate fails on every
     * later launch. commit writes synchronously before onClick returns.
     */
    class HideGuide implements  View.OnClickListener{

        @Override
        public void onClick(View v) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("ippc2018","true");
            editor.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.qrcode) {
            return true;
        }

        // The toolbar's up arrow behaves like the back button.
        if (id ==android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the JSON feed at url and rebuilds the list from its "News" array, one VideoListModel
     * per entry. An empty array only stops the spinners and leaves the current adapter, so the
     * earlier list stays on screen. A non-empty array replaces the list. A network error or
     * JSONException shows con_layer so the user can retry.
     */
    public void Data(final String url) {
        cProgress.setVisibility(View.VISIBLE);
        // Created once per call and filled inside the response callback; every adapter built there
        // wraps this same list.
        final List<VideoListModel> data = new ArrayList<>();
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data_array = response.getJSONArray("News");
                    if (data_array.length() == 0) {
                        cProgress.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        // Installs an adapter over the still-empty list before the loop fills it.
                        newsListAdapter = new IPPCAdapter(context, data);
                        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
                        recyclerView.setAdapter(ani);
                    }


                    con_layer.setVisibility(View.GONE);
                    cProgress.setVisibility(View.GONE);


                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject news_list = data_array.getJSONObject(i);
                        VideoListModel model = new VideoListModel();

                        // getString throws JSONException on a missing key, which ends the loop in
                        // the catch below; entries added before the bad one stay in the list.
                        model.setTitle(news_list.getString("title"));
                        model.setPuid(news_list.getString("puid"));
                        model.setId(news_list.getString("id"));
                        model.setUid(news_list.getString("uid"));
                        model.setImage(news_list.getString("thumb"));
                        model.setLink(news_list.getString("video_link"));
                        model.setView(news_list.getString("view"));
                        model.setComments(news_list.getString("commentcount"));
                        model.setDescription(news_list.getString("description"));
                        model.setLikeCount(news_list.getString("likecount"));
                        model.setCommentCount(news_list.getString("commentcount"));
                        model.setShareCount(news_list.getString("sharecount"));
                        model.setStatus(news_list.getString("status"));
                        model.setDate(news_list.getString("date"));
                        model.setEvent(news_list.getString("event"));
                        model.setEventdate(news_list.getString("eventdate"));
                        model.setPrivacy(news_list.getString("privacy"));
                        model.setPass(news_list.getString("pass"));
                        model.setGallery(news_list.getString("gallery"));

                        data.add(model);

                        // Rebuilt after every entry, so a reply with n entries creates n + 1
                        // adapters and the last one shows all of them.
                        newsListAdapter = new IPPCAdapter(context, data);
                        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
                        recyclerView.setAdapter(ani);


                    }

                } catch (JSONException e) {
                    cProgress.setVisibility(View.GONE);
                    // A malformed reply is handled like a network failure: the retry layer
                    // appears.
                    con_layer.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cProgress.setVisibility(View.GONE);
                con_layer.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        jsonObjectRequest.setTag("jsoncontact");
        // 30000 ms timeout with zero retries: one attempt, which fails after 30 seconds with no
        // reply.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

        // Runs right after the request is queued, before its reply arrives, so the list has a
        // layout manager when the callback sets the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


    }


    /**
     * Loads the list from the local store like Data2. It also restores the saved scroll position
     * and attaches a scroll listener that records counts and saves the position whenever the
     * bottom is reached.
     */
    public void Data1(String text) {  // for scroll

        cProgress.setVisibility(View.GONE);


        DataSql ds = new DataSql(context);
        // Columns are read by index: 0 id, 1 uid, 2 puid, 3 title, 4 to 12 image through status,
        // 14 to 18 event through gallery, and 20 for the date. Columns 13 and 19 are not read.
        Cursor cd = ds.getIPPC("");


        List<VideoListModel> data = new ArrayList<>();
        newsListAdapter = new IPPCAdapter(context, data);
        ani = new SlideInBottomAnimationAdapter(newsListAdapter);



        recyclerView.setAdapter(ani);
        while (cd.moveToNext()) {

            VideoListModel model = new VideoListModel();

            model.setTitle(cd.getString(3));
            model.setPuid(cd.getString(2));
            model.setId(cd.getString(0));

            model.setUid(cd.getString(1));
            model.setImage(cd.getString(4));
            model.setLink(cd.getString(5));
            model.setView(cd.getString(6));
            model.setComments(cd.getString(7));
            model.setDescription(cd.getString(8));
            model.setLikeCount(cd.getString(9));
            model.setCommentCount(cd.getString(10));
            model.setShareCount(cd.getString(11));
            model.setStatus(cd.getString(12));
            model.setDate(cd.getString(20));
            model.setEvent(cd.getString(14));
            model.setEventdate(cd.getString(15));
            model.setPrivacy((cd.getString(16)));
            model.setPass((cd.getString(17)));
            model.setGallery(cd.getString(18));
            data.add(model);

            newsListAdapter = new IPPCAdapter(context, data);
            ani = new SlideInBottomAnimationAdapter(newsListAdapter);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            recyclerView.setAdapter(ani);


        }




        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Applies the position most recently stored in recyclerViewState by the listener below.
        layoutManager.onRestoreInstanceState(recyclerViewState);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only when the list cannot move further down,
                // that is, at its bottom.
                if (!recyclerView.canScrollVertically(1)) {

                    visibleItemCount2 = layoutManager.getChildCount();
                    totalItemCount2 = layoutManager.getItemCount();
                    pastVisiblesItems2 = layoutManager.findFirstVisibleItemPosition();
                    int lstVisiblesItems = layoutManager.findLastVisibleItemPosition();
                    recyclerViewState = layoutManager.onSaveInstanceState();


                    // Example: 5 children on screen starting at position 15 in a list of 20 gives
                    // 5 + 15 >= 20, the end branch, and next becomes "20". Past 20 items next
                    // becomes "0".
                    if ((visibleItemCount2 + pastVisiblesItems2) >= totalItemCount2) {
                        String next;
                        if (layoutManager.getItemCount() <= 20) {
                            next = String.valueOf(layoutManager.getItemCount());
                        } else {
                            next = "0";
                        }

                    } else {
                        int previous = visibleItemCount2;
                        int now = totalItemCount2;
                    }

                }
            }
        });


    }

    /**
     * Rebuilds the list from the local store, using the same column mapping as Data1. It hides the
     * spinner and the retry layer and stops the refresh animation first. An empty cursor leaves an
     * adapter over an empty list.
     */
    public void Data2(String text) {

        cProgress.setVisibility(View.GONE);
        con_layer.setVisibility(View.GONE);
        DataSql ds = new DataSql(context);
        Cursor cd = ds.getIPPC("");

        int data_size = cd.getCount();
        swipeRefreshLayout.setRefreshing(false);


        List<VideoListModel> data = new ArrayList<>();
        newsListAdapter = new IPPCAdapter(context, data);
        ani = new SlideInBottomAnimationAdapter(newsListAdapter);



        recyclerView.setAdapter(ani);
        // Each row triggers a new adapter and item animator, so the final adapter holds every row
        // read from the cursor.
        while (cd.moveToNext()) {

            VideoListModel model = new VideoListModel();

            model.setTitle(cd.getString(3));
            model.setPuid(cd.getString(2));
            model.setId(cd.getString(0));

            model.setUid(cd.getString(1));
            model.setImage(cd.getString(4));
            model.setLink(cd.getString(5));
            model.setView(cd.getString(6));
            model.setComments(cd.getString(7));
            model.setDescription(cd.getString(8));
            model.setLikeCount(cd.getString(9));
            model.setCommentCount(cd.getString(10));
            model.setShareCount(cd.getString(11));
            model.setStatus(cd.getString(12));
            model.setDate(cd.getString(20));
            model.setEvent(cd.getString(14));
            model.setEventdate(cd.getString(15));
            model.setPrivacy((cd.getString(16)));
            model.setPass((cd.getString(17)));

            model.setGallery(cd.getString(18));

            data.add(model);

            newsListAdapter = new IPPCAdapter(context, data);
            ani = new SlideInBottomAnimationAdapter(newsListAdapter);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            recyclerView.setAdapter(ani);



        }

        // A fresh layout manager puts the list back at its top; no saved position is restored
        // here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new NetworkUtil(context).getConnectivityStatus().equals("none");

    }


    /**
     * Same service restart and three-second delay as StartRefresh, but afterwards always calls
     * Data with an empty URL instead of checking connectivity.
     */
    public void ForceRefresh() {

        Intent intent = new Intent(context, NewsData2.class);
        intent.putExtra("instant", "reload");
        context.startService(intent);

        // Three seconds with one-second ticks that do nothing; the reload runs on onFinish at a
        // fixed time, not when the service reports anything.
        final CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {
                Data("");
                swipeRefreshLayout.setRefreshing(false);
                cProgress.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Called from onCreate and from pull-to-refresh. It sends the service a "reload" request, then
     * picks the source for the list three seconds later.
     */
    public void StartRefresh() {
        Intent intent = new Intent(context, NewsData2.class);
        intent.putExtra("instant", "reload");
        context.startService(intent);

        final CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {
                // Offline, the list comes from the local store; online, it comes from the JSON
                // feed.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                    Data2("");

                } else {
                    cProgress.setVisibility(View.VISIBLE);

                    Data(SERVER.URL()+"j_ippc_news.php");
                }




                // Runs as soon as Data has queued its request, before the reply; Data's callbacks
                // adjust the indicators again when the reply arrives.
                swipeRefreshLayout.setRefreshing(false);
                cProgress.setVisibility(View.GONE);
                // Closes the dialog shown in onCreate. On later refreshes it is already hidden.
                progressDialog.hide();

            }
        };
        countDownTimer.start();
    }

    /**
     * Only request code 0 is handled: a successful result shows the "SCAN_RESULT" text and a
     * cancelled one shows "Cancelled". Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                Message.message(context,contents);
            } else if (resultCode == RESULT_CANCELED) {

                Message.message(context,"Cancelled");
            }

        }
    }
}
