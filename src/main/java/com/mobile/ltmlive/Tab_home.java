/*
 * Builds the home tab: a banner slider, a horizontal channel strip, a horizontal program strip, a
 * category grid and a news list, each filled from rows cached in the local database through
 * DataSql. On creation it starts background sync services. When online it waits two seconds before
 * reading the cache, giving those services time to write. It also fetches news programs straight
 * from the server, replaces the cached news rows with them when any arrive, and redraws the news
 * list through Data2. Views, adapters, banner maps and pager counters are static, so every
 * instance shares them and each onCreateView rebinds them; the snackbar, refresh button and lists
 * must be bound before Data, Data2 or ServerNews runs, since they touch them.
 */
package com.mobile.ltmlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mobile.ltmlive.Adaptors.ChannelVideoListAdapter;
import com.mobile.ltmlive.Adaptors.HomeAdapter;
import com.mobile.ltmlive.Adaptors.HomeProgramsAdapter;
import com.mobile.ltmlive.Adaptors.NewsProgramAdapter;
import com.mobile.ltmlive.Adaptors.NewsSliderAdapter;
import com.mobile.ltmlive.Models.DSG;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Services.NewsData2;
import com.mobile.ltmlive.Services.NewsProgramsData2;
import com.mobile.ltmlive.Services.SyncData2;
import com.mobile.ltmlive.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the home tab that also receives banner taps from the slider, so the banners added
 * in init2 call back into onSliderClick here.
 */
public class Tab_home extends Fragment implements BaseSliderView.OnSliderClickListener {
    TextView tvc;
    /**
     * Static, so the adapter and lists below are shared across fragment instances and replaced,
     * not merged, each time a fill method runs.
     */
    static ChannelVideoListAdapter adapter;
    static RecyclerView recyclerView;
    static RecyclerView recyclerView2;
    static RecyclerView recyclerView3;
    /**
     * Taken from the Volley singleton on each request, so every request from this fragment goes
     * through one process-wide queue.
     */
    static RequestQueue requestQueue;
    static List<VideoListModel> data;
    static SharedPreferences sp;
    static Button btn_con;
    /**
     * Banner data keyed by banner title: init2 writes one entry per title into each map and then
     * makes one slide per key. Two banners with the same title therefore collapse into one slide
     * carrying the later row's values. Slide order follows HashMap key order, not cursor order.
     * The maps are not cleared between init2 calls, so titles from earlier calls still get slides.
     */
    static HashMap<String, String> url_maps, url_uid, url_link, url_thumb, url_description, url_type, url_pass, url_secure, url_event, url_date, url_evendate, url_puid,url_coment,url_like,url_share,url_views,url_title;
    static RelativeLayout con_layer;
    /**
     * Fixed id used in the video list URL and passed as the "puid" extra when a banner video is
     * opened.
     */
    String puid;
    /**
     * Shown by ForceReload before a server fetch and dismissed by every outcome of ServerNews.
     */
    static ProgressDialog progressDialog;
    SliderLayout sliderShow;
    /**
     * Index of the next page for the auto-advancing pager in init; reset to 0 by onStop, onPause,
     * onDestroyView and onDestroy, so the pager restarts from the first banner.
     */
    private static int currentPage;
    /**
     * Page count read from the banner cursor; currentPage wraps back to 0 when it reaches this
     * value.
     */
    private static int NUM_PAGES;
    /**
     * Created on the main thread so timer callbacks, which run on a background thread, can post
     * pager updates back to the UI thread.
     */
    Handler handler;
    Runnable Update;
    SlideInBottomAnimationAdapter ani,ani2,ani22,ani3;
    Button ippcnews;
    Button ippctv;
    Button view_all;
    TextView viewall,viewpro;
    ImageButton morepro,morechannels;
    DataSql dataSql;
    ArrayList<VideoListModel> fullArrayList;
    RelativeLayout slider_con;
    /**
     * Scroll counters; refreshCount is the only one given an explicit initial value, and ints
     * default to 0 anyway.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount,refreshCount = 0;
    /**
     * Filled by the news list scroll listener in Data2 when the list can no longer scroll down.
     */
    int pastVisiblesItems2, visibleItemCount2, totalItemCount2;
    static RecyclerView recyclerViewH;
    static RecyclerView recyclerView_news;
    NewsProgramAdapter newsListAdapter;
    HomeAdapter categoryAdapter;
    HomeProgramsAdapter homeProgramsAdapter;
    ImageButton scrollLeft,scrollRight;

    static TextView na;
    static ProgressBar progressBar;
    ImageView blurImage,coverView;
    FloatingActionButton refresh;
    Context context;
    static SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout ippc;
    ViewPager viewPager;
    NewsSliderAdapter adapter2;
    String cover;
    List<DSG> categories;
    View view;
    private static ViewPager mPager;


    /**
     * Static copies of scroll counters that stay shared across instances.
     */
    protected static int visibleItemCount3;
    protected static int totalItemCount3;
    protected static int pastVisibleItems3;
    /**
     * Saved by the news list scroll listener just before LoadMoreStations reloads the list, then
     * handed to a layout manager in Data2.
     */
    private static Parcelable recyclerViewState;
    private static Parcelable recyclerViewState2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the home layout once per view creation; every findViewById below depends on
        // this view.
        view = inflater.inflate(R.layout.tab_newhomec, container, false);
        context = getActivity();
        // Starts the news programs service right away; StartRefresh starts it again with a reload
        // extra when online.
        context.startService(new Intent(context, NewsProgramsData2.class));
        fullArrayList = new ArrayList<>();
        slider_con = view.findViewById(R.id.slider_con);
        tvc = view.findViewById(R.id.tvc);
        dataSql = new DataSql(context);
        blurImage = view.findViewById(R.id.blur);
        scrollLeft = view.findViewById(R.id.left);
        scrollRight = view.findViewById(R.id.right);
        view_all = view.findViewById(R.id.view_all);
        viewall = view.findViewById(R.id.viewall);
        viewpro = view.findViewById(R.id.viewpro);
        morepro = view.findViewById(R.id.morepro);
        morechannels = view.findViewById(R.id.morechannels);

        sliderShow = view.findViewById(R.id.slider);
        // Only these nine banner maps are created here; init2 writes only to these nine.
        url_maps = new HashMap<String, String>();
        url_uid = new HashMap<String, String>();
        url_link = new HashMap<String, String>();
        url_thumb = new HashMap<String, String>();
        url_description = new HashMap<String, String>();
        url_type = new HashMap<String, String>();
        url_pass = new HashMap<String, String>();
        url_event = new HashMap<String, String>();
        url_secure = new HashMap<String, String>();
        // The "more" icon and the "view all" text open the same channel screen with the same
        // extras, a name and a position of 1.
        morechannels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,TVChannels.class);
                intent.putExtra("name","LoveWorld");
                intent.putExtra("pos",1);
                context.startActivity(intent);
            }
        });
        viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,TVChannels.class);
                intent.putExtra("name","LoveWorld");
                intent.putExtra("pos",1);
                context.startActivity(intent);
            }
        });
        // The program icon and the program text both open the VOD channel screen with no extras.
        morepro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VODChannels.class);
                context.startActivity(intent);
            }
        });
        viewpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VODChannels.class);
                context.startActivity(intent);
            }
        });
        // Private preferences file shared with LoadMoreStations, Fav and onSliderClick, which
        // reads "accessCode" from it.
        sp = getActivity().getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        puid = "5a09870382811ge5pz0habjqx";
        // On first run, when no value is stored (default 0), writes 80 so later reads find a known
        // starting version code.
        if (sp.getInt("versioncode", 0) == 0) {
            sp.edit().putInt("versioncode", 80).commit();
        }
        // Fires the update check as soon as preferences are ready; its dialog appears whenever the
        // server reply arrives.
        UpdateCheck();
        // Reads month, day and year in one fixed zone so the label matches that zone and not the
        // device's zone.
        DateTime dateTime = new DateTime();
        DateTimeFormatter f = DateTimeFormat.forPattern("M");
        DateTimeFormatter d = DateTimeFormat.forPattern("dd");
        // With Joda-Time the "yyy" pattern prints at least three digits, so a current year prints
        // in full and feeds the button label below.
        DateTimeFormatter y = DateTimeFormat.forPattern("yyy");
        DateTimeZone zone = DateTimeZone.forID("Africa/Accra");
        String month = dateTime.withZone(zone).toString(f);
        // "M" prints the month without padding, so parseInt receives 1 to 12.
        int dMonth = Integer.parseInt(month);
        String date = dateTime.withZone(zone).toString(d);
        String year = dateTime.withZone(zone).toString(y);

        // Loads a local drawable as a blurred background. The tiny thumbnail (1% size) shows
        // first, and BlurTransformation(25, 3) blurs with radius 25 after downsampling by 3.
        Glide.with(context)
                .load(R.drawable.lilian_51)
                .placeholder(R.drawable.loading)
                .thumbnail(0.01f)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(blurImage);
        // Created before any fill method runs because Data and Data2 show or dismiss it. It stays
        // up until dismissed, and its action runs ForceReload.
        snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Update not loaded", Snackbar.LENGTH_INDEFINITE).setAction("Refresh now", new ForceReload());
        // Shared static dialog; only ForceReload shows it, while ServerNews dismisses it on each
        // outcome.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        recyclerView = view.findViewById(R.id.channel_list);
        recyclerView_news = view.findViewById(R.id.video_card);
        recyclerViewH = view.findViewById(R.id.program_list);
        progressBar = view.findViewById(R.id.progress);
        recyclerView3 = view.findViewById(R.id.home_card);
        ippcnews = view.findViewById(R.id.ippcnews);
        ippctv = view.findViewById(R.id.ippctv);
        ippc = view.findViewById(R.id.ippc);
        // Label combines fixed text with the current year computed above.
        ippcnews.setText("IPPC "+year+" NEWS");
            ippcnews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,IPPC.class));
                }
            });
            // Opens the channel screen at position 4 with a category name; the call starts it from
            // the fragment rather than from the stored context.
            ippctv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TVChannels.class);
                    intent.putExtra("name", "Entertainment");
                    intent.putExtra("pos", 4);
                    startActivity(intent);
                }
            });

        // Pull to refresh needs 200 pixels of drag before it triggers.
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the connectivity check reports "none", the spinner is stopped at once
                // because no fetch is started to stop it later.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Online pulls go through ForceRefresh, which stops the spinner after its
                    // three-second delay.
                    ForceRefresh();
                }
            }
        });
        // Shared static list, replaced on each view creation.
        data = new ArrayList<>();
        btn_con = view.findViewById(R.id.btn_cont);
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the channel strip from the local table when the connection button is
                // pressed.
                Data(SERVER.URL() + "video_list.php?puid=" + puid);
            }
        });
        con_layer = view.findViewById(R.id.con_layer);
        refresh = view.findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    // Offline, the refresh button redraws the channel strip from cached rows;
                    // online, it refetches news from the server.
                    Data("");
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet", Snackbar.LENGTH_SHORT).show();
                } else {
                    ServerNews();
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Reloading", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Offline, the lists are filled from the cache at once. Online, StartRefresh starts the
        // sync services first, and the lists are filled after a two-second wait so the services
        // can store fresh rows. onTick is empty because only the final callback matters.
        if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "You are offline", Snackbar.LENGTH_LONG).show();
            init2();
            Data("");
            VODCatData();
        } else {
            StartRefresh();
            new CountDownTimer(2000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The banner slider, channel strip and program strip are built together once
                    // the wait ends.
                    init2();
                    Data("");
                    VODCatData();
                }
            }.start();
        }
        // Runs whether online or not; when the request fails, its error listener still calls
        // Data2, so the news list shows cached rows.
        ServerNews();

        categories = new ArrayList<>();
        // Three fixed category names, one DSG per name, shown by HomeAdapter in the grid below.
        String[] names = {"LoveWorld Stations","Inspirational","Entertainment"};


        // The bound 3 must match the length of names, or names[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            DSG category = new DSG();
            category.setCategory(names[i]);

            categories.add(category);
        }

        categoryAdapter = new HomeAdapter(getActivity(), categories);
        // Items scale in from the left, and each add animation lasts 1000 ms.
        recyclerView3.setItemAnimator(new ScaleInLeftAnimator());
        recyclerView3.getItemAnimator().setAddDuration(1000);

        int orientation = getResources().getConfiguration().orientation;
        // The grid attached to recyclerView3 below has three spans and lets items move between
        // spans to close gaps.
        StaggeredGridLayoutManager l2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            l2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        } else {
            new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        l2.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // Wraps the category adapter so items slide in from the bottom on first bind.
        ani3 = new SlideInBottomAnimationAdapter(categoryAdapter);
        recyclerView3.setLayoutManager(l2);
        recyclerView3.setAdapter(ani3);

        return view;

    }


    /**
     * Fills the horizontal channel strip from every row of the local channel table. It shows the
     * "Update not loaded" snackbar when the table is empty and hides it otherwise. It then wires
     * the left and right scroll buttons to the strip's layout manager.
     */
    public void Data(final String url) {
        // Opens a new DataSql helper per call rather than using the field, so the cursor lives
        // only for this method.
        DataSql dataSql = new DataSql(context);
        final Cursor cur = dataSql.getChannels("", "");
        final List<VideoListModel> imagesModelArrayList = new ArrayList<>();
        // The refresh button is hidden on every call, whatever the table holds.
        refresh.setVisibility(View.GONE);


        // An empty table means nothing has been synced yet, so the user gets the prompt to fetch
        // news now.
        if (cur.getCount() < 1) {
            snackbar.show();
        } else {
            snackbar.dismiss();
            refresh.setVisibility(View.GONE);
        }
        // Set before the loop so an empty cursor still leaves an empty adapter attached.
        adapter = new ChannelVideoListAdapter(context, imagesModelArrayList);
        recyclerView.setItemAnimator(new ScaleInLeftAnimator());
        ani = new SlideInBottomAnimationAdapter(adapter);
        recyclerView.setAdapter(ani);

        // Each row maps by column position: 0 id, 1 uid, 2 puid, 3 title, 4 image, 5 link, 6 view,
        // 7 comments, 8 description, 9 to 11 like, comment and share counts, 15 category. These
        // indexes must match the channel query's column order.
        while (cur.moveToNext()) {
            VideoListModel model = new VideoListModel();
            model.setTitle(cur.getString(3));
            model.setPuid(cur.getString(2));
            model.setId(cur.getString(0));
            model.setUid(cur.getString(1));
            model.setImage(cur.getString(4));
            model.setLink(cur.getString(5));
            model.setView(cur.getString(6));
            model.setComments(cur.getString(7));
            model.setDescription(cur.getString(8));
            model.setLikeCount(cur.getString(9));
            model.setCommentCount(cur.getString(10));
            model.setShareCount(cur.getString(11));
            model.setCat(cur.getString(15));

            imagesModelArrayList.add(model);
            // The adapter is rebuilt and reattached after every row over the same growing list.
            // After the loop, the attached adapter holds all rows; with three rows it is set three
            // times and ends with three items.
            adapter = new ChannelVideoListAdapter(context, imagesModelArrayList);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani = new SlideInBottomAnimationAdapter(adapter);
            recyclerView.setAdapter(ani);
        }
        // Closed after reading; every model already holds copies of the strings it needs.
        cur.close();

        // A grid is built from the orientation: three columns in landscape, two in portrait or any
        // other value.
        int orientation = context.getResources().getConfiguration().orientation;

        StaggeredGridLayoutManager l2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);


        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            l2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            l2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        }
        l2.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // The strip itself uses a horizontal linear layout; the scroll buttons below read
        // positions from this same instance.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Each button moves one item past the visible edge: if items 3 to 5 are showing, left
        // scrolls to 2 and right to 6.
        scrollLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.getLayoutManager().scrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1);
            }
        });
        scrollRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.getLayoutManager().scrollToPosition(layoutManager.findLastVisibleItemPosition() + 1);
            }
        });
    }

    /**
     * Fills the horizontal program strip from every row of the local program channel table. It
     * reads columns 1 uid, 2 title, 3 image, 5 sub, 6 videos and 7 descriptions.
     */
    public void VODCatData() {
        DataSql dataSql = new DataSql(context);
        final Cursor cur = dataSql.getProgramChannel("");
        final List<MovieModel> imagesModelArrayList = new ArrayList<>();
        while (cur.moveToNext()) {
            MovieModel model = new MovieModel();
            model.setTitle(cur.getString(2));
            model.setImage(cur.getString(3));
            model.setSub(cur.getString(5));
            model.setUid(cur.getString(1));
            model.setVideos(cur.getString(6));
            model.setDescriptions(cur.getString(7));

            // As in Data, the adapter is rebuilt and reattached after each row, so the last one
            // holds the full list. An empty table leaves whatever adapter recyclerViewH already
            // had.
            imagesModelArrayList.add(model);
            homeProgramsAdapter = new HomeProgramsAdapter(context, imagesModelArrayList);
            recyclerViewH.setItemAnimator(new ScaleInLeftAnimator());
            ani22 = new SlideInBottomAnimationAdapter(homeProgramsAdapter);
            recyclerViewH.setAdapter(ani22);
        }
        cur.close();

        // The strip scrolls sideways; the layout manager is set after the adapter.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewH.setLayoutManager(layoutManager2);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Resets the banner pager so it starts from the first page when shown again.
        currentPage = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentPage = 0;
    }

    /**
     * Asks the server for update entries and shows an "update now" dialog for each entry whose
     * code is above 80. The positive button opens the app's store page in a new task. An entry
     * whose action is "optional" can be dismissed; any other action makes the dialog
     * non-cancelable.
     */
    public void UpdateCheck() {
        final String url = SERVER.URL() + ("j_cloveworld_update.php");

        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        JsonObjectRequest joreq = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects an object with an "Update" array whose entries hold string fields
                    // uid, code and action; a missing field throws JSONException and ends the
                    // loop.
                    JSONArray updates = response.getJSONArray("Update");
                    int len = updates.length();
                    for (int i = 0; i < updates.length(); i++) {

                        JSONObject update = updates.getJSONObject(i);
                        String uid = update.getString("uid");
                        String code = update.getString("code");
                        String action = update.getString("action");
                        // Compares against the constant 80, not the stored "versioncode". For
                        // example, code "81" shows the dialog, while "80" does not.
                        if (Integer.parseInt(code) > 80) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                    .setTitle("New update")
                                    .setMessage("New Update for the cLoveWorld Mobile App is available with new features.")
                                    .setPositiveButton("Update now", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            final String appName = "com.mobile.ltmlive";
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
                                            context.startActivity(intent);
                                        }
                                    });
                            // Cancelability is set after show, on the dialog that show returned.
                            AlertDialog ad = builder.show();
                            if (action.equals("optional")) {
                                ad.setCancelable(true);
                            } else {
                                ad.setCancelable(false);
                            }
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        // The tag lets callers cancel this request by name through the queue.
        joreq.setTag("jsoncontact3");
        // Waits up to 30 seconds, with 0 retries and backoff multiplier 1.0, so one failed attempt
        // ends the request.
        joreq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));

        // Adding jsonobject request to request queue
        requestQueue.add(joreq);
    }

    /**
     * Pull-to-refresh path. It refetches news from the server and asks the sync and news services
     * to reload. After three seconds it redraws the channel strip and banners from the cache and
     * stops the spinner. The three-second wait gives the services time to store rows before Data
     * and init2 read them.
     */
    public void ForceRefresh() {
        ServerNews();
        Intent i = new Intent(context, SyncData2.class);
        i.putExtra("instant", "reload");
        context.startService(i);

        Intent n1 = new Intent(context, NewsData2.class);
        n1.putExtra("instant", "reload");
        context.startService(n1);

        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The channel strip is redrawn before the banners; both read the cache
                // independently.
                Data("");
                init2();
                swipeRefreshLayout.setRefreshing(false);
            }
        }.start();
    }

    /**
     * Asks all three sync services to reload, using the same "instant" extra, and shows a short
     * "Updating..." notice. onCreateView does the cache reads itself after its own two-second
     * wait.
     */
    public void StartRefresh() {
        Intent i = new Intent(context, SyncData2.class);
        i.putExtra("instant", "reload");
        context.startService(i);

        Intent n1 = new Intent(context, NewsData2.class);
        n1.putExtra("instant", "reload");
        context.startService(n1);
        Intent n2 = new Intent(context, NewsProgramsData2.class);
        n2.putExtra("instant", "reload");
        context.startService(n2);

        Snackbar.make(getActivity().findViewById(android.R.id.content), "Updating...", Snackbar.LENGTH_SHORT).show();
        // Both callbacks of this three-second timer are empty, so it has no visible effect.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Reads banner rows into models and feeds them to a full-width ViewPager that moves forward
     * one page every five seconds. The container is shown only when the banner table has rows.
     */
    private void init() {
        currentPage = 0;
        final ArrayList<VideoListModel> data2 = new ArrayList<>();
        DataSql dataSql = new DataSql(context);
        final Cursor cur = dataSql.getBanner("");
        if (cur.getCount() > 0) {
            slider_con.setVisibility(View.VISIBLE);
        } else {
            slider_con.setVisibility(View.GONE);
        }
        // Banner rows use column 18 for date and 12 to 17 for status, event, event date, privacy
        // and password, unlike the channel rows in Data.
        final ArrayList<String> imagesList = new ArrayList<String>();
        while (cur.moveToNext()) {
            VideoListModel model = new VideoListModel();
            model.setTitle(cur.getString(3));
            model.setPuid(cur.getString(2));
            model.setId(cur.getString(0));
            model.setUid(cur.getString(1));
            model.setImage(cur.getString(4));
            model.setLink(cur.getString(5));
            model.setView(cur.getString(6));
            model.setComments(cur.getString(7));
            model.setDescription(cur.getString(8));
            model.setLikeCount(cur.getString(9));
            model.setCommentCount(cur.getString(10));
            model.setShareCount(cur.getString(11));
            model.setStatus(cur.getString(12));
            model.setDate(cur.getString(18));
            model.setEvent(cur.getString(14));
            model.setEventdate(cur.getString(15));
            model.setPrivacy(cur.getString(16));
            model.setPass(cur.getString(17));

            data2.add(model);
        }

        mPager = view.findViewById(R.id.fullpager);

        mPager.setAdapter(new NewsSliderAdapter(context, data2));

        float density = context.getResources().getDisplayMetrics().density;

        // The page count is taken from the cursor so the wrap-around below matches the number of
        // pages given to the adapter.
        NUM_PAGES = cur.getCount();

        // Auto start of viewpager
        handler = new Handler();
        // Moves to currentPage and then increments it. With NUM_PAGES 3 the pager visits 0, 1, 2,
        // then currentPage hits 3, resets to 0, and the cycle repeats.
        Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // The Timer runs on its own thread, so it only posts Update to the main-thread handler;
        // the first move comes after five seconds and then one every five seconds.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);
    }

/**
 * Created in onCreateView and shared by Data, Data2 and ForceReload.
 */
Snackbar snackbar;

/**
 * Fills the vertical news list from the cached news program rows. It shows the fetch prompt when
 * the table is empty and otherwise writes the row count into the channel label. Rows typed Href,
 * Text or Image are left out, because those types are opened from banners in onSliderClick. A
 * scroll listener triggers LoadMoreStations at the end of the list under the count rule below.
 */
public void Data2(final String url) {
    DataSql dataSql = new DataSql(context);
    final Cursor cur = dataSql.getNewsPrograms("");
    if (cur.getCount() < 1) {
        snackbar.show();
    } else {
        // The label counts every cached row, filtered ones included: five rows with two Href give
        // "TV CHANNELS (5)" but three list items.
        tvc.setText("TV CHANNELS (" + cur.getCount() + ")");
        snackbar.dismiss();
        refresh.setVisibility(View.GONE);
    }
    final List<VideoListModel> imagesModelArrayList = new ArrayList<>();

    newsListAdapter = new NewsProgramAdapter(context, imagesModelArrayList);
    ani = new SlideInBottomAnimationAdapter(newsListAdapter);
    recyclerView_news.setAdapter(ani);

    // Columns 0 to 12 match the channel rows; 14 to 18 hold event, event date, privacy, password
    // and gallery; 20 to 26 hold date, category, multi, languages, kind, program title and program
    // image.
    while (cur.moveToNext()) {
        VideoListModel model = new VideoListModel();
        model.setTitle(cur.getString(3));
        model.setPuid(cur.getString(2));
        model.setId(cur.getString(0));
        model.setUid(cur.getString(1));
        model.setImage(cur.getString(4));
        model.setLink(cur.getString(5));
        model.setView(cur.getString(6));
        model.setComments(cur.getString(7));
        model.setDescription(cur.getString(8));
        model.setLikeCount(cur.getString(9));
        model.setCommentCount(cur.getString(10));
        model.setShareCount(cur.getString(11));
        model.setStatus(cur.getString(12));
        model.setDate(cur.getString(20));
        model.setCat(cur.getString(21));
        model.setMulti(cur.getString(22));
        model.setLanguages(cur.getString(23));
        model.setKind(cur.getString(24));
        model.setPtitle(cur.getString(25));
        model.setPimage(cur.getString(26));
        model.setEvent(cur.getString(14));
        model.setEventdate(cur.getString(15));
        model.setPrivacy(cur.getString(16));
        model.setPass(cur.getString(17));
        model.setGallery(cur.getString(18));

        // Column 2 holds the item type; only rows whose type is none of the three banner types are
        // added.
        if (!cur.getString(2).equals("Href") && !cur.getString(2).equals("Text") && !cur.getString(2).equals("Image")) {
            imagesModelArrayList.add(model);
        }
        // The adapter is rebuilt and reattached on every row, including filtered ones, so the
        // final adapter holds all kept rows.
        newsListAdapter = new NewsProgramAdapter(context, imagesModelArrayList);

        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
        recyclerView_news.setItemAnimator(new ScaleInLeftAnimator());
        recyclerView_news.setAdapter(ani);
    }
    cur.close();

    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    // One column in portrait, two in landscape; other orientation values keep the initial single
    // column.
    StaggeredGridLayoutManager l2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

    int orientation = context.getResources().getConfiguration().orientation;

    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        l2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
        l2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

    }
    l2.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

    new LinearLayoutManager(context);
    recyclerView_news.setLayoutManager(l2);
    // The state saved by the scroll listener before a reload is given to this linear layout
    // manager.
    layoutManager.onRestoreInstanceState(recyclerViewState);

    // Old listeners are removed first, so repeated calls leave only one listener on the list.
    recyclerView_news.clearOnScrollListeners();
    recyclerView_news.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scroll end reached
        if (!recyclerView_news.canScrollVertically(1)) {
            visibleItemCount2 = layoutManager.getChildCount();
            totalItemCount2 = layoutManager.getItemCount();
            pastVisiblesItems2 = layoutManager.findFirstVisibleItemPosition();
            int lastItem= layoutManager.findLastVisibleItemPosition();
                    // Nothing happens while the visible items plus the first visible position are
                    // below the total count.
                    if ((visibleItemCount2 + pastVisiblesItems2) < totalItemCount2) {
                    } else {
                        // Reloading happens only when the reported count is exactly 25: 24 fails
                        // the inner test, and 26 fails the outer one.
                        if (layoutManager.getItemCount() <= 25) {
                            if (layoutManager.getItemCount() < 25) {
                            } else if (layoutManager.getItemCount() >= 25) {
                                recyclerViewState = layoutManager.onSaveInstanceState();
                                LoadMoreStations();
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Returns a Glide manager for this fragment whose loads use a white background both while
     * loading and on error.
     */
    private RequestManager initGlide() {

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.white_background)
                .error(R.drawable.white_background);

        return Glide.with(this).setDefaultRequestOptions(options);
    }
    /**
     * Reads the "CT" and "CTI" preferences from the shared file, then rebuilds the news list from
     * the whole cached table through Data2.
     */
    public void LoadMoreStations() {
        String str;
        SharedPreferences sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);

        str = sp.getString("CT","");
        int isVideo = sp.getInt("CTI",0);
        Data2("all");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager counter is reset on each of the teardown callbacks, so any later run of init
        // starts from page 0.
        currentPage = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        currentPage = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the banner slider from the cached banner rows. It clears the existing slides,
     * records each row's fields in the title-keyed maps, and then adds one text slide per title.
     * Each slide carries a bundle that onSliderClick reads back. The container is hidden when the
     * banner table is empty.
     */
    public void init2(){
        // Removing slides first keeps repeated calls, such as from ForceRefresh, from stacking
        // duplicates in the slider.
        sliderShow.removeAllSliders();
        ArrayList<VideoListModel> data2 = new ArrayList<>();
        DataSql dataSql = new DataSql(context);
        Cursor cur = dataSql.getBanner("");
        if (cur.getCount()>0){
            slider_con.setVisibility(View.VISIBLE);
        }else{
            slider_con.setVisibility(View.GONE);
        }
        ArrayList<String> imagesList = new ArrayList<String>();
        while (cur.moveToNext()) {
            String title = cur.getString(3);
            // Column 2 is stored as the banner's type in url_type and decides which screen a tap
            // opens.
            String puid = cur.getString(2);
            String id = cur.getString(0);
            String uid = cur.getString(1);
            String image = cur.getString(4);
            String link = cur.getString(5);
            String view = cur.getString(6);
            String comments = cur.getString(7);
            String description = cur.getString(8);
            String likeCount = cur.getString(9);
            String commentCount = cur.getString(10);
            String shareCount = cur.getString(11);
            String status = cur.getString(12);
            String date = cur.getString(18);
            String event = cur.getString(14);
            String eventdate = cur.getString(15);
            String privacy = cur.getString(16);
            String pass = cur.getString(17);
            // The same image URL serves as both the slide picture and the thumbnail passed to the
            // read screen.
            url_maps.put(title, image);
            url_uid.put(title, uid);
            url_thumb.put(title, image);
            url_description.put(title, description);
            url_link.put(title, link);
            url_type.put(title, puid);
            url_pass.put(title, pass);
            url_secure.put(title, privacy);
            url_event.put(title, event);
        }
        cur.close();

        // Iterating the map keys gives one slide per distinct title.
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(context);
            // The slide shows the title over a center-cropped image, and taps are routed back to
            // this fragment.
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            // extra information read back in onSliderClick
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("title", name);
            textSliderView.getBundle()
                    .putString("uid", url_uid.get(name));
            textSliderView.getBundle()
                    .putString("link", url_link.get(name));
            textSliderView.getBundle()
                    .putString("thumb", url_thumb.get(name));
            textSliderView.getBundle()
                    .putString("description", url_description.get(name));
            textSliderView.getBundle()
                    .putString("type", url_type.get(name));
            textSliderView.getBundle()
                    .putString("event", url_event.get(name));
            textSliderView.getBundle()
                    .putString("privacy", url_secure.get(name));
            textSliderView.getBundle()
                    .putString("pass", url_pass.get(name));

            // Slides are added before the transformer and indicator are set; the slider applies
            // them to all slides.
            sliderShow.addSlider(textSliderView);
        }
        sliderShow.setPresetTransformer(SliderLayout.Transformer.DepthPage);
        sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderShow.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays five seconds before the depth-page transition to the next.
        sliderShow.setDuration(5000);
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

        String title = slider.getBundle().getString("title");
        String uid = slider.getBundle().getString("uid");
        String thumb = slider.getBundle().getString("thumb");
        String description = slider.getBundle().getString("description");
        String link = slider.getBundle().getString("link");
        String type = slider.getBundle().getString("type");
        String event = slider.getBundle().getString("event");
        String secure = slider.getBundle().getString("privacy");
        String pass = slider.getBundle().getString("pass");

        // The type comes from the banner's puid column, as stored by init2.
        if (type.equals("Href")) {
            Intent intent = new Intent(context, Web.class);
            intent.putExtra("title", title);
            intent.putExtra("link", link);
            intent.putExtra("uid", uid);
            // The new-task flag lets startActivity work from the stored context, not only from an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (type.equals("Text")) {
            Intent intent = new Intent(context, ReadMode.class);
            intent.putExtra("title", title);
            intent.putExtra("link", link);
            intent.putExtra("uid", uid);
            intent.putExtra("thumb", thumb);
            intent.putExtra("description", description);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (type.equals("Image")) {
            Intent intent = new Intent(context, ImageOnly.class);
            intent.putExtra("title", title);
            intent.putExtra("link", link);
            intent.putExtra("uid", uid);
            intent.putExtra("description", description);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (type.equals("Video")) {
            if (event.equals("on")) {
                if (secure.equals("Secure")) {
                    if (sp.getString("accessCode", "").equals(pass + "Event")) {
                        Intent intent = new Intent(context, NewsPlayer.class);
                        intent.putExtra("uid", uid);
                        // This "puid" is the fragment's fixed id, not the banner's own puid
                        // column.
                        intent.putExtra("puid", puid);
                        intent.putExtra("link", link);
                        intent.putExtra("title", title);
                        intent.putExtra("type", "news");
                        intent.putExtra("sliderVideo", "slider");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Secure.class);
                        intent.putExtra("uid", uid);
                        intent.putExtra("puid", puid);
                        intent.putExtra("link", link);
                        intent.putExtra("title", title);
                        intent.putExtra("type", "news");
                        intent.putExtra("sliderVideo", "slider");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("puid", puid);
                    intent.putExtra("link", link);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "news");
                    intent.putExtra("sliderVideo", "slider");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // Videos whose event flag is anything but "on" open the player with no access
                // check.
                Intent intent = new Intent(context, NewsPlayer.class);
                intent.putExtra("uid", uid);
                intent.putExtra("puid", puid);
                intent.putExtra("link", link);
                intent.putExtra("title", title);
                intent.putExtra("type", "news");
                intent.putExtra("sliderVideo", "slider");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Fetches news programs from the server and stores them through insertNewsProgram. When the
     * reply has at least one item, all cached rows are deleted first, so an empty reply keeps the
     * old cache. Every outcome (success, bad JSON or network error) stops the spinner, dismisses
     * the dialog and redraws the list from the cache with Data2.
     */
    public void ServerNews() {
        // Starts the pull-to-refresh spinner, which the listeners below turn off.
        swipeRefreshLayout.setRefreshing(true);
        final String url = SERVER.URL() + ("j_news_programs.php");
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        JsonObjectRequest joreq = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a "News" array; a missing array goes straight to the JSONException
                    // handler with the cache untouched.
                    JSONArray ONEWS = response.getJSONArray("News");
                    int len = ONEWS.length();
                    // Deletes only when there is something to replace it with.
                    if (len > 0) {
                        dataSql.DelNewsPrograms();
                    }
                    for (int i = 0; i < ONEWS.length(); i++) {


                        // Each item must carry all 28 string fields. A missing field throws
                        // mid-loop, leaving the rows inserted so far after the delete, and the
                        // handler then redraws with those.
                        JSONObject NEWS = ONEWS.getJSONObject(i);
                        String title = NEWS.getString("title");
                        String thumbnail = NEWS.getString("thumb");
                        String uid = NEWS.getString("uid");
                        String puid = NEWS.getString("puid");
                        String video_link = NEWS.getString("video_link");
                        String view = NEWS.getString("view");
                        String comments = NEWS.getString("comments");
                        String status = NEWS.getString("status");
                        String likecount = NEWS.getString("likecount");
                        String commentcount = NEWS.getString("commentcount");
                        String sharecount = NEWS.getString("sharecount");
                        String description = NEWS.getString("description");
                        String date = NEWS.getString("date");
                        String odr = NEWS.getString("odr");
                        String gallery = NEWS.getString("gallery");
                        String event = NEWS.getString("event");
                        String eventdate = NEWS.getString("eventdate");
                        String privacy = NEWS.getString("privacy");
                        String pass = NEWS.getString("pass");
                        String banner = NEWS.getString("banner");
                        String category = NEWS.getString("category");
                        String ippcnews = NEWS.getString("ippcnews");
                        String homenews = NEWS.getString("homenews");
                        String multi = NEWS.getString("multi");
                        String languages = NEWS.getString("languages");
                        String kind = NEWS.getString("kind");
                        String ptitle = NEWS.getString("ptitle");
                        String pimage = NEWS.getString("pimage");
                        // Field order here must match the parameter order of insertNewsProgram,
                        // since all parameters are strings and a swap would not fail to compile.
                        insertNewsProgram(uid, puid, title, thumbnail, video_link, view, comments, status, likecount, commentcount
                                , sharecount, date, description, odr, event, eventdate, privacy, pass, gallery, banner, category, ippcnews, homenews, multi, languages, kind, ptitle, pimage);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // Redraws the news list only after every item is stored.
                    Data2("");
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    Data2("");
                    swipeRefreshLayout.setRefreshing(false);
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or timeout error the cache is not touched, so Data2 shows the rows
                // from the last successful fetch.
                Data2("");
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
            }

        });
        joreq.setTag("jsoncontact");
        // Gives up after three seconds with no retry, so the spinner never stays up long.
        joreq.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 1.0f));

        // Adding jsonobject request to request queue
        requestQueue.add(joreq);
    }
    /**
     * Packs one news item into a column-name map for DataSql. The video link is stored under
     * "videolink" and the thumbnail under "thumb", so these keys, not the parameter names, must
     * match the table columns.
     */
    public void insertNewsProgram(String uid, String puid, String title, String thumbnail, String video_link, String view, String comments, String status, String likecount, String commentcount, String sharecount, String date, String description, String odr, String event, String eventdate, String privacy, String pass, String gallery,String banner,String category,String ippcnews,String homenews,String multi,String languages,String kind,String ptitle,String pimage) {
        HashMap<String, String> values = new HashMap<>();
        values.put("uid", uid);
        values.put("title", title);
        values.put("puid", puid);
        values.put("videolink", video_link);
        values.put("view", view);
        values.put("thumb", thumbnail);
        values.put("comments", comments);
        values.put("status", status);
        values.put("likecount", likecount);
        values.put("commentcount", commentcount);
        values.put("sharecount", sharecount);
        values.put("date", date);
        values.put("description", description);
        values.put("odr", odr);
        values.put("event", event);
        values.put("eventdate", eventdate);
        values.put("privacy", privacy);
        values.put("pass", pass);
        values.put("gallery", gallery);
        values.put("banner", banner);
        values.put("category", category);
        values.put("ippcnews", ippcnews);
        values.put("homenews", homenews);
        values.put("multi", multi);
        values.put("languages", languages);
        values.put("kind", kind);
        values.put("ptitle", ptitle);
        values.put("pimage", pimage);

        // Writes through the DataSql field created in onCreateView, so it must not run before
        // that.
        dataSql.updateNewsPrograms(values);

    }

    /**
     * Snackbar action: when online it shows the progress dialog and refetches news; when offline
     * it only shows a message. The snackbar is dismissed in both cases.
     */
    public class ForceReload implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                Message.message(context, "No internet");
            } else {
                // The dialog is shown before the request so that ServerNews' listeners have
                // something to dismiss.
                progressDialog.show();
                ServerNews();
            }
            snackbar.dismiss();
        }
    }

    /**
     * Click handler that opens this app's store page in a new task, matching the update dialog's
     * positive button.
     */
    public class AppUpdate implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final String appName = "com.mobile.ltmlive";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
            context.startActivity(intent);
        }
    }

    /**
     * Looks up the stored video whose id matches the saved "uuid" preference and builds a model
     * from each row, using the same column positions as Data.
     */
    public class Fav implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DataSql dataSql = new DataSql(context);
            SharedPreferences sp = getActivity().getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
            String uuid = sp.getString("uuid", "");
            final Cursor cur = dataSql.getVideo(uuid);
            while (cur.moveToNext()) {
                VideoListModel model = new VideoListModel();
                model.setTitle(cur.getString(3));
                model.setPuid(cur.getString(2));
                model.setId(cur.getString(0));
                model.setUid(cur.getString(1));
                model.setImage(cur.getString(4));
                model.setLink(cur.getString(5));
                model.setView(cur.getString(6));
                model.setComments(cur.getString(7));
                model.setDescription(cur.getString(8));
                model.setLikeCount(cur.getString(9));
                model.setCommentCount(cur.getString(10));
                model.setShareCount(cur.getString(11));

            }

        }

    }

}
