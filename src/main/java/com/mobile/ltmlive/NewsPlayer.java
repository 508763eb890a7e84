/*
 * Plays one news video in a draggable panel, with the video fragment on top and the comment
 * fragment below, under a header with title, views, date, description and thumbnail. onCreate
 * fills the static fields from intent extras, or, for a slider launch or a deep link URI
 * containing "v=", from the matching local DataSql news row. It then reports a view to the server,
 * lays out the panel and saves the current title and uid in SharedPreferences. SwitchTo later
 * moves to another video in place, and the static Data fills the related-video list for the stored
 * puid, so it needs onCreate to have set context and recyclerView first.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobile.ltmlive.Adaptors.RelatedVideoListAdapter;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.SQL.DataSql;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class NewsPlayer extends AppCompatActivity {


    /**
     * Fields of the item on screen, kept static so static methods and other classes can read them.
     * Among these, SwitchTo changes only link, so the header, Data and the full-screen menu action
     * otherwise see the values onCreate loaded.
     */
    static String link, puid, uid, title, view, description, status, date, multi, logo1, like1, comment1, cat, share1, event, eventdate, kind, privacy, pass, audio1, languages, StoredUID, nname, nemail, ncountry;
    TextView tooltip;
    static SharedPreferences sp;
    static ProgressBar progressBar;
    static Button btn_con;
    static RelativeLayout con_layer;

    Intent intent;

    static RecyclerView recyclerView;
    static RelatedVideoListAdapter adapter;
    static SlideInBottomAnimationAdapter ani;


    static ProgressDialog progressDialog;
    static RequestQueue requestQueue;
    static Toolbar toolbar;
    static DraggablePanel draggablePanel;
    news_comment_frag comment_frag;
    player_frag player_frag;
    public static MediaPlayer mp;
    static Boolean minimiize = false, isPLAYING = false;
    static ImageView image;
    static TextView title1, views1, description1, date1;
    static Context context;
    static String ptitle, pimage;
    Uri uri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_player);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;

        // The "LTMLive2" preferences supply the viewer's name, email and country for view reports
        // and receive "fav" and "uuid" below; a missing key reads as an empty string.
        sp = getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        nname = sp.getString("name", "");
        nemail = sp.getString("email", "");
        ncountry = sp.getString("country", "");

        intent = getIntent();

        link = intent.getStringExtra("link");
        puid = intent.getStringExtra("puid");
        uid = intent.getStringExtra("uid");
        title = intent.getStringExtra("title");
        view = intent.getStringExtra("view");
        description = intent.getStringExtra("description");
        like1 = intent.getStringExtra("likecount");
        comment1 = intent.getStringExtra("commentcount");
        share1 = intent.getStringExtra("sharecount");
        logo1 = intent.getStringExtra("logo");
        date = intent.getStringExtra("date");
        multi = intent.getStringExtra("multi");
        languages = intent.getStringExtra("languages");
        uri = intent.getData();


        // String.valueOf turns a null URI into the text "null", so the check below means the
        // activity was opened without a data URI.
        String uriText = String.valueOf(uri);

        if (uriText.equals("null")) {

            // A slider launch looks up the uid extra in the local news table and lets that row's
            // columns replace the extras. If several rows match, the last one wins; if none match,
            // the extras stay as passed.
            if (intent.hasExtra("sliderVideo")) {
                if (intent.getStringExtra("sliderVideo").equals("slider")) {
                    DataSql dataSql = new DataSql(context);
                    Cursor x = dataSql.getNews(uid);
                    while (x.moveToNext()) {

                        title = x.getString(3);
                        puid = x.getString(2);
                        uid = x.getString(1);
                        logo1 = x.getString(4);
                        link = x.getString(5);
                        view = x.getString(6);
                        x.getString(8);
                        like1 = x.getString(9);
                        comment1 = x.getString(10);
                        share1 = x.getString(11);
                        status = x.getString(12);
                        date = x.getString(20);
                        cat = x.getString(21);
                        multi = x.getString(22);
                        languages = x.getString(23);

                        event = x.getString(14);
                        eventdate = x.getString(15);
                        privacy = x.getString(16);
                        pass = x.getString(17);
                    }
                }

            }
        } else {
            // Deep link: the video uid follows "v=" in the data URI. A link without "v=" names
            // no news item, so the activity closes. Anything after a second "v=" is dropped.
            if (!uriText.contains("v=")) {
                finish();
                return;
            }
            String array[] = uriText.split("v=");
            uid = array[1];
            DataSql dataSql = new DataSql(context);
            Cursor x = dataSql.getNews(uid);
            // The column mapping here must match the slider branch above: 1 uid, 2 puid, 3 title,
            // 4 logo, 5 link, and so on. With no stored row there is nothing to play, so the
            // activity closes.
            while (x.moveToNext()) {

                title = x.getString(3);
                puid = x.getString(2);
                uid = x.getString(1);
                logo1 = x.getString(4);
                link = x.getString(5);
                view = x.getString(6);
                x.getString(8);
                like1 = x.getString(9);
                comment1 = x.getString(10);
                share1 = x.getString(11);
                status = x.getString(12);
                date = x.getString(20);
                cat = x.getString(21);
                multi = x.getString(22);
                languages = x.getString(23);

                event = x.getString(14);
                eventdate = x.getString(15);
                privacy = x.getString(16);
                pass = x.getString(17);
            }
            if (x.getCount() == 0) {
                finish();
                return;
            }
        }

        tooltip = findViewById(R.id.tooltip);
        StoredUID = uid;

        // Reports this view before any layout work, using the uid resolved above and the viewer
        // details read from preferences.
        Views(uid, nname, nemail, ncountry);


        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        views1 = findViewById(R.id.views);
        description1 = findViewById(R.id.description);
        date1 = findViewById(R.id.date);
        title1 = findViewById(R.id.title);
        image = findViewById(R.id.thumb);

        description1.setText(description);
        title1.setText(title);
        date1.setText(date);
        views1.setText(view);

        // Glide shows a copy at 1% of full size first, then swaps in the full logo image.
        Glide.with(context).load(logo1).thumbnail(0.01f).into(image);

        recyclerView = findViewById(R.id.comment_rec);

        btn_con = findViewById(R.id.btn_cont);
        con_layer = findViewById(R.id.con_layer);
        progressBar = findViewById(R.id.progress);

        draggablePanel = findViewById(R.id.draggable_panel);

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // Pick the player height from half the screen height
        int hei = height / 2;

        // Example: a 1920-pixel-tall screen gives 960, which fails the first five tests because
        // 960 is not below 960, and gets 630; a 1280-pixel screen gives 640 and gets 420. Tests
        // run in order, so where ranges overlap, as from 650 to 700, the earlier branch wins.
        if (hei <= 400) {

            hei = 300;

        } else if (hei >= 400 && hei < 600) {

            hei = 400;

        } else if (hei >= 600 && hei <= 700) {

            hei = 420;

        } else if (hei >= 650 && hei < 800) {

            hei = 450;

        } else if (hei < 960 && hei >= 800) {

            hei = 580;

        } else if (hei >= 900 && hei < 1000) {

            hei = 630;
        } else if (hei > 1000) {

            hei = 680;
        }


        // The fragment manager, both fragments and the bucketed top height must all be set before
        // initializeView, which builds the panel from them.
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(new player_frag());
        draggablePanel.setBottomFragment(new news_comment_frag());
        draggablePanel.setTopViewHeight(hei);
        draggablePanel.isClickToMaximizeEnabled();
        draggablePanel.isClickToMinimizeEnabled();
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

        // These instances are the ones kept in the activity's fields: they receive the current
        // item's link, ids, counts, title, logo, multi and languages, and onPause and onResume set
        // flags on player_frag.
        comment_frag = new news_comment_frag();
        player_frag = new player_frag();

        player_frag.url1 = link;

        comment_frag.uid = uid;
        comment_frag.puid = puid;
        comment_frag.url = link;
        comment_frag.likeCount = like1;
        comment_frag.commentCount = comment1;
        comment_frag.shareCount = share1;
        comment_frag.title = title;
        comment_frag.logo = logo1;
        comment_frag.multi = multi;
        comment_frag.languages = languages;


        // commit writes synchronously, so "fav" and "uuid" hold this item before the rest of
        // onCreate runs; SwitchTo overwrites both for each new item.
        SharedPreferences.Editor editor1 = sp.edit();
        editor1.putString("fav", title);
        editor1.putString("uuid", uid);
        editor1.commit();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {

            }

        }, 100);


        // The full-screen hint shows while the "first" preference is empty or absent. It points at
        // the tooltip view and hides itself after 5000 ms; nothing in this class writes "first".
        if (sp.getString("first", "").equals("")) {

            ViewTooltip
                    .on(tooltip)
                    .autoHide(true, 5000)
                    .corner(30)
                    .position(ViewTooltip.Position.BOTTOM)

                    .text("Click here for full screen")
                    .show();
        }
    }

    /**
     * Moves the screen to another video without restarting the activity. It fills fresh fragment
     * objects with the new item, passes the data on through NewData, starts playback with GetVideo
     * and loads comments, then updates the toolbar title and reports a view. multi and languages
     * carry over from the current item.
     */
    public void SwitchTo(String links, String uids, String puids, String titles, String likes, String comments, String shares, String logos) {
        news_comment_frag comment_frag = new news_comment_frag();
        player_frag player_frag = new player_frag();

        player_frag.url1 = links;
        comment_frag.uid = uids;
        comment_frag.puid = puids;
        comment_frag.url = links;
        comment_frag.likeCount = likes;
        comment_frag.commentCount = comments;
        comment_frag.shareCount = shares;
        comment_frag.title = titles;
        comment_frag.logo = logos;
        comment_frag.multi = multi;
        comment_frag.languages = languages;

        comment_frag.NewData(links, uids, puids, titles, likes, comments, shares, logos);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fav", titles);
        editor.putString("uuid", uids);
        editor.commit();

        player_frag.GetVideo(links);
        link = links;
        // Example: uids "57" gives SERVER.URL() + "j_comment.php?puid=57", so the item uid is sent
        // under the name puid.
        comment_frag.Data(SERVER.URL() + "j_comment.php?puid=" + uids);
        toolbar.setTitle(titles);
        Views(uids, nname, nemail, ncountry);
    }

    /**
     * Fills the related-video list from local DataSql rows for the static puid. Columns map as 0
     * id, 1 uid, 2 puid, 3 title, 4 image, 5 link, 6 views, 7 comments, 8 description, and 9 to 11
     * like, comment and share counts. Each row rebuilds the adapter over the growing list, so
     * after the loop the list shows every row. With no rows, no adapter is set and only the layout
     * manager is applied.
     */
    public static void Data(String tag_string_req) {

        DataSql dataSql = new DataSql(context);
        Cursor x = dataSql.getVideoList(puid);

        List<VideoListModel> modellists = new ArrayList<>();
        x.getCount();

        while (x.moveToNext()) {
            VideoListModel modellist = new VideoListModel();
            modellist.setTitle(x.getString(3));
            modellist.setPuid(x.getString(2));
            modellist.setId(x.getString(0));
            modellist.setUid(x.getString(1));
            modellist.setImage(x.getString(4));
            modellist.setLink(x.getString(5));
            modellist.setView(x.getString(6));
            modellist.setComments(x.getString(7));
            modellist.setDescription(x.getString(8));
            modellist.setLikeCount(x.getString(9));
            modellist.setCommentCount(x.getString(10));
            modellist.setShareCount(x.getString(11));

            modellists.add(modellist);

            adapter = new RelatedVideoListAdapter(context, modellists);

            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani = new SlideInBottomAnimationAdapter(adapter);
            recyclerView.setAdapter(ani);

        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }


    /**
     * Sends a GET to news_views_con.php with the uid in the URL, plus request parameters carrying
     * the uid again as puid and the viewer's name, email and country. Both callbacks are empty, so
     * the request runs in the background and neither success nor failure changes anything here.
     */
    public void Views(String uid, String name, String email, String country) {

        AsyncHttpClient client = new AsyncHttpClient();
        String url = SERVER.URL() + "news_views_con.php?uid=" + uid;

        RequestParams rp = new RequestParams();
        rp.put("puid", uid);
        rp.put("name", name);
        rp.put("email", email);
        rp.put("country", country);

        client.get(url, rp, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().
                inflate(R.menu.activity_player, menu);
        // Returning true makes the inflated menu visible.
        return true;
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

            // Up acts exactly like Back whether or not the panel is maximized.
            if (draggablePanel.isMaximized()) {

                onBackPressed();

            } else {

                onBackPressed();
            }


        } else if (id == R.id.max) {

            // The full-screen player always starts at position 0. It gets the static link, which
            // SwitchTo updates, and title, which SwitchTo leaves as set in onCreate.
            Intent myin1 = new Intent(context, FullPlayer.class);
            myin1.putExtra("link", link);
            myin1.putExtra("time", 0);
            myin1.putExtra("title", title);
            startActivity(myin1);

        }


        // Handled home and max clicks still reach the superclass after their own action.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks the player fragment as paused; onResume clears the flag again.
        player_frag.isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume forces portrait, replacing any free rotation that onConfigurationChanged
        // requested earlier.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent resume = getIntent();

        if (resume.hasExtra("time")) {
            player_frag.isPaused = false;
            resume.getIntExtra("time", 0);
        }

        player_frag.isPaused = false;
        sp.getInt("playpos", 0);
        resume.getIntExtra("time", 0);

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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations request FULL_USER, which lets the sensor and the user's rotation lock
        // decide until onResume forces portrait again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        }
    }
}
