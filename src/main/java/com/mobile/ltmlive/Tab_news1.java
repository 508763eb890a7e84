/*
 * Loads a news list from the server as JSON and shows it in a RecyclerView behind a slide-in
 * animation adapter. Data() shows the progress bar and swaps in an empty adapter at once. It then
 * queues a Volley GET whose listener turns each entry of the "News" array into a VideoListModel.
 * The first load runs when the view is created. The retry button and pull-to-refresh (through
 * ForceRefresh) call Data() again with the same endpoint. Every request carries the tag
 * "jsoncontact", so onDestroy can cancel whatever is still pending.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import com.mobile.ltmlive.Adaptors.NewsListAdapter;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab_news1 extends Fragment {
    RecyclerView recyclerView,recyclerView2;
    RequestQueue requestQueue;
    Context context;
    /**
     * Replaced on every Data() call and again for each parsed item, so it always holds the most
     * recently built adapter.
     */
    NewsListAdapter newsListAdapter;

    SlideInBottomAnimationAdapter ani,ani2;
    FloatingActionButton fab;
    ProgressBar cProgress;
    Button btn_con;
    RelativeLayout con_layer;
    /**
     * Static, so every instance of this fragment shares it; whichever view was inflated last is
     * the one the response and error handlers stop.
     */
    static SwipeRefreshLayout swipeRefreshLayout;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.tab_news,container, false);
         // Stored once here and reused by NetworkUtil, the adapters and Message for the rest of
         // the fragment's life.
         context=getActivity();


        recyclerView=view.findViewById(R.id.program_rec);
        swipeRefreshLayout =view.findViewById(R.id.swiperefresh);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // A refresh is only requested when the connectivity status is something
                        // other than "none"; otherwise the user gets a message and the spinner
                        // stops.
                        NetworkUtil networkUtil=new NetworkUtil(context);
                        String netstatus=networkUtil.getConnectivityStatus();

                        if(netstatus.equals("none")){
                            Message.message(context,"No internet");
                            swipeRefreshLayout.setRefreshing(false);
                        }else{
                            ForceRefresh();
                        }


                    }
                }
        );


        btn_con=view.findViewById(R.id.btn_cont);
        con_layer=view.findViewById(R.id.con_layer);
        cProgress=view.findViewById(R.id.progress);

        // Runs on every onCreateView, so recreating the view also fetches the list again.
        Data(SERVER.URL() + "j_news.php");

        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Data(SERVER.URL() + "j_news.php");


            }
        });


        return view;
    }

    /**
     * Clears the list and shows the progress bar before the request goes out, so old items vanish
     * at once; both spinners stay until the response or error listener hides them.
     */
    public void Data(String url){
        cProgress.setVisibility(View.VISIBLE);
        // Each call gets its own list, which the response listener captures, so items from two
        // overlapping requests never land in the same list.
        List<VideoListModel> data1 = new ArrayList<VideoListModel>();
        newsListAdapter =new NewsListAdapter(context,data1);
        ani=new SlideInBottomAnimationAdapter(newsListAdapter);
        recyclerView.setAdapter(ani);

        // The shared queue from VolleySingleton, kept in a field so onDestroy can cancel by tag.
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // getJSONArray throws JSONException when "News" is missing or is not
                            // an array; the catch block then hides both spinners and the list
                            // stays empty.
                            JSONArray news= response.getJSONArray("News");

                            if(news.length()==0){
                                swipeRefreshLayout.setRefreshing(false);
                            }else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // Hidden before parsing starts, so a parse failure partway through
                            // still leaves the bar hidden.
                            cProgress.setVisibility(View.GONE);

                            // getString throws on a missing key and ends the loop. Items parsed
                            // before that stay visible, because the adapter is replaced after each
                            // one; if the third entry lacks "thumb", the first two remain shown.
                            for(int t = 0; t < news.length(); t++) {
                                JSONObject jsonObject = news.getJSONObject(t);
                                VideoListModel listModel=new VideoListModel();
                                //created java object
                                listModel.setTitle(jsonObject.getString("title"));
                                listModel.setPuid(jsonObject.getString("puid"));
                                listModel.setId(jsonObject.getString("id"));
                                listModel.setUid(jsonObject.getString("uid"));
                                listModel.setImage(jsonObject.getString("thumb"));
                                listModel.setLink(jsonObject.getString("video_link"));
                                listModel.setView(jsonObject.getString("view"));
                                // "commentcount" feeds both setComments and setCommentCount.
                                listModel.setComments(jsonObject.getString("commentcount"));

                                listModel.setDescription(jsonObject.getString("description"));
                                listModel.setLikeCount(jsonObject.getString("likecount"));
                                listModel.setCommentCount(jsonObject.getString("commentcount"));
                                listModel.setShareCount(jsonObject.getString("sharecount"));
                                listModel.setStatus(jsonObject.getString("status"));
                                listModel.setDate(jsonObject.getString("date"));

                                //set to array list
                                data1.add(listModel);
                                // Building a new adapter per item makes the list grow one row at a
                                // time; for n entries n adapters are created, and the last holds
                                // all n.
                                newsListAdapter =new NewsListAdapter(context,data1);
                                ani=new SlideInBottomAnimationAdapter(newsListAdapter);
                                recyclerView.setAdapter(ani);

                            }
                        } catch (JSONException e) {

                           cProgress.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cProgress.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // This tag is the one onDestroy passes to cancelAll.
        jsonObjectRequest.setTag("jsoncontact");
        // 30000 ms timeout with 0 retries means a single attempt: no answer within 30 s goes to
        // the error listener. The backoff multiplier has no effect when there are no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);




        // Set right after queuing; the response is delivered later on the main thread, so the
        // manager is already in place when rows arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


    }




    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling pending requests stops their listeners from touching this fragment's views
        // after destruction; requestQueue is assigned in Data(), which onCreateView calls.
        requestQueue.cancelAll("jsoncontact");
    }


    /**
     * Pull-to-refresh lands here when connectivity is not "none"; the swipe spinner is stopped by
     * Data()'s response or error handler, not by this method.
     */
    public void ForceRefresh(){

        Data(SERVER.URL() + "j_news.php");

    }
}
