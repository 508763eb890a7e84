/*
 * Shows one video item's comment thread together with its like, share and comment counters, and
 * lets the user post comments, like or unlike, and share. onCreateView binds the views into static
 * fields and reads the user's name, country and email from the "LTMLive2" preferences. It then
 * calls NewData with static item fields (uid, puid, title, the three count strings, logo), which
 * must already hold values when the view is created. After that, Data loads the comment list.
 * NewData reconciles server counts with per-item counts cached in preferences under uid plus
 * "like", "share" or "comment", and wires the like and share buttons, which report to the server
 * through Likes and Share. Comment posts new text and, when the server answers "success", reloads
 * the list through Data and increments the comment counter.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.github.pedrovgs.DraggableView;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mobile.ltmlive.Adaptors.CommentAdapter;
import com.mobile.ltmlive.Models.CommentModel;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Volley.VolleySingleton;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are static, so views and item state are shared by every instance of this fragment
 * and can be set from outside through the class; each onCreateView call overwrites the view
 * references.
 */
public  class comment_frag extends Fragment {
    public comment_frag() {

    }
    /**
     * Recreated inside Data's response handler and wrapped in ani, the slide-in animation adapter
     * that is actually attached to recyclerView.
     */
    static CommentAdapter adapter;
    static Button btn_con;
    static RelativeLayout con_layer;
    static RecyclerView recyclerView;
    static RequestQueue requestQueue;
    public static ProgressBar cProgress;
    static ProgressBar progressBar;
    static EditText data;
    public static ImageButton send;
    /**
     * Profile values read in onCreateView, with "" when the preference is missing; they are sent
     * with every comment, like and share request.
     */
    static String name, country;
    /**
     * sdata keeps the last submitted comment text so the input can be refilled when Comment's post
     * fails or is rejected.
     */
    static String email,sdata;
    static SharedPreferences sp;
    static SlideInBottomAnimationAdapter ani;
    LinearLayout multi_con;

    /**
     * Item metadata that must be assigned before the view is created; each count string is either
     * "" (read as zero) or must parse as an int in NewData.
     */
    static String isNews,multi,logo,shareCount,commentCount,likeCount,puid,uid,title,languages;
    static  Context context;
    static CircularImageView thumb;
    Timer timer = new Timer();
    static DraggableView draggableView;
    static ImageButton like,share,comment;
    static TextView likes,shares,comments;
    static RelativeLayout commentBox;
    static String url;
    static String phone;
    /**
     * In-memory like, share and comment counters, seeded by NewData and then changed by the like,
     * share and comment actions; unlike most fields these are per instance.
     */
    int lk,sh,comt;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_frag, container, false);
        // Stored statically so NewData, Data, Likes and Share can use it inside asynchronous
        // callbacks.
        context = getActivity();

        recyclerView = view.findViewById(R.id.comment_rec);
        data = view.findViewById(R.id.data);

        send = view.findViewById(R.id.send);
        // Private preference file holding the user's profile, the first-run guide flag, and
        // per-item like state and counters.
        sp = getActivity().getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);
        name = sp.getString("name","");
        country = sp.getString("country","");
        email = sp.getString("email","");


        progressBar = view.findViewById(R.id.progress);
        btn_con = view.findViewById(R.id.btn_cont);
        con_layer = view.findViewById(R.id.con_layer);

        like = view.findViewById(R.id.like);
        share = view.findViewById(R.id.share);
        comment = view.findViewById(R.id.comment);
        likes = view.findViewById(R.id.likecount);
        comments =  view.findViewById(R.id.commentcount);
        shares =  view.findViewById(R.id.sharecount);
        thumb = view.findViewById(R.id.thumb);


        // Sending needs a connection and non-empty text; the text goes to Comment, is saved in
        // sdata and the box is cleared.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A connectivity status of "none" blocks sending before any request is built.
                if(new NetworkUtil(getActivity()).getConnectivityStatus().equals("none")){
                    Message.message(getActivity(),"No network");
                }else {
                    if (data.getText().toString().equals("")) {
                        Message.message(getActivity(), "Please enter your comment");
                    } else {
                        Comment(data.getText().toString(), uid);
                        // sdata is assigned after Comment returns, which is still early enough
                        // because the post completes asynchronously and only its callbacks read
                        // sdata.
                        sdata = data.getText().toString();
                        data.setText("");
                    }
            }
            }
        });


        // Fills the thumbnail, like icon and counters and attaches the like and share listeners,
        // using the static item fields.
        NewData(url,uid,puid,title,likeCount,commentCount,shareCount,logo);


         // Loads the comment list for this item; the query sends uid as the puid parameter,
         // matching the puid that Comment posts.
         Data(SERVER.URL()+"j_comment.php?puid="+uid);



        // Retry button: hides the error layer that Data shows on failure and requests the list
        // again.
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                con_layer.setVisibility(View.GONE);
                Data(SERVER.URL()+"j_comment.php?puid="+uid);
            }
        });

        // First-run guide, shown while "first" is unset: tooltips chain like → share → comment
        // box, each opened from the previous one's onHide and auto-hidden after 3000 ms, and then
        // a snackbar whose Ok runs HideGuide. If the snackbar goes away without Ok being pressed,
        // the guide appears again on the next view creation.
        if(sp.getString("first","").equals("")) {

            ViewTooltip
                    .on(like)
                    .autoHide(true, 3000)
                    .corner(30)
                    .position(ViewTooltip.Position.BOTTOM)
                    .text("Tap here to like")
                    .onHide(new ViewTooltip.ListenerHide() {
                        @Override
                        public void onHide(View view) {
                            ViewTooltip
                                    .on(share)
                                    .autoHide(true, 3000)
                                    .corner(30)
                                    .position(ViewTooltip.Position.LEFT)
                                    .text("Share to social media")
                                    .onHide(new ViewTooltip.ListenerHide() {
                                        @Override
                                        public void onHide(View view) {
                                            ViewTooltip.on( data )
                                                    .autoHide(true, 3000)
                                                    .corner(30)
                                                    .position(ViewTooltip.Position.TOP)
                                                    .text("Share your comments")
                                                    .onHide(new ViewTooltip.ListenerHide() {
                                                        @Override
                                                        public void onHide(View view) {
                                                            Snackbar snackbar = Snackbar
                                                                    .make(getActivity().findViewById(android.R.id.content), "Don't show this again", Snackbar.LENGTH_INDEFINITE)
                                                                    .setAction("Ok", new HideGuide());

                                                            // The explicit 8000 ms duration replaces
                                                            // LENGTH_INDEFINITE, so the snackbar closes by
                                                            // itself after eight seconds.
                                                            snackbar.setDuration(8000);
                                                        snackbar.show();


                                                        }
                                                    }).show();
                                        }
                                    }).show();
                        }
                    })
                    .show();

        }


        return  view;
    }




    @Override
    public void onResume() {
        super.onResume();

    }



    /**
     * Stores "first" = "true"; any non-empty value stops onCreateView from showing the guide
     * again. commit writes synchronously.
     */
    public class HideGuide implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("first", "true");
            editor.commit();
        }
    }

    public class Cancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }


    /**
     * Reconciles the server's counts with cached ones and shows the larger, sets the like icon
     * from the cached state, and installs the like and share listeners. The emptiness checks read
     * the static count fields while the parses use the parameters; from onCreateView both are the
     * same values. A non-empty, non-numeric count throws NumberFormatException.
     */
    public  void NewData(String Url,String uid,String puid,String title,String likeCount,String commentCount,String shareCount,String logo){

        // thumbnail(0.01f) first shows the image at 1% of its size while the full logo loads.
        Glide.with(context).load(logo).thumbnail(0.01f).into(thumb);

        sp.getInt(uid+"share",0);
        comment_frag.uid = uid;
        comment_frag.puid = puid;
        comment_frag.title = title;
        sp.getInt(uid+"like",0);
        sp.getInt(uid+"share",0);
        // Like state is stored under the bare uid: "" means never liked, "true" liked, "false"
        // unliked; only "true" shows the filled lover icon.
        final String likeState = sp.getString(uid,"");
        if(likeState.equals("")){
            like.setImageResource(R.drawable.loveb);
        }else if(likeState.equals("true")){
            like.setImageResource(R.drawable.lover);
        }else{
            like.setImageResource(R.drawable.loveb);
        }



        // An empty count string means zero; otherwise it is parsed as an int.
        if(comment_frag.likeCount.equals("")){
            lk = 0;
        }else{
            lk =  Integer.parseInt(likeCount);
        }

        if(comment_frag.shareCount.equals("")){
            sh = 0;
        }else {
            sh =  Integer.parseInt(shareCount);
        }

        if(comment_frag.commentCount.equals("")){
            comt = 0;
        }else{
            comt =  Integer.parseInt(commentCount);
        }


        // Keep the larger of the stored and the server count
        int storedLikes = sp.getInt(uid+"like",0);

        if( storedLikes >= lk){
            lk = storedLikes;
            if (storedLikes > 1) {
                likes.setText(storedLikes + " likes");

            } else if (storedLikes == 1) {

                likes.setText(storedLikes + " like");
            }else{
                likes.setText("");
            }
        }else{
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(uid+"like",lk);
            editor.commit();
            if (lk > 1) {
                likes.setText(lk + " likes");

            } else if ( lk == 1) {

                likes.setText(lk + " like");
            }else{
                likes.setText("");
            }
        }

        // Re-applies the label from the reconciled lk; this gives the same text as the branch
        // above.
        if (lk > 1) {
            likes.setText(lk + " likes");

        } else if ( lk == 1) {

            likes.setText(lk + " like");
        }else{
            likes.setText("");
        }
        // Shares follow the same larger-wins rule; the counter is hidden at zero and capped in
        // display, so 1500 shows "999+" while sh stays 1500.
        int storedShares = sp.getInt(uid+"share",0);

        if(storedShares >= sh){
            sh = storedShares;
            if (storedShares >= 1) {
                shares.setVisibility(View.VISIBLE);
                if (sh > 999) {
                    shares.setText("999+");
                } else {
                    shares.setVisibility(View.VISIBLE);
                    String s = String.valueOf(sh);
                    shares.setText(s);

                }
            } else {
                shares.setVisibility(View.GONE);
            }
        }else{

            if (sh >= 1) {
                shares.setVisibility(View.VISIBLE);
                if (sh > 999) {
                    shares.setText("999+");
                } else {
                    String s = String.valueOf(sh);
                    shares.setText(s);

                }
            } else {
                shares.setVisibility(View.GONE);
            }

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(uid+"share",sh);
            editor.commit();
        }

        // Comments use the same rule as shares: cached value wins when it is not smaller,
        // otherwise the server count is cached.
        int storedComments = sp.getInt(uid+"comment",0);

        if(storedComments >= comt){
            comt = storedComments;
            if (storedComments >= 1) {
                comments.setVisibility(View.VISIBLE);
                if (comt > 999) {
                    comments.setText("999+");
                } else {
                    String s = String.valueOf(comt);
                    comments.setText(s);
                }
            } else {
                comments.setVisibility(View.GONE);
            }
        }else{

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(uid+"comment",comt);
            editor.commit();
            if (comt >= 1) {
                comments.setVisibility(View.VISIBLE);
                if (comt > 999) {
                    comments.setText("999+");
                } else {
                    String s = String.valueOf(comt);
                    comments.setText(s);
                }
            } else {
                comments.setVisibility(View.GONE);
            }
        }


        // Toggles the like: state "" or "false" adds one and stores "true", state "true" removes
        // one and stores "false", and each case tells the server through Likes.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(new NetworkUtil(context).getConnectivityStatus().equals("none")){
                    Message.message(context,"No internet");
                }else {
                    // Plays the popup animation on the button each time it is pressed with a
                    // connection.
                    Animation a = AnimationUtils.loadAnimation(context, R.anim.popup);
                    like.setAnimation(a);
                    String liked = sp.getString(uid, "");

                    if (liked.equals("")) {
                        like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        int likes = lk+1;
                        if (likes > 1) {
                            comment_frag.likes.setText(likes + " likes");
                        } else if (likes == 1) {

                            comment_frag.likes.setText(likes + " like");
                        }else{
                            comment_frag.likes.setText("");
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, "true");
                        editor.putInt(uid+"like",likes);
                        editor.commit();
                        lk = likes;
                        Likes(name,email,country,uid,puid,"true");
                    } else if (liked.equals("true")) {
                        Message.message(context, "Unliked");
                        like.setImageResource(R.drawable.loveb);

                        Likes(name,email,country,uid,puid,"false");
                        // The label is computed before clamping: with lk = 0, likes becomes -1,
                        // which falls to the else branch and shows empty text, and then 0 is
                        // stored.
                        int likes = lk-1;
                        if (likes > 1) {
                            comment_frag.likes.setText(likes + " likes");
                        } else if (likes == 1) {

                            comment_frag.likes.setText(likes + " like");
                        }else{
                            comment_frag.likes.setText("");
                        }


                        if( likes < 0) {
                            likes = 0;
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, "false");
                        editor.putInt(uid+"like",likes);
                        lk = likes;
                        editor.commit();

                    } else {
                        like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        Likes(name,email,country,uid,puid,"true");
                        int likes = lk+1;
                        if (likes > 1) {
                            comment_frag.likes.setText(likes + " likes");
                        } else if (likes == 1) {

                            comment_frag.likes.setText(likes + " like");
                        }else{
                            comment_frag.likes.setText("");
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, "true");
                        editor.putInt(uid+"like",likes);
                        editor.commit();
                        lk = likes;
                    }

                }

            }
        });




        // Share needs a connection; it raises the share count, caches it, reports to the server
        // and then opens a plain-text send intent.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(new NetworkUtil(context).getConnectivityStatus().equals("none")){

                    Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet", Snackbar.LENGTH_LONG).show();
                }else {
                    AnimationUtils.loadAnimation(context, R.anim.popup);

                    int shar = sh +1;


                    if (shar >= 1) {
                        shares.setVisibility(View.VISIBLE);
                        // Above 999 the label reads "999+", and the cache still receives the exact
                        // number.
                        if (shar > 999) {

                            shares.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid + "share", shar);
                            editor.commit();

                        } else {
                            String s = String.valueOf(shar);
                            shares.setText(s);
                            sh = shar;


                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid + "share", shar);
                            editor.commit();

                        }
                    } else {
                        shares.setVisibility(View.GONE);
                    }

                    // Reported before the send intent starts, so it counts the tap whether or not
                    // the user completes the share.
                    Share(name,email,country,uid,puid);



                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String subject = "Streamhub Mobile App";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    // The share text embeds the item title and its uid.
                    String shareText = "Click here to watch "+title+" http://streamhub.example/video?v="+uid+". You can also download the Streamhub mobile app from the App Store https://apps.apple.com/us/app/streamhub/id0000000000?ls=1 or Google Play Store https://goo.gl/example";

                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    sendIntent.setType("text/plain");
                    context.startActivity(sendIntent);
                }
            }
        });
    }


    /**
     * Posts the comment as a form: name, country, comment, email, item uid as puid, and a
     * timestamp. The timestamp uses the Africa/Lagos zone (UTC+1, no daylight saving) in
     * "yyyy-MM-dd HH:mm:ss", so a device time of 13:00 UTC is sent as 14:00:00.
     */
    public void Comment(final String message ,final String uid){



        DateTime date = new DateTime();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        String dt = date.withZone(DateTimeZone.forID("Africa/Lagos")).toString(formatter);
        RequestParams params = new RequestParams();

        params.put("name",name);
        params.put("country",country);
        params.put("comment",message);
        params.put("email",email);
        params.put("puid",uid);
        params.put("date",dt);
        String url = SERVER.URL()+"comment_con.php";
        AsyncHttpClient client = new AsyncHttpClient();
        // Only a body exactly equal to "success" counts as accepted; any other body, even one with
        // trailing whitespace, refills the input from sdata.
        client.post(getActivity(), url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responses = new String(responseBody);

               if(responses.equals("success"))
               {
                   // Reloads the list and raises the comment counter; for example, comt 999
                   // becomes 1000, shows "999+" and caches 1000.
                   Data(SERVER.URL()+"j_comment.php?puid="+uid);
                   int cm = comt+1;
                   comt = cm;

                   if (cm >= 1) {
                       comments.setVisibility(View.VISIBLE);
                       if (cm > 999) {

                           comments.setText("999+");

                           SharedPreferences.Editor editor = sp.edit();
                           editor.putInt(uid + "comment", cm);
                           editor.commit();

                       } else {
                           String s = String.valueOf(cm);
                           comments.setText(s);
                           SharedPreferences.Editor editor = sp.edit();
                           editor.putInt(uid + "comment", cm);
                           editor.commit();

                       }
                   } else {
                       comments.setVisibility(View.GONE);
                   }

                   // Clears the input again; the send handler has already cleared it, so this only
                   // matters if the user typed meanwhile.
                   Reset();
               }
               else{
                   data.setText(sdata);
                   Message.message(getActivity(),"Please try again later");
                   progressBar.setVisibility(View.GONE);
               }

            }

            // Network or HTTP failure puts the unsent text back into the input so it can be
            // resent.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                data.setText(sdata);
                Message.message(getActivity(),"Error connecting");
                progressBar.setVisibility(View.GONE);
            }
        });

    }



    /**
     * Fetches the comment JSON for url_ and shows its "Comment" array. Each row needs the name,
     * comment, date, uid, puid, email and country strings. A missing key or a malformed response
     * hides the progress bar and shows the retry layer; rows parsed before the error stay listed,
     * because the adapter shares the same list.
     */
    public void  Data(String url_){

        progressBar.setVisibility(View.VISIBLE);
        // This local list hides the static EditText named data inside this method; a new list is
        // built on each call.
        final List<CommentModel> data = new ArrayList<CommentModel>();



        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url_, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Attaching an adapter before parsing means an empty "Comment" array clears any
                // previously shown comments.
                adapter = new CommentAdapter(context,data);
                ani = new SlideInBottomAnimationAdapter(adapter);
                recyclerView.setAdapter(ani);
                try {

                    JSONArray jsonArray = response.getJSONArray("Comment");
                    if(jsonArray.length() == 0){
                        progressBar.setVisibility(View.GONE);
                    }

                    progressBar.setVisibility(View.GONE);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        CommentModel com = new CommentModel();
                        com.setName(jsonObject.getString("name"));
                        com.setComment(jsonObject.getString("comment"));
                        com.setDate(jsonObject.getString("date"));
                        com.setUid(jsonObject.getString("uid"));
                        com.setPuid(jsonObject.getString("puid"));
                        com.setEmail(jsonObject.getString("email"));
                        com.setCountry(jsonObject.getString("country"));

                        data.add(com);

                        // Rebuilds and reattaches the adapter after each row is added, so the list
                        // grows one row at a time.
                        adapter = new CommentAdapter( context,data);
                        ani = new SlideInBottomAnimationAdapter(adapter);
                        recyclerView.setAdapter(ani);



                    }



                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    con_layer.setVisibility(View.VISIBLE);

                }


            }

        }, new Response.ErrorListener() {
            // Any Volley error, including a timeout, shows the retry layer, whose button calls
            // Data again.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                progressBar.setVisibility(View.GONE);
                con_layer.setVisibility(View.VISIBLE);

            }
        });


        // The "jsoncontact" tag lets onDestroy cancel comment-list requests that are still
        // pending.
        jsonObjectRequest.setTag("jsoncontact");
        // 30-second timeout with zero retries and a backoff multiplier of 1.0, so a failure is
        // reported after a single attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));
        requestQueue.add(jsonObjectRequest);




        // Set after queueing, but Volley delivers responses later on the main thread, so the
        // layout manager is in place before any rows arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


    }




    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Clears the comment input; called after a post is accepted.
     */
    public  void Reset(){

        data.setText("");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and any comment-list request still queued; requestQueue is assigned by
        // Data, which onCreateView calls.
        timer.cancel();
        requestQueue.cancelAll("jsoncontact");
    }




/**
 * Sends a GET to like_con.php with the user's profile, the item uid and puid, and action "true"
 * for a like or "false" for an unlike. The caller has already updated the icon, label and cached
 * count, and neither callback changes the UI.
 */
public void Likes(final String name, final String email, final String country, final String uid, final String puid, final String action) {
    String likeurl = SERVER.URL()+"like_con.php";
    RequestParams params = new RequestParams();
    params.put("name", name);
    params.put("country", country);
    params.put("email", email);
    params.put("uid", uid);
    params.put("puid", puid);
    params.put("action",action);



    AsyncHttpClient client = new AsyncHttpClient();
    client.get(context, likeurl, params, new AsyncHttpResponseHandler() {


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] res) {
       String responses = new String(res);

        }


        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable t) {


        }


    });

}


    /**
     * Sends a GET to share_con.php with the user's profile and the item uid and puid. The share
     * count has already been raised and cached by the share listener, and neither callback changes
     * it.
     */
    public  void Share(final String name,final  String email,final  String country,final  String uid,final String puid){
        String shareurl = SERVER.URL()+"share_con.php";


        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("puid", puid);


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, shareurl, params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable t) {



            }

        });


    }

}
