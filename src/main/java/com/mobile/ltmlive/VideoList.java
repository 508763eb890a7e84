/*
 * Shows the videos of one program, identified by the "uid" extra, in a RecyclerView under a cover
 * image. On start, VideoList fetches a JSON list from the server and stores each entry in the
 * local SQL store through insertVideoList. Whatever the outcome of that request, Data then queries
 * Firestore's "ProgramVideos" collection for documents with the same puid and rebuilds the list
 * adapter from them. Pull-to-refresh and the continue button skip the server step and run only the
 * Firestore query. onCreate assigns the views and the collection reference before either load
 * starts, because both loads depend on them.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.mobile.ltmlive.Adaptors.ProgramsVideoPlayerAdapter;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoList extends AppCompatActivity {

    /**
     * These fields are static, so every instance of this activity shares them. Each onCreate
     * reassigns them, and the async callbacks in Data and VideoList use whatever was assigned
     * last.
     */
    static RecyclerView recyclerView,recyclerView2;
    static List<VideoListModel> data;
    static ProgressBar progressBar;
    static RequestQueue requestQueue;
    static ProgramsVideoPlayerAdapter adapter;
    Intent intent;
    Context context;
    ActionBar actionBar;
    ImageButton close;
    SwipeRefreshLayout swipeRefreshLayout;
    static RelativeLayout con_layer;
    static Button btn_con;

    static CollectionReference ref,vodCol;
    /**
     * puid is the program id taken from the "uid" extra. It filters both the server URL and the
     * Firestore query. cover is the image URL that Glide loads into coverView.
     */
    String puid,cover;
    ImageView coverView;
    int loadCount=0;
    DataSql dataSql;
    SlideInBottomAnimationAdapter ani,ani2;
    private FirebaseFirestore db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        coverView=findViewById(R.id.cover);
        dataSql=new DataSql(context);
        intent=getIntent();
        puid=intent.getStringExtra("uid");

        cover=intent.getStringExtra("cover");
        db = FirebaseFirestore.getInstance();
        vodCol = db.collection("ProgramVideos");
        data=new ArrayList<>();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.video_card);

        // progressBar and swipeRefreshLayout must be found before VideoList runs below, because
        // its callbacks and Data both change their state.
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        // The user has to pull 400 px before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        btn_con = findViewById(R.id.btn_cont);
        // The continue button reruns only the Firestore query. The spinner stays up until one of
        // Data's callbacks hides it.
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                Data("");
            }
        });
        con_layer=findViewById(R.id.con_layer);
        Glide.with(context).load(cover).placeholder(R.drawable.loading).into(coverView);

        // Starts the load chain: the server list goes into SQL, then Data fills the screen from
        // Firestore. puid is concatenated into the query string exactly as received.
        VideoList(SERVER.URL() + "video_list.php?puid=" + puid);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh checks connectivity first. A "none" status ends the refresh at once with
                // a message, so Data runs only when some connection is reported.
                NetworkUtil nu=new NetworkUtil(context);
                String status= nu.getConnectivityStatus();
                if (status.equals("none")) {
                    Message.message(context,"No internet");
                    swipeRefreshLayout.setRefreshing(false);

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    Data("");
                }



            }
        });
    }

    /**
     * Reads this program's videos from Firestore and puts them in the RecyclerView. Both the
     * success and the failure callback hide the spinner and end any pull-to-refresh, so every
     * caller finds the UI idle once the query settles.
     */
    public void Data(String value){

        Query query=null;
        // Keeps documents whose puid equals this activity's puid, highest id first. An equality
        // filter combined with ordering on another field needs a Firestore composite index;
        // without one the query fails and onFailure runs.
        query=vodCol.whereEqualTo("puid",puid).orderBy("id", Query.Direction.DESCENDING);
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>(){
            @Override
            public void onSuccess(QuerySnapshot documents) {
                progressBar.setVisibility(View.GONE);

                swipeRefreshLayout.setRefreshing(false);
                // An empty result leaves the previously set adapter untouched, so a refresh that
                // finds nothing keeps the old list on screen.
                if (!documents.isEmpty()) {
                    List<VideoListModel> videoListModels=new ArrayList<>();
                    adapter = new ProgramsVideoPlayerAdapter(context, videoListModels);

                    recyclerView.setItemAnimator(new ScaleInLeftAnimator());
                    ani = new SlideInBottomAnimationAdapter(adapter);
                    recyclerView.setAdapter(ani);
                    // Each document becomes one VideoListModel. The adapter is rebuilt and
                    // reattached after every add, so the adapter left in place holds all documents
                    // in query order.
                    for (DocumentSnapshot doc:documents.getDocuments()) {
                        String date=doc.getString("date");
                        String description=doc.getString("description");
                        String homenews=doc.getString("homenews");
                        // getLong returns null for a missing field, and String.valueOf then yields
                        // the text "null" instead of throwing. The same applies to "views" below.
                        String id=String.valueOf(doc.getLong("id"));
                        String odr=doc.getString("odr");
                        String ptitle=doc.getString("ptitle");
                        String puid=doc.getString("puid");
                        String recommend=doc.getString("recommend");
                        String tag=doc.getString("tag");
                        String thumbnail=doc.getString("thumbnail");
                        String title=doc.getString("title");
                        String uid=doc.getString("uid");
                        String video=doc.getString("video");
                        String view=String.valueOf(doc.getLong("views"));
                        VideoListModel lm=new VideoListModel();
                        lm.setTitle(title);
                        lm.setPuid(puid);
                        lm.setId(id);
                        lm.setUid(uid);
                        lm.setImage(thumbnail);
                        lm.setLink(video);
                        lm.setView(view);
                        lm.setDate(date);
                        // Comment, like and share counts are fixed at "0" here. The counts that
                        // insertVideoList stored from the server are not read back into these
                        // models.
                        lm.setComments("0");
                        lm.setDescription(description);
                        lm.setLikeCount("0");
                        lm.setCommentCount("0");
                        lm.setShareCount("0");
                        videoListModels.add(lm);
                        adapter = new ProgramsVideoPlayerAdapter(context, videoListModels);

                        recyclerView.setItemAnimator(new ScaleInLeftAnimator());
                        ani = new SlideInBottomAnimationAdapter(adapter);
                        recyclerView.setAdapter(ani);
                    }

                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    int orientation = getResources().getConfiguration().orientation;

                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

                    } else {
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    }
                    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    // The list is displayed as a single vertical column through a
                    // LinearLayoutManager.
                    recyclerView.setLayoutManager(linearLayoutManager);


                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Every query failure is reported as lost connectivity, whatever its actual cause.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Message.message(context,"No internet");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button behaves like the system back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the program's video list from the server as JSON and writes each entry to the local
     * SQL store. It never fills the RecyclerView itself; all three outcomes hand over to Data,
     * which does.
     */
    public void VideoList(String Url){
        progressBar.setVisibility(View.VISIBLE);
        requestQueue= VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String title,thumb,uid,puid,view,comments,status,video_link,likecount,commentcount,sharecount;

                try {

                    // The response must contain a "Video" array. If it is absent, the
                    // JSONException branch runs and no row is written.
                    JSONArray jsonArray = response.getJSONArray("Video");
                    int size = jsonArray.length();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        MovieModel model = new MovieModel();

                        // getString throws when a key is missing, so one incomplete entry stops
                        // the loop. Entries before it have already been passed to insertVideoList
                        // and stay stored.
                        title=jsonObject.getString("title");
                        thumb=jsonObject.getString("thumb");
                        uid=jsonObject.getString("uid");
                        puid=jsonObject.getString("puid");
                        video_link=jsonObject.getString("video_link");
                        view=jsonObject.getString("view");
                        comments=jsonObject.getString("comments");
                        status=jsonObject.getString("status");
                        likecount=jsonObject.getString("likecount");
                        commentcount=jsonObject.getString("commentcount");
                        sharecount=jsonObject.getString("sharecount");

                        insertVideoList(uid,puid,title,thumb,video_link,view,comments,status,likecount,commentcount,sharecount);


                    }



                    // Success, a parse failure and a network error all end the same way: one more
                    // count in loadCount and a Firestore reload.
                    progressBar.setVisibility(View.GONE);
                    loadCount=loadCount+1;
                    Data("");
                    swipeRefreshLayout.setRefreshing(false);
                    size=jsonArray.length();
                } catch (JSONException e) {

                    progressBar.setVisibility(View.GONE);
                    loadCount=loadCount+1;
                    Data("");
                    swipeRefreshLayout.setRefreshing(false);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                loadCount=loadCount+1;
                Data("");
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        jsonObjectRequest.setTag("jsoncontact3");
        // A 30 000 ms timeout with zero retries means a slow server produces a single error
        // callback after 30 s, with no repeated attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        requestQueue.add(jsonObjectRequest);

    }
    /**
     * Packs one server entry into a key/value map for DataSql.updateProgramVideo. The server's
     * "video_link" is stored under the key "videolink"; every other key matches its JSON name.
     */
    public void insertVideoList(String uid,String puid,String title,String thumb,String videolink,String view,String comments,String status,String likecount,String commentcount,String sharecount){

        HashMap<String,String>map4=new HashMap<>();
        map4.put("uid",uid);
        map4.put("title",title);
        map4.put("puid",puid);

        map4.put("videolink",videolink);
        map4.put("view",view);
        map4.put("thumb",thumb);
        map4.put("comments",comments);
        map4.put("status",status);
        map4.put("likecount",likecount);
        map4.put("commentcount",commentcount);
        map4.put("sharecount",sharecount);

        dataSql.updateProgramVideo(map4);

    }
}
