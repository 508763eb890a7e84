/*
 * Plays one video in the top part of a draggable panel and lists other videos of the same program
 * below it. Video details come from intent extras or, when the activity is opened with a data URI,
 * from the database row matching the "v=" id in that link. onCreate fills the static fields, sends
 * the view request through Views and saves the title and uid to shared preferences. It then lists
 * the program's videos with Data. SwitchTo repeats those steps for another video without
 * restarting the activity. The static Data method relies on the static context and recyclerView,
 * so onCreate must run before it.
 */
package com.mobile.ltmlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mobile.ltmlive.Adaptors.RelatedVideoListAdapter;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.SQL.DataSql;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class Player extends AppCompatActivity {
    //decl
    static String uid, puid, title, view, like1, comment1, share1, logo1;
    static String link;
    //fragments classes
    comment_frag comment_frag_2;
    player_frag player_frag_2;
    static DraggablePanel draggablePanel;
    static RecyclerView recyclerView;
    /**
     * The uid as it stands after any deep-link lookup; onCreate passes it to Views.
     */
    static String StoredUID;
    static RequestQueue requestQueue;
    static RelatedVideoListAdapter adapter;
    static SlideInBottomAnimationAdapter ani;
    static ProgressBar progressBar;
    static Button btn_con;
    static RelativeLayout con_layer;
    static ProgressDialog progressDialog;
    TextView tooltip;
    public static MediaPlayer mp;
    Uri uri;
    static Boolean isPLAYING = false, minimiize = false;
    static Toolbar toolbar;
    static Context context;
    Intent intent;
    static SharedPreferences sp;
    static String audio1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        context = Player.this;
        sp = getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        intent = getIntent();
        link = intent.getStringExtra("link");
        puid = intent.getStringExtra("puid");
        uid = intent.getStringExtra("uid");
        title = intent.getStringExtra("title");
        view = intent.getStringExtra("view");
        like1 = intent.getStringExtra("likecount");
        comment1 = intent.getStringExtra("commentcount");
        share1 = intent.getStringExtra("sharecount");
        logo1 = intent.getStringExtra("logo");
        uri = intent.getData();
        // String.valueOf turns a null Uri into "null", so the block below runs only when the
        // activity was opened with a data URI.
        String uriText = String.valueOf(uri);
        if(!uriText.equals("null")){
            // A link without "v=" names no video, so the activity closes. For example
            // "...?v=abc123&tag=news" becomes "abc123".
            if(!uriText.contains("v=")){
                finish();
                return;
            }
            String videoId = uriText.split("v=")[1];
            if(videoId.contains("&tag=")){
                videoId=videoId.split("&tag=")[0];
            }
            uid = videoId;
            DataSql dataSql = new DataSql(context);
            Cursor c = dataSql.getProgramV(uid);
            // Values from the database replace the intent extras; with several rows the last one
            // wins. With no matching row there is nothing to play, so the activity closes.
            while (c.moveToNext()) {
                title = c.getString(3);
                puid = c.getString(2);
                uid = c.getString(1);
                logo1 = c.getString(4);
                link = c.getString(5);
                view = c.getString(6);
                like1 = c.getString(9);
                comment1 = c.getString(10);
                share1 = c.getString(11);
            }
            if(c.getCount() == 0){
                finish();
                return;
            }
        }
        tooltip = findViewById(R.id.tooltip);
        StoredUID = uid;
        //check views
        Views(StoredUID);
        // adding toolBar as actionBar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // enabling action bar app icon and behaving it as toggle button
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Screen size in pixels, used to pick the height of the panel's top view.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        //get device measures
        int heightPixels = displaymetrics.heightPixels;
        int widthPixels = displaymetrics.widthPixels;
        // Half the screen height is mapped to a fixed top height. The ranges overlap and the first
        // matching branch wins, so 650 to 700 gives 420 and the 450 branch only takes 701 to 799.
        int h = heightPixels/2;
        if(h<=400){
            h = 300;
        }else if(h>=400&&h<600){
            h = 400;
        }else if(h>=600&&h<=700){
            h = 420;
        }else if(h>= 650&&h<800){
            h = 450;
        }else if(h>=800&&h<960){
            // Example: a 1920-pixel-tall screen gives h = 960, which fails this branch's upper
            // bound and falls to the next one, giving 630.
            h = 580;
        }else if(h>=900&&h<1000){
            h = 630;
        }else if(h>=1000){
            h = 680;
        }
        recyclerView = findViewById(R.id.comment_rec);
        btn_con = findViewById(R.id.btn_cont);
        con_layer = findViewById(R.id.con_layer);
        progressBar = findViewById(R.id.progress);
        //init dragable panel
        draggablePanel = findViewById(R.id.draggable_panel);
        // The fragment manager, both fragments and the top height are set before initializeView
        // below, which builds the panel from them.
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(new player_frag());
        draggablePanel.setBottomFragment(new comment_frag());
        draggablePanel.setTopViewHeight(h);
        draggablePanel.isClickToMaximizeEnabled();
        draggablePanel.isClickToMinimizeEnabled();
        // Every panel event is ignored; the listener has no behaviour.
        draggablePanel.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
            }
            @Override
            public void onMinimized() {
            }
            @Override
            public void onClosedToLeft() {
            }
            @Override
            public void onClosedToRight() {
            }
        });
        draggablePanel.initializeView();
        draggablePanel.setTopFragmentResize(true);
        comment_frag_2 = new comment_frag();
        player_frag_2 = new player_frag();
        player_frag_2.url1 = link;
        comment_frag_2.uid = uid;
        comment_frag_2.puid = puid;
        comment_frag_2.url = link;
        comment_frag_2.likeCount = like1;
        comment_frag_2.commentCount = comment1;
        comment_frag_2.shareCount = share1;
        comment_frag_2.title = title;
        comment_frag_2.logo = logo1;
        // Saves the current title and uid under "fav" and "uuid"; commit writes synchronously
        // before continuing.
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString("fav", title);
        editor.putString("uuid", uid);
        editor.commit();
        // Lists the other stored videos that share this video's program id.
        Data(puid);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },100);
        // While the "first" preference is empty, a tooltip points at the full-screen control and
        // hides itself after 5000 ms.
        String first = sp.getString("first",  "");
        if(first.equals("")){
            ViewTooltip.on(tooltip).autoHide(true, 5000).corner(30).position(ViewTooltip.Position.BOTTOM).text("Click here for full screen").show();
        }
    }

    /**
     * Changes to another video without leaving the activity. It builds new fragment objects with
     * the new details and asks them to load the stream and comments. It then saves title and uid
     * as onCreate does and refreshes the toolbar, view request and related list.
     */
    public void SwitchTo(String StreamLink, String uid, String puid, String title ,String LikeCount, String CommentCount, String ShareCount, String logo){
        final comment_frag comment_frag2 = new comment_frag();
        final player_frag player_frag2 = new player_frag();
        player_frag2.url1 = StreamLink;
        comment_frag2.uid = uid;
        comment_frag2.puid = puid;
        comment_frag2.url = StreamLink;
        comment_frag2.likeCount = LikeCount;
        comment_frag2.commentCount = CommentCount;
        comment_frag2.shareCount = ShareCount;
        comment_frag2.title = title;
        comment_frag2.logo = logo;
        comment_frag2.NewData(StreamLink, uid, puid, title ,LikeCount, CommentCount, ShareCount, logo);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString("fav", title);
        editor.putString("uuid", uid);
        editor.commit();
        player_frag2.GetVideo(StreamLink);
        // Updating link makes the full-screen menu item open the new stream.
        link = StreamLink;
        // The comment list is requested with the new video's uid as the puid query value.
        comment_frag2.Data(SERVER.URL()+"j_comment.php?puid="+uid);
        toolbar.setTitle(title);
        Views(uid);
        Data(puid);
    }
    /**
     * Lists the stored videos of program pid. An empty cursor leaves whatever adapter was already
     * attached.
     */
    public static  void Data(String pid){
        DataSql dataSql = new DataSql(context);
        Cursor c = dataSql.getProgramVideo(pid);
        List<VideoListModel> data = new ArrayList<>();
        int count = c.getCount();
        // Each row rebuilds the adapter around the growing list, so after the last row the
        // attached adapter holds all rows; an empty cursor attaches nothing.
        while (c.moveToNext()) {
            VideoListModel m = new VideoListModel();
            m.setTitle(c.getString(3));
            m.setPuid(c.getString(2));
            m.setId(c.getString(0));
            m.setUid(c.getString(1));
            m.setImage(c.getString(4));
            m.setLink(c.getString(5));
            m.setView(c.getString(6));
            m.setComments(c.getString(7));
            m.setDescription(c.getString(8));
            m.setLikeCount(c.getString(9));
            m.setCommentCount(c.getString(10));
            m.setShareCount(c.getString(11));
            data.add(m);
            //Add adapter to recyclerview
            adapter = new RelatedVideoListAdapter(context, data);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani = new SlideInBottomAnimationAdapter(adapter);
            recyclerView.setAdapter(ani);
        }
        // A new LinearLayoutManager is attached on every call, including when the cursor was
        // empty.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
    /**
     * Sends a GET carrying the uid to the views endpoint. Both callbacks are empty, so success or
     * failure has no effect on the screen.
     */
    public void Views(final String uid){
        String url = SERVER.URL() + "program_video_views_con.php?uid=" +uid ;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url,null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_player, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            // Up first minimizes a maximized panel and only leaves when the panel is already
            // minimized, matching onBackPressed.
            if(draggablePanel.isMaximized()){
                draggablePanel.minimize();
            }else{
                onBackPressed();
            }
        } else if (id == R.id.max) {
            // Opens the full-screen player at time 0 with the current link and title.
            Intent intent2 = new Intent(context, FullPlayer.class);
            intent2.putExtra("link", link);
            intent2.putExtra("time", 0);
            intent2.putExtra("title", title);
            startActivity(intent2);
        }
        return super.onOptionsItemSelected(item);
    }
    // minimize the panel first before leaving the activity
    @Override
    public void onBackPressed() {
        if(draggablePanel.isMaximized()){
            draggablePanel.minimize();
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Portrait is forced on every resume, including on return from the full-screen player.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears the player fragment's static pause flag each time the activity comes back.
        player_frag.isPaused=false;
        int getPos = sp.getInt("playpos", 0);
        intent.getIntExtra("time" ,0);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
