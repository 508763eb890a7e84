/*
 * Shows, in a RecyclerView, the entries that DataSql.getVChurch returns from the local database,
 * taking each row's uid and title into a MovieModel. The list is rebuilt from the database in
 * several places: when the view is created, on resume, on swipe-refresh, on the retry button, and
 * through the DataRefresh callback. ForceReload, the snackbar action, starts the LTMSyncData2
 * service with a reload extra and then reads the database again after a fixed eight-second wait.
 * All widgets and helpers sit in static fields, so onCreateView must run before any Data call.
 */
package com.mobile.ltmlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mobile.ltmlive.Adaptors.MyVChurchAdapter;
import com.mobile.ltmlive.Adaptors.ProgramsAdapter;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Services.LTMSyncData2;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class Tab_my_churches extends Fragment implements DataRefresh {
    /**
     * These fields are static, so every instance of the fragment shares them, and each
     * onCreateView call points them at the most recently inflated view.
     */
    static ProgressBar progressBar, cProgress;
    static Button btn_con;
    static DataSql dataSql;
    static RelativeLayout con_layer;
    static List<MovieModel> data;
    static FloatingActionButton fab;
    static RequestQueue requestQueue;
    static RecyclerView recyclerView, recyclerView2;
    static MyVChurchAdapter adapter;
    static ProgramsAdapter programsAdapter;
    static Context context;
    static SlideInBottomAnimationAdapter ani, ani2;
    static SharedPreferences sp;

    static SwipeRefreshLayout swipeRefreshLayout;
    static ProgressDialog progressDialog;
    static TextView nos;
    Snackbar snackbar;

    String res = "", na = "", title = "", rtmp = "", uidcc = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_my_churches, container, false);
        // The hosting activity serves as the context that Data(), the refresh listener and
        // ForceReload all read from this static field.
        context = getActivity();
        dataSql = new DataSql(context);
        data = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.video_card);
        btn_con = rootView.findViewById(R.id.btn_cont);
        con_layer = rootView.findViewById(R.id.con_layer);
        progressBar = rootView.findViewById(R.id.progress);
        nos = rootView.findViewById(R.id.nos);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // The snackbar is anchored to the activity's content root and is indefinite, so it stays
        // until dismissed; its action is a ForceReload.
        snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Content not loaded", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Refresh now", new ForceReload());
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshFeed);
        // The pull must travel 400 pixels before onRefresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // NetworkUtil reports "none" when offline, and then only a message is shown; when
                // online, the list is rebuilt from the local database, since no request is made
                // here, and the spinner is cleared.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    Data();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Data();
            }
        });
        progressBar.setVisibility(View.GONE);
        // This is the first load; onResume calls Data() again right after, so on first display the
        // list is built twice from the same cursor.
        Data();
        return rootView;
    }

    public void onResume() {
        super.onResume();
        Data();
    }

    /**
     * Each call attaches an empty adapter first, so the list clears even when the cursor has no
     * rows. For each row it appends the item and then builds and attaches a new adapter over the
     * same list. With three rows the adapter is set four times, and the last one shows all three.
     */
    public void Data() {
        Cursor cursor;
        // This local instance shadows the static dataSql; both wrap the same context.
        DataSql dataSql = new DataSql(context);
        cursor = dataSql.getVChurch();
        List<MovieModel> data;
        data = new ArrayList<>();
        adapter = new MyVChurchAdapter(context, data);
        recyclerView.setItemAnimator(new ScaleInLeftAnimator());
        ani = new SlideInBottomAnimationAdapter(adapter);
        recyclerView.setAdapter(ani);

        // The "nos" text is the empty-state label, shown only when the query returns no rows.
        if (cursor.getCount() < 1) {
            nos.setVisibility(View.VISIBLE);
        } else {
            nos.setVisibility(View.GONE);
        }
        while (cursor.moveToNext()) {
            MovieModel movieModel = new MovieModel();
            movieModel.setUid(cursor.getString(1));
            movieModel.setTitle(cursor.getString(2));

            data.add(movieModel);


            adapter = new MyVChurchAdapter(context, data);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani = new SlideInBottomAnimationAdapter(adapter);
            recyclerView.setAdapter(ani);
        }
        // The cursor is closed once the rows have been copied into the model list, which the
        // adapter keeps.
        cursor.close();
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sgm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        } else {
            sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        sgm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // The adapter is attached before the layout manager, and the RecyclerView lays out items
        // once both are present.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The DataRefresh callback ignores its argument and simply reloads from the database.
     */
    @Override
    public void Data(String from) {
        Data();
    }

    public class ForceReload implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The "instant"="reload" extra tells LTMSyncData2 to sync right away; the service is
            // started from the hosting activity.
            Intent intent = new Intent(context, LTMSyncData2.class);
            intent.putExtra("instant", "reload");
            getActivity().startService(intent);
            snackbar.dismiss();
            progressDialog.show();
            // This is a fixed 8000 ms wait with 1000 ms no-op ticks. The reload runs when the
            // timer ends, whether or not the service has finished writing.
            new CountDownTimer(8000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Data();
                    // hide() keeps the dialog object, so a later click can show the same static
                    // dialog again.
                    progressDialog.hide();
                }
            }.start();
        }
    }
}
