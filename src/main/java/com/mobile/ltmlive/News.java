/*
 * Shows a list of news events, first loaded from a Firestore query, with a second path that
 * downloads news from a PHP endpoint into the local DataSql table and then redraws the list from
 * that table. onCreate wires the toolbar, the swipe-to-refresh gesture and the retry button so
 * that each of them calls NewsEvents, whose asynchronous callbacks hide the spinner and stop the
 * refresh indicator. ServerNews parses the JSON reply, replaces the cached rows through insertNews
 * and then calls Data, which rebuilds the adapter from a cursor. ForceRefresh and StartRefresh
 * choose between the cache and network paths, and every path draws into the same recyclerView,
 * progress bar and static swipeRefreshLayout.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.mobile.ltmlive.Adaptors.IPPCAdapter;
import com.mobile.ltmlive.Adaptors.NewsEventAdapter;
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

public class News extends AppCompatActivity {
    Context context;
    RequestQueue requestQueue;
    DataSql dataSql;
    FloatingActionButton fab;
    /**
     * Because this field is static, all instances of the activity share it, and each onCreate
     * replaces it with the newest layout. Callbacks from an earlier query therefore update the
     * newest view, not the one that started them.
     */
    static  SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These static references are reassigned by every onCreate. newsCol is the collection that
     * NewsEvents queries.
     */
    static CollectionReference channelCol,category,newsCol,movies,news,bannerCol,series,featuredCol,continueWatchingCol,recentCol,watchedCol,ref;
    private FirebaseFirestore db;
    RecyclerView recyclerView,recyclerView2;
    IPPCAdapter  newsListAdapter;
    NewsEventAdapter newsEventAdapter;
    /**
     * ani is replaced each time NewsEvents or Data builds a new adapter, so it always wraps the
     * adapter most recently set on recyclerView.
     */
    SlideInBottomAnimationAdapter ani,ani2;
    ProgressBar cProgress ;
    RelativeLayout con_layer;
    Button btn_con;
    /**
     * The Firestore collections, DataSql and all views must be assigned before the first
     * NewsEvents call, because that call and its callbacks read newsCol, cProgress and
     * swipeRefreshLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=this;
        recyclerView= findViewById(R.id.program_rec);
        db= FirebaseFirestore.getInstance();
        newsCol = db.collection("News");
        channelCol = db.collection("Channels");
        dataSql=new DataSql(context);
        btn_con=findViewById(R.id.btn_cont);
        con_layer=findViewById(R.id.con_layer);

        cProgress=findViewById(R.id.progress);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // The argument is a pull distance in pixels, so the user has to drag farther than the
        // default before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // When offline, no query is started, so the indicator has to be stopped here;
                // otherwise it would keep spinning.
                String  connection=new NetworkUtil(context).getConnectivityStatus();
                if(connection.equals("none")){
                    Message.message(context,"No internet");
                    swipeRefreshLayout.setRefreshing(false);
                }else {
                    NewsEvents();
                }
            }
        });
        // The retry button reruns the query without a connectivity check, unlike the swipe
        // gesture.
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsEvents();
            }
        });
        // NewsEvents only starts an asynchronous query. The progress bar is made visible right
        // after it, before any callback can run on the main thread and hide it again.
        NewsEvents();
        cProgress.setVisibility(View.VISIBLE);
        // Being offline only produces a message here, because the query above has already been
        // issued.
        String  connection=new NetworkUtil(context).getConnectivityStatus();
        if(connection.equals("none")){
            Message.message(context,"No internet");
        }

    }


    /**
     * Fetches at most 10 documents whose "event" field equals "on", sorted by "odr" ascending.
     * Since odr is read with getString, it is stored as text and sorts lexicographically, so "10"
     * comes before "9".
     */
    public void NewsEvents(){
        Query query = newsCol
                .whereEqualTo("event","on")
                .orderBy( "odr", Query.Direction.ASCENDING)
                .limit(10);
        query.get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        // An empty result leaves the current adapter in place, so the list already
                        // on screen stays and only the indicators are cleared.
                        if (!documentSnapshots.isEmpty()) {
                            swipeRefreshLayout.setRefreshing(false);
                            cProgress.setVisibility(View.GONE);
                            List<VideoListModel> newsList = new ArrayList<>();
                            for (DocumentSnapshot b : documentSnapshots.getDocuments()) {
                                String title=b.getString("title");
                                String uid=b.getString("uid");
                                String status=b.getString("status");
                                String thumbnail=b.getString("thumbnail");
                                String banner=b.getString("banner");
                                String calls=b.getString("calls");
                                String cat=b.getString("category");
                                String description=b.getString("details");
                                String event=b.getString("event");
                                String eventdate=b.getString("eventdate");
                                String lanx=b.getString("lanx");
                                String languages=b.getString("languages");
                                String link=b.getString("link");
                                String multi=b.getString("multi");
                                String odr=b.getString("odr");
                                String date=b.getString("date");
                                String pass=b.getString("pass");
                                String sms=b.getString("sms");
                                String privacy=b.getString("privacy");
                                String recommend=b.getString("recommend");
                                String type=b.getString("type");
                                String video=b.getString("video");
                                String id=b.getString("id");
                                String views=b.getString("views");

                                // Fields that these documents do not supply, such as puid,
                                // comments, the three counts, kind, ptitle, pimage and gallery,
                                // are filled with empty strings.
                                VideoListModel videoListModel=new VideoListModel();
                                videoListModel.setTitle(title);
                                videoListModel.setPuid("");
                                videoListModel.setId(id);
                                videoListModel.setUid(uid);
                                videoListModel.setImage(thumbnail);
                                videoListModel.setLink(link);
                                videoListModel.setView(views);
                                videoListModel.setComments("");
                                videoListModel.setDescription(description);
                                videoListModel.setLikeCount("");
                                videoListModel.setCommentCount("");
                                videoListModel.setShareCount("");
                                videoListModel.setStatus(status);
                                videoListModel.setDate(date);
                                videoListModel.setCat(cat);
                                videoListModel.setMulti(multi);
                                videoListModel.setLanguages(languages);
                                videoListModel.setKind("");
                                videoListModel.setPtitle("");
                                videoListModel.setPimage("");
                                videoListModel.setEvent(event);
                                videoListModel.setEventdate(eventdate);
                                videoListModel.setPrivacy(privacy);
                                videoListModel.setPass(pass);
                                videoListModel.setGallery("");
                                newsList.add(videoListModel);

                                // A new adapter is built on every pass over the shared newsList.
                                // Each one wraps the same list, so the adapter set after the last
                                // document shows all of them; with 3 documents, 3 adapters are
                                // created and the third shows 3 rows.
                                newsEventAdapter = new NewsEventAdapter(context, newsList);
                                ani = new SlideInBottomAnimationAdapter(newsEventAdapter);
                                recyclerView.setItemAnimator(new ScaleInLeftAnimator());
                                recyclerView.setAdapter(ani);
                            }
                            // The layout manager is attached once, after the loop, only when there
                            // was at least one document.
                            LinearLayoutManager layoutManager
                                    = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(layoutManager);
                        }else {
                            swipeRefreshLayout.setRefreshing(false);
                            cProgress.setVisibility(View.GONE);
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        cProgress.setVisibility(View.GONE);
                        Message.message(context,"No internet");
                    }
                });
    }


    /**
     * Rebuilds the list from DataSql.getNews(""), reading cursor columns by position: 0 id, 1 uid,
     * 2 puid, 3 title, 4 image, 5 link, 6 views, 7–11 comments and counts, 12 status, 14–18 event
     * through gallery, and 20–23 date, category, multi and languages. Columns 13 and 19 are not
     * read. These indexes must follow the table's column order.
     */
    public void Data(final String dir) {
        cProgress.setVisibility(View.GONE);
        Cursor cursor=new DataSql(context).getNews("");

        List<VideoListModel> newsList = new ArrayList<>();
        // An empty adapter is set before any row is read, so an empty cursor still clears the
        // previously shown list.
        newsListAdapter = new IPPCAdapter(context, newsList);
        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
        recyclerView.setAdapter(ani);
        // As in NewsEvents, every row rebuilds the adapter over the shared list, so the last
        // adapter shows all rows.
        while (cursor.moveToNext()){
            VideoListModel videoListModel=new VideoListModel();
            videoListModel.setTitle(cursor.getString(3));
            videoListModel.setPuid(cursor.getString(2));
            videoListModel.setId(cursor.getString(0));
            videoListModel.setUid(cursor.getString(1));
            videoListModel.setImage(cursor.getString(4));
            videoListModel.setLink(cursor.getString(5));
            videoListModel.setView(cursor.getString(6));
            videoListModel.setComments(cursor.getString(7));
            videoListModel.setDescription(cursor.getString(8));
            videoListModel.setLikeCount(cursor.getString(9));
            videoListModel.setCommentCount(cursor.getString(10));
            videoListModel.setShareCount(cursor.getString(11));
            videoListModel.setStatus(cursor.getString(12));
            videoListModel.setDate(cursor.getString(20));
            videoListModel.setCat(cursor.getString(21));
            videoListModel.setMulti(cursor.getString(22));
            videoListModel.setLanguages(cursor.getString(23));
            videoListModel.setEvent(cursor.getString(14));
            videoListModel.setEventdate(cursor.getString(15));
            videoListModel.setPrivacy(cursor.getString(16));
            videoListModel.setPass(cursor.getString(17));
            videoListModel.setGallery(cursor.getString(18));

            newsList.add(videoListModel);

            newsListAdapter = new IPPCAdapter(context, newsList);
            ani = new SlideInBottomAnimationAdapter(newsListAdapter);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            recyclerView.setAdapter(ani);

        }
        // The cursor is closed only after every row has been copied into the model list.
        cursor.close();

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Offline, the cached rows are shown and the indicator is stopped here. Online, stopping it is
     * left to ServerNews, whose success, parse-error and error branches all reset it.
     */
    public void ForceRefresh() {
        String  connection=new NetworkUtil(context).getConnectivityStatus();
        if(connection.equals("none")){
            Data("");
            swipeRefreshLayout.setRefreshing(false);
        }else {
            ServerNews();
        }
    }
    /**
     * Asks the NewsData2 service to reload by passing "instant"="reload", then waits a fixed 4000
     * ms before reading the cache. The timer ticks every 1000 ms but does no tick work, and no
     * completion signal from the service is awaited, so rows written after the 4 seconds appear
     * only on a later Data call.
     */
    public void StartRefresh(){
        Intent intent = new Intent(context, NewsData2.class);
        intent.putExtra("instant","reload");
        context.startService(intent);
        CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long leftTimeInMili) {

            }
            @Override
            public void onFinish() {
                Data("");
                cProgress.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }






    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed here by returning true before the switch is reached.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        switch (item.getItemId()) {
            // This is the up arrow enabled in onCreate. It acts like the back key, and the method
            // then still falls through to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Downloads the news list from the server, replaces the local news table with it and then
     * redraws from that table. Every outcome, whether success, malformed JSON or a network error,
     * ends by calling Data, so the screen always shows whatever the cache holds afterwards.
     */
    public void ServerNews() {
        String URL = SERVER.URL() + "j_new_news2.php";
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("News");
                    // The cache is cleared only when the reply holds at least one item, so an
                    // empty "News" array keeps the old rows.
                    if (jsonArray.length()>0){
                        dataSql.DelNews();
                    }
                    // getString throws JSONException when a key is missing, which ends the loop at
                    // that item and jumps to the catch. Because DelNews has already run, only the
                    // items before it remain; a failure at index 2 leaves 2 rows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        final String title = object.getString("title");
                        final String thumb = object.getString("thumb");
                        final String uid = object.getString("uid");
                        final String puid=object.getString("puid");
                        final String video_link = object.getString("video_link");
                        final String view= object.getString("view");
                        final String comments = object.getString("comments");
                        final String status= object.getString("status");
                        final String likecount = object.getString("likecount");
                        final String commentcount= object.getString("commentcount");
                        final String sharecount = object.getString("sharecount");
                        final String description= object.getString("description");
                        final String date = object.getString("date");
                        final String odr= object.getString("odr");
                        final String gallery = object.getString("gallery");
                        final String event= object.getString("event");
                        final String eventdate = object.getString("eventdate");
                        final String privacy= object.getString("privacy");
                        final String pass = object.getString("pass");
                        final String banner= object.getString("banner");
                        final String category = object.getString("category");
                        final String ippcnews= object.getString("ippcnews");
                        final String homenews = object.getString("homenews");
                        final String multi= object.getString("multi");
                        final String languages = object.getString("languages");
                        final String calls= object.getString("calls");
                        final String phone = object.getString("phone");
                        final String sms= object.getString("sms");

                        // Arguments are positional and all Strings. The order must match
                        // insertNews's parameters, where date comes before description,
                        // because a swap would compile silently.
                        insertNews(uid,puid,title,thumb,video_link,view,comments,status,likecount,commentcount,sharecount,
                                date,description,odr,event,eventdate,privacy,pass,gallery,banner,category,ippcnews,homenews,multi,languages,calls,phone,sms );

                    }
                    // Data runs after all inserts so that it reads the refreshed table.
                    cProgress.setVisibility(View.GONE);
                    Data("");
                    swipeRefreshLayout.setRefreshing(false);

                } catch (JSONException e) {
                    // Parsing failed part way, so Data shows whatever the table holds at this
                    // point.
                    cProgress.setVisibility(View.GONE);
                    Data("");
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the table is left as it was and the previous cache is
                // shown.
                cProgress.setVisibility(View.GONE);
                Data("");
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The tag lets the queue cancel this request with cancelAll("jsoncontact").
        jsonObjectRequest.setTag("jsoncontact");
        // A 3000 ms timeout with 0 retries means one attempt that gives up after about 3 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Stores one server item through DataSql.updateNews. The map keys are the names that method
     * receives. "videolink" here corresponds to the server's "video_link".
     */
    public void insertNews(String uid, String puid,String title,  String image, String link, String views,
                                String comments,  String status, String like_count, String comment_count,
                                String share_count, String date, String description,String odr,String event, String eventdate,String privacy,String pass,
                                String gallery,String banner,String cat,String ippcnews,String homenews,String multi,String languages,  String calls,String phone, String sms){
        // Several parameter names differ from their map keys: image is stored as "thumb", views as
        // "view", cat as "category", and the count parameters as "likecount", "commentcount" and
        // "sharecount". The map is unordered, so the only order that matters is the positional
        // parameter list.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("uid",uid);
        map.put("title",title);
        map.put("puid",puid);
        map.put("videolink",link);
        map.put("view",views);
        map.put("thumb",image);
        map.put("comments",comments);
        map.put("status",status);
        map.put("likecount",like_count);
        map.put("commentcount",comment_count);
        map.put("sharecount",share_count);
        map.put("date",date);
        map.put("description",description);
        map.put("odr",odr);
        map.put("event",event);
        map.put("eventdate",eventdate);
        map.put("privacy",privacy);
        map.put("pass",pass);
        map.put("gallery",gallery);
        map.put("banner",banner);
        map.put("category",cat);
        map.put("ippcnews",ippcnews);
        map.put("homenews",homenews);
        map.put("multi",multi);
        map.put("languages",languages);
        map.put("calls",calls);
        map.put("phone",phone);
        map.put("sms",sms);
        dataSql.updateNews(map);

    }
}
