/*
 * Shows the news list, which is cached in the local database and refreshed from the server's JSON
 * feed. On creation it either loads the cache when offline or shows a spinner and calls
 * ServerNews. ServerNews clears the cached news when the feed has items, writes each item through
 * insertNews into dataSql.updateNews, and then renders with Data. Success, parse failure and
 * network error all end in Data(""), hiding the spinner and stopping the swipe indicator, so the
 * screen always falls back to whatever rows the database holds. Swipe-refresh goes through
 * ForceRefresh; StartRefresh is a service-based reload that saves the scroll position for Data to
 * restore.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab_news extends Fragment {
    Context context;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    SlideInBottomAnimationAdapter ani, ani2;
    IPPCAdapter newsListAdapter;
    RecyclerView recyclerView, recyclerView2;
    DataSql dataSql;
    FloatingActionButton fab;
    static RequestQueue requestQueue;

    Button btn_con;
    RelativeLayout con_layer;
    ProgressBar cProgress;
    /**
     * These static counters are overwritten by the scroll listener each time the list reaches its
     * bottom.
     */
    static int pastVisiblesItems2, visibleItemCount2, totalItemCount2;
    /**
     * StartRefresh's timer ticks save this scroll state, and Data restores it. It stays null until
     * StartRefresh has run.
     */
    private Parcelable recyclerViewState;
    static SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_news, container, false);
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.program_rec);
        dataSql = new DataSql(context);
        btn_con = rootView.findViewById(R.id.btn_cont);
        con_layer = rootView.findViewById(R.id.con_layer);
        cProgress = rootView.findViewById(R.id.progress);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshFeed);
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline the indicator is stopped here. Otherwise ForceRefresh checks
                // connectivity again and fetches from the server.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    ForceRefresh();
                }
            }
        });

        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data ignores its argument, so this tap only re-reads the local database; the URL
                // is not requested.
                Data(SERVER.URL() + "j_news.php");
            }
        });

        // This is the initial load. Offline shows the cache straight away, while online shows the
        // spinner until ServerNews ends in any outcome.
        if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
            Message.message(context, "No internet");
            Data("");
        } else {
            cProgress.setVisibility(View.VISIBLE);
            ServerNews();
        }


        return rootView;


    }

    /**
     * This method reads every row from getNews("") and maps columns by index: 0 id, 1 uid, 2 puid,
     * 3 title, 4 image, 5 link, 14–18 event fields, and 20–23 date, category, multi and languages.
     * After each row it rebuilds and attaches the adapter, so the last adapter holds the full
     * filtered list. The from argument is never read.
     */
    public void Data(String from) {
        cProgress.setVisibility(View.GONE);
        List<VideoListModel> data = new ArrayList<>();
        Cursor news;
        DataSql dataSql = new DataSql(context);
        news = dataSql.getNews("");
        newsListAdapter = new IPPCAdapter(context, data);
        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
        recyclerView.setAdapter(ani);

        while (news.moveToNext()) {
            VideoListModel movieModel = new VideoListModel();
            movieModel.setTitle(news.getString(3));
            movieModel.setPuid(news.getString(2));
            movieModel.setId(news.getString(0));
            movieModel.setUid(news.getString(1));
            movieModel.setImage(news.getString(4));
            movieModel.setLink(news.getString(5));
            movieModel.setView(news.getString(6));
            movieModel.setComments(news.getString(7));
            movieModel.setDescription(news.getString(8));
            movieModel.setLikeCount(news.getString(9));
            movieModel.setCommentCount(news.getString(10));
            movieModel.setShareCount(news.getString(11));
            movieModel.setStatus(news.getString(12));
            movieModel.setDate(news.getString(20));
            movieModel.setCat(news.getString(21));
            movieModel.setMulti(news.getString(22));
            movieModel.setLanguages(news.getString(23));

            movieModel.setEvent(news.getString(14));
            movieModel.setEventdate(news.getString(15));
            movieModel.setPrivacy(news.getString(16));
            movieModel.setPass(news.getString(17));
            movieModel.setGallery(news.getString(18));

            // Rows whose column 2 is "Href", "Text" or "Image" are left out of the list. For
            // example, five rows with two of them "Text" give three items.
            if (!news.getString(2).equals("Href")) {
                if(!news.getString(2).equals("Text")){
                    if(!news.getString(2).equals("Image")){
                        data.add(movieModel);
                    }
                }
            }

            newsListAdapter = new IPPCAdapter(context, data);
            ani = new SlideInBottomAnimationAdapter(newsListAdapter);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            recyclerView.setAdapter(ani);
        }
        news.close();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The scroll position is restored after the layout manager is attached; while
        // recyclerViewState is null the list starts at the top.
        layoutManager.onRestoreInstanceState(recyclerViewState);
        // Old listeners are cleared first so that repeated Data calls don't stack one scroll
        // listener per reload.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only at the bottom of the list. For example, 5
                // visible children with the first visible at position 15 and 20 items in total
                // gives 5 + 15 >= 20, which takes the end-of-list branch.
                if (!recyclerView.canScrollVertically(1)) {
                    visibleItemCount2 = layoutManager.getChildCount();
                    totalItemCount2 = layoutManager.getItemCount();
                    pastVisiblesItems2 = layoutManager.findFirstVisibleItemPosition();
                    int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if ((visibleItemCount2 + pastVisiblesItems2) >= totalItemCount2) {
                        if (layoutManager.getItemCount() > 20) {
                            int i = layoutManager.getItemCount();
                        } else {
                            int size = layoutManager.getItemCount();
                        }
                    } else {
                        int i = visibleItemCount2;
                        int i2 = totalItemCount2;
                    }
                }
            }
        });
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
     * This shares the swipe path. Offline shows the cache and stops the indicator; online leaves
     * both to ServerNews's callbacks.
     */
    public void ForceRefresh() {
        if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
            Data("");
            swipeRefreshLayout.setRefreshing(false);
        } else {
            ServerNews();
        }
    }

    /**
     * This starts the NewsData2 service with the same reload extra and waits a fixed 3000 ms
     * before re-reading the database. On each 1000 ms tick it saves the current scroll state, so
     * the reload keeps the user's position.
     */
    public void StartRefresh() {
        Intent intent = new Intent(context, NewsData2.class);
        intent.putExtra("instant", "reload");
        getActivity().startService(intent);
        new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            }

            public void onFinish() {
                Data("");
                cProgress.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * The feed is fetched with a GET of j_new_news2.php through the shared Volley queue; the
     * callbacks run on the main thread and update the widgets directly.
     */
    public void ServerNews() {
        String url = SERVER.URL() + "j_new_news2.php";
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray news = response.getJSONArray("News");
                    // The cached news is deleted only when the feed has at least one item, so an
                    // empty array keeps the old cache. A missing "News" key throws before the
                    // delete, and the catch then renders the existing rows.
                    if (news.length() > 0) {
                        dataSql.DelNews();
                    }

                    for (int i = 0; i < news.length(); i++) {

                        // getString throws when a key is absent. If that happens mid-loop, the
                        // rows inserted so far stay in the now-cleared table and are what the
                        // catch block renders.
                        JSONObject jsonObj = news.getJSONObject(i);
                        String title = jsonObj.getString("title");
                        String thumb = jsonObj.getString("thumb");
                        String uid = jsonObj.getString("uid");
                        String puid = jsonObj.getString("puid");
                        String video_link = jsonObj.getString("video_link");
                        String view = jsonObj.getString("view");
                        String comments = jsonObj.getString("comments");
                        String status = jsonObj.getString("status");
                        String likecount = jsonObj.getString("likecount");
                        String commentcount = jsonObj.getString("commentcount");
                        String sharecount = jsonObj.getString("sharecount");
                        String description = jsonObj.getString("description");
                        String date = jsonObj.getString("date");
                        String odr = jsonObj.getString("odr");
                        String gallery = jsonObj.getString("gallery");

                        String event = jsonObj.getString("event");
                        String eventdate = jsonObj.getString("eventdate");
                        String privacy = jsonObj.getString("privacy");
                        String pass = jsonObj.getString("pass");

                        String banner = jsonObj.getString("banner");

                        String category = jsonObj.getString("category");
                        String ippcnews = jsonObj.getString("ippcnews");
                        String homenews = jsonObj.getString("homenews");

                        String multi = jsonObj.getString("multi");
                        String languages = jsonObj.getString("languages");

                        String calls = jsonObj.getString("calls");
                        String phone = jsonObj.getString("phone");
                        String sms = jsonObj.getString("sms");

                        // The arguments must follow insertNews's parameter order, which differs
                        // from the order in which the fields are read: puid comes second, and
                        // title and thumb third and fourth.
                        insertNews(uid, puid, title, thumb, video_link, view, comments, status, likecount, commentcount,
                                sharecount, date, description, odr, event, eventdate, privacy, pass, gallery, banner, category, ippcnews, homenews, multi, languages, calls, phone,
                                sms);

                    }
                    cProgress.setVisibility(View.GONE);
                // Rendering happens only after every item is written, so Data reads the complete
                // new table.
                Data("");
                swipeRefreshLayout.setRefreshing(false);

                } catch (JSONException e) {
                    Data("");
                    cProgress.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // This covers network errors and the 3000 ms timeout; the cached rows are shown
                // instead.
                Data("");
                cProgress.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // Adding request to request queue
        jsonObjReq.setTag("jsoncontact");
        // The timeout is 3000 ms with zero retries, so each call makes a single attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }

    /**
     * Maps the JSON fields to the column keys expected by dataSql.updateNews. Note that
     * "video_link" is stored as "videolink".
     */
    public void insertNews(String uid, String puid, String title, String thumb, String video_link, String view, String comments, String status,
                                String likecount, String commentcount, String sharecount, String date, String description, String odr, String event, String eventdate, String privacy, String pass, String gallery, String banner, String category, String ippcnews, String homenews, String multi, String languages,
                                String calls, String phone,
                                String sms) {

        // Each call builds one map of column name to value for a single news item, and updateNews
        // is the only write made for it.
        HashMap<String, String> member = new HashMap<String, String>();
        member.put("uid", uid);
        member.put("title", title);
        member.put("puid", puid);
        member.put("videolink", video_link);
        member.put("view", view);
        member.put("thumb", thumb);
        member.put("comments", comments);
        member.put("status", status);
        member.put("likecount", likecount);
        member.put("commentcount", commentcount);
        member.put("sharecount", sharecount);
        member.put("date", date);
        member.put("description", description);
        member.put("odr", odr);


        member.put("event", event);
        member.put("eventdate", eventdate);
        member.put("privacy", privacy);
        member.put("pass", pass);
        member.put("gallery", gallery);
        member.put("banner", banner);

        member.put("category", category);
        member.put("ippcnews", ippcnews);
        member.put("homenews", homenews);

        member.put("multi", multi);
        member.put("languages", languages);

        member.put("calls", calls);
        member.put("phone", phone);
        member.put("sms", sms);


        // Every value is stored as a string, including the counts, dates and flags.
        dataSql.updateNews(member);

    }
}
