/*
 * A fragment showing one channel's comment list with like, share and comment counters, backed by a
 * remote PHP service and the "LTMLive2" SharedPreferences file. onCreateView binds the views,
 * calls NewData to fill the counters and wire the like and share buttons, then Data to fetch the
 * comment list. Sending a comment posts it through Comment, which on a "success" reply calls Data
 * again to reload the list. Many fields are static, so every instance shares the current uid,
 * puid, title and view references. Like, share and comment totals are cached in preferences under
 * uid+"like", uid+"share" and uid+"comment", and the like state under uid itself.
 */
package com.mobile.ltmlive;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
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
 * Callers set the static url, uid, puid, title, likeCount, commentCount, shareCount and logo
 * before the view is created, because onCreateView passes them straight to NewData, and NewData
 * calls equals on likeCount, shareCount and commentCount, so a null there throws.
 */
public class channel_comment_frag extends Fragment {

    static TextView likes, comments, shares;
    Animation animation_pop;
    static ImageButton like, share, comment;
    static DraggableView draggableView;
    public static ProgressBar cProgress;
    /**
     * Holds the comment text last sent, so Comment's failure paths can put it back into the input
     * box after the box was cleared.
     */
    static String sdata;
    static RelativeLayout con_layer, commentBox;
    static Button btn_con;

    /**
     * Server-side counts arrive as strings; an empty string is read as zero by NewData.
     */
    static String likeCount, shareCount, commentCount, url, uid, puid, title, logo;

    /**
     * Working totals for the visible counters, updated in place by the like, share and comment
     * handlers so that repeated taps build on the last shown value.
     */
    int shareTotal;
    int likeTotal;
    int commentBase;
    int commentTotal;

    static ProgressBar progressBar;

    static Context context;
    static RecyclerView recyclerView;
    static EditText data;
    public static ImageButton send;
    static CircularImageView thumb;
    static RequestQueue requestQueue;
    static CommentAdapter adapter;
    static SlideInBottomAnimationAdapter ani;
    /**
     * Opened in onCreateView; NewData, HideGuide and all click handlers read and write through it,
     * so it must be set before any of them runs.
     */
    static SharedPreferences sp;

    static String name, country, email, phone;
    Timer timer = new Timer();

    /**
     * Inflates comment_frag, loads the user's name, country and email from preferences, and wires
     * the send and retry buttons. It then fills the counters through NewData and starts the first
     * comment fetch; the first-run tooltip guide runs last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_frag, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.comment_rec);
        data = view.findViewById(R.id.data);
        send = view.findViewById(R.id.send);

        // The empty-string defaults mean a user with nothing stored sends blank name, country and
        // email fields with likes, shares and comments.
        sp = getActivity().getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");

        progressBar = view.findViewById(R.id.progress);
        btn_con = view.findViewById(R.id.btn_cont);
        con_layer = view.findViewById(R.id.con_layer);
        animation_pop = AnimationUtils.loadAnimation(context,R.anim.infinite_popup);
        like = view.findViewById(R.id.like);
        share = view.findViewById(R.id.share);
        comment = view.findViewById(R.id.comment);
        likes = view.findViewById(R.id.likecount);
        comments = view.findViewById(R.id.commentcount);
        shares = view.findViewById(R.id.sharecount);
        thumb = view.findViewById(R.id.thumb);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil networkUtil = new NetworkUtil(getActivity());
                String status = networkUtil.getConnectivityStatus();

                // NetworkUtil reports "none" when there is no connection; any other status lets
                // the send go ahead.
                if (status.equals("none")){
                    Message.message(getActivity(),"No network");
                }
                else{
                    // An empty box only shows a prompt; no request is made.
                    if (data.getText().toString().equals("")){
                        Message.message(getActivity(), "Please enter your comment");
                    }
                    else{
                        // Comment runs asynchronously, so its reply is handled after this handler
                        // has stored sdata and cleared the box; the failure paths can then restore
                        // the text from sdata.
                        Comment(data.getText().toString(), uid);
                        sdata = data.getText().toString();
                        data.setText("");
                    }
                }
            }
        });

        // Counters and button handlers are set up before the list request, so they work while
        // comments are still loading.
        NewData(url, uid, puid, title, likeCount, commentCount, shareCount, logo);
        Data(SERVER.URL()+"j_comment.php?puid="+uid);

        // con_layer is the retry layer that Data shows on a bad reply or a network error; tapping
        // retry hides it and repeats the same fetch.
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                con_layer.setVisibility(View.GONE);
                Data(SERVER.URL()+"j_comment.php?puid="+uid);
            }
        });

        // First run: walk the user through the like, share and comment controls
        if (sp.getString("first", "").equals("")){
            // Each tooltip is shown from the previous one's onHide, so like, share and the comment
            // box appear in turn, about 3 s each. The chain runs on every open until HideGuide stores
            // "first".
            ViewTooltip.on(like)
                    .autoHide(true, 3000)
                    .corner(30)
                    .position(ViewTooltip.Position.BOTTOM)
                    .text("Tap here to like")
                    .onHide(new ViewTooltip.ListenerHide() {
                        @Override
                        public void onHide(View view) {
                            ViewTooltip.on(share)
                                    .autoHide(true, 3000)
                                    .corner(30)
                                    .position(ViewTooltip.Position.LEFT)
                                    .text("Share to social media")
                                    .onHide(new ViewTooltip.ListenerHide() {
                                        @SuppressLint({"WrongConstant", "ResourceAsColor"})
                                        @Override
                                        public void onHide(View view) {
                                            ViewTooltip.on(data)
                                                    .autoHide(true, 3000)
                                                    .corner(30)
                                                    .position(ViewTooltip.Position.TOP)
                                                    .text("Share your comments")
                                                    .onHide(new ViewTooltip.ListenerHide() {
                                                        @Override
                                                        public void onHide(View view) {
                                                            Snackbar snackbar = Snackbar
                                                                    .make(getActivity().findViewById(android.R.id.content), "Don't show this again", Snackbar.LENGTH_INDEFINITE);
                                                            snackbar.setAction("Ok", new HideGuide());
                                                            snackbar.setDuration(8000);
                                                            snackbar.show();
                                                        }
                                                    }).show();
                                        }
                                    }).show();
                        }
                    }).show();
        }

        return view;
    }

    /**
     * Action for the snackbar's "Ok": it stores "first" as "true", which makes the empty-string
     * check in onCreateView fail, so the tooltip guide is not shown on later opens.
     */
    public class HideGuide implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("first", "true");
            // commit writes synchronously, so the flag is on disk before the click returns.
            editor.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Click handler whose body is empty; a view given this listener does nothing when tapped.
     */
    public class Cancel implements View.OnClickListener{

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Loads the channel logo, sets the like icon from the stored like state, and reconciles the
     * like, share and comment counts from the server with those cached in preferences. It shows
     * the larger of each pair and writes the server value back when it is the larger one. Finally
     * it installs the like and share click handlers, which keep the counters and preferences in
     * step and notify the server.
     */
    @SuppressLint({"WrongConstant", "ResourceAsColor", "UseCompatLoadingForDrawables"})
    public void NewData(String url, String uid, String puid, String title, String likeCount, String commentCount, String shareCount, String logo){
        // The 0.01 thumbnail factor has Glide show a very small version of the logo first while
        // the full image loads.
        Glide.with(context).load(logo).thumbnail(0.01f).into(thumb);
        int sShare = sp.getInt(uid+"share", 0);
        this.uid = uid;
        this.puid = puid;
        this.title = title;

        int sLike = sp.getInt(uid+"like", 0);
        int sShares = sp.getInt(uid+"share", 0);

        // The like state is stored under the bare uid: "true" means liked, "false" means unliked,
        // and an empty value means never touched. Both the empty and the "false" states show the
        // unfilled icon with the looping pop animation.
        String likeState = sp.getString(uid, "");
        if (likeState.equals("")){
            like.setImageResource(R.drawable.loveb);
            like.setAnimation(animation_pop);
        }else{
            if (likeState.equals("true")){
                like.setImageResource(R.drawable.lover);
            }else{
                like.setImageResource(R.drawable.loveb);
                like.setAnimation(animation_pop);
            }
        }

        // An empty count string means zero; any other value goes to Integer.parseInt, which throws
        // on text that is not a number.
        if (channel_comment_frag.likeCount.equals("")){
            likeTotal = 0;
        }else{
            likeTotal = Integer.parseInt(likeCount);
        }

        if (channel_comment_frag.shareCount.equals("")){
            shareTotal = 0;
        }else{
            shareTotal = Integer.parseInt(shareCount);
        }

        if (commentCount.equals("")){
            commentTotal = 0;
            commentBase = 0;
        }else{
            // commentBase starts at the server count, and each successful comment raises it by
            // one.
            commentTotal = Integer.parseInt(commentCount);
            commentBase =  Integer.parseInt(commentCount);
        }

        // Show the larger of the server count and the locally stored count
        int storedLikes = sp.getInt(uid+"like", 0);

        // For example, server "12" with 15 stored shows "15 likes"; server "12" with 10 stored
        // writes 12 to preferences and shows "12 likes". A total of 1 reads "1 like", and 0 leaves
        // the label empty.
        if (storedLikes>=likeTotal){
            likeTotal =  storedLikes;

            if (likeTotal>1){
                likes.setText(likeTotal+" likes");
            }else if (likeTotal == 1){
                likes.setText(likeTotal+" like");
            }else{
                likes.setText("");
            }
        }else{
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(uid+"like", likeTotal);
            editor.commit();

            if (likeTotal>1){
                likes.setText(likeTotal+" likes");
            }else if (likeTotal == 1){
                likes.setText(likeTotal+" like");
            }else{
                likes.setText("");
            }
        }

        // The same label rule runs again after both branches, so the shown text always matches the
        // final likeTotal.
        if (likeTotal>1){
            likes.setText(likeTotal+" likes");
        }else if (likeTotal == 1){
            likes.setText(likeTotal+" like");
        }else{
            likes.setText("");
        }

        int storedShares = sp.getInt(uid+"share", 0);

        // The share badge is hidden below 1 and capped at "999+" above 999. For example, 1000
        // stored shows "999+", and 0 hides it.
        if (storedShares>=shareTotal){
            shareTotal = storedShares;
            if (shareTotal < 1){
                shares.setVisibility(View.GONE);
            }else{
                shares.setVisibility(View.VISIBLE);
                if (shareTotal>999){
                    shares.setText("999+");
                }else{
                    shares.setVisibility(View.VISIBLE);
                    String scomment = String.valueOf(shareTotal);
                    shares.setText(scomment);
                }

            }
        }else{
            if (shareTotal < 1){
                shares.setVisibility(View.GONE);
            }else{
                shares.setVisibility(View.VISIBLE);
                if (shareTotal>999){
                    shares.setText("999+");
                }else{
                    String scomment = String.valueOf(shareTotal);
                    shares.setText(scomment);
                }
            }

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(uid+"share", shareTotal);
            editor.commit();
        }

        int storedComments = sp.getInt(uid+"comment", 0);

        // commentTotal, not commentBase, drives the badge here. A stored count of 20 against a
        // server count of 18 shows 20, while later successful comments count up from 18.
        if (storedComments>=commentTotal){
            commentTotal = storedComments;
            if (commentTotal<1){
                comments.setVisibility(View.GONE);
            }else{
                comments.setVisibility(View.VISIBLE);
                if (commentTotal>999){
                    comments.setText("999+");
                }else{
                    String scomment = String.valueOf(commentTotal);
                    comments.setText(scomment);
                }

            }
        }else{
            // The server count is larger, so it replaces the cached value before being shown.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(uid+"comment", commentTotal);
            editor.commit();
            if (commentTotal<1){
                comments.setVisibility(View.GONE);
            }else{

                comments.setVisibility(View.VISIBLE);
                if (commentTotal > 999){
                    comments.setText("999+");
                }else{
                    String scomment = String.valueOf(commentTotal);
                    comments.setText(scomment);
                }

            }
        }

        // Toggles the like. A state of "" or "false" becomes a like (+1, filled icon), and "true"
        // becomes an unlike (−1, unfilled icon). Each tap updates likeTotal, the label, the stored
        // count and state, and sends the change to the server through Likes.
        like.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                if (status.equals("none")){
                    Message.message(context,"No internet");
                }else{
                    Animation animation = AnimationUtils.loadAnimation(context,R.anim.popup);
                    like.setAnimation(animation);

                    // The state is re-read from preferences on every tap, so it follows the last
                    // stored toggle rather than the icon shown.
                    String liked = sp.getString(uid, "");

                    if (liked.equals("")){
                        like.setImageResource(R.drawable.lover);
                        Message.message(context,"Liked");
                        int add = likeTotal + 1;
                        if (add>1){
                            likes.setText(add+" likes");
                        }else if (add == 1){
                            likes.setText(add+" like");
                        }else {
                            likes.setText("");
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, "true");
                        editor.putInt(uid + "like", add);
                        editor.commit();

                        likeTotal = add;

                        // The server call does not depend on the reply; the local state has
                        // already been committed whatever the request returns.
                        Likes(name,email, country, uid, puid, "true");

                    }else{
                        if (liked.equals("true")){
                            Message.message(context,"Unliked");
                            like.setImageResource(R.drawable.loveb);
                            like.setAnimation(animation_pop);
                            Likes(name,email, country, uid, puid, "false");
                            int sub = likeTotal - 1;
                            if (sub>1){
                                likes.setText(sub+" likes");
                            }else if (sub == 1){
                                likes.setText(sub+" like");
                            }else {
                                likes.setText("");
                            }

                            // The label is set before this clamp. With likeTotal 0, sub is −1, the
                            // label goes empty, and 0 is what gets stored and kept in likeTotal.
                            if (sub<0){
                                sub = 0;
                            }

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(uid, "false");
                            editor.putInt(uid + "like", sub);
                            likeTotal = sub;
                            editor.commit();

                        }else{
                            like.setImageResource(R.drawable.lover);
                            Message.message(context,"Liked");
                            Likes(name,email, country, uid, puid, "true");
                            int add = likeTotal + 1;
                            if (add>1){
                                likes.setText(add+" likes");
                            }else if (add == 1){
                                likes.setText(add+" like");
                            }else {
                                likes.setText("");
                            }
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(uid, "true");
                            editor.putInt(uid + "like", add);
                            editor.commit();
                            likeTotal = add;
                        }
                    }
                }
            }
        });

        // Each share tap counts as a share before the share sheet opens, whether or not the user
        // completes it. The count is raised, stored, reported through Share, and then an
        // ACTION_SEND text intent is started.
        share.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                if (status.equals("none")){
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet", Snackbar.LENGTH_LONG).show();
                }else{
                    Animation animation = AnimationUtils.loadAnimation(context,R.anim.popup);
                    // add is at least 1 whenever shareTotal is non-negative, so the hide branch
                    // below only runs for a negative total.
                    int add = shareTotal + 1;

                    if (add < 1){
                        shares.setVisibility(View.GONE);
                    }else{
                        shares.setVisibility(View.VISIBLE);
                        // Above 999 the badge shows "999+" and the new count goes to preferences;
                        // shareTotal is only reassigned in the other branch.
                        if (add>999){
                            shares.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid+"share", add);
                            editor.commit();
                        }else{
                            String scomment = String.valueOf(add);
                            shares.setText(scomment);
                            shareTotal = add;

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid+"share", add);
                            editor.commit();
                        }
                    }

                    Share(name,email, country, uid, puid);

                    // The intent is plain text with a subject and a message built from the channel
                    // title and uid; startActivity lets the system pick the target app.
                    Intent intentShare = new Intent();
                    intentShare.setAction(Intent.ACTION_SEND);
                    intentShare.putExtra(Intent.EXTRA_SUBJECT, "Sample Mobile App");
                    String shareText = "Click here to watch Jane Doe and other inspiring contents on "+title+" http://sample.example/tv?id="+uid+". You can also download the Sample mobile app from the App Store https://apps.apple.com/us/app/sample/id0000000000?ls=1 or Google Play Store https://goo.gl/example";
                    intentShare.putExtra(Intent.EXTRA_TEXT, shareText);
                    intentShare.setType("text/plain");
                    context.startActivity(intentShare);
                }
            }
        });
    }

    /**
     * Posts the comment with the user's name, country, email, the channel id and a timestamp to
     * comment_con.php. The reply body is compared as text: exactly "success" reloads the list and
     * raises the comment badge, and anything else or a failed request puts the text back in the
     * box.
     */
    public void Comment(final String scomment, String uid){
        // This Joda-Time value is formatted, but the string it produces is not kept; the date sent
        // comes from the SimpleDateFormat below.
        DateTime date = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime da = date.withZone(DateTimeZone.forID("Africa/Lagos"));
        da.toString(fmt);

        // The timestamp is formatted in the Africa/Lagos zone whatever the device zone is, for
        // example "2020-01-31 14:05:09".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        String s_cdate = dateFormat.format(Calendar.getInstance().getTime());


        String url = SERVER.URL()+"comment_con.php";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("comment", scomment);
        params.put("email", email);
        params.put("puid", uid);
        params.put("date", s_cdate);

        AsyncHttpClient client = new AsyncHttpClient();
        // The uid parameter is captured by the callback, so the reload below uses the same channel
        // the comment was posted to.
        client.post(getActivity(), url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The whole body must equal "success" exactly; any extra whitespace or any other
                // text takes the retry path.
                if (new String(responseBody).equals("success")){

                    Data(SERVER.URL()+"j_comment.php?puid="+uid);
                    // commentBase started at the server count in NewData. With a server count of
                    // 18, the first comment shows and stores 19 and the next shows 20, and the
                    // label switches to "999+" after 999.
                    int com = commentBase + 1;
                    commentBase = com;
                    if (com>=1){
                        comments.setVisibility(View.VISIBLE);
                        if (com>999){
                            comments.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid+"comment", com);
                            editor.commit();
                        }else{
                            String scomment = String.valueOf(com);
                            comments.setText(scomment);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid+"comment", com);
                            editor.commit();
                        }
                    }else{
                        Message.message(context, "Please try again");
                        comments.setVisibility(View.GONE);
                    }

                    // Reset only clears the input box; the send handler has already cleared it
                    // once.
                    Reset();
                }
                else
                {
                    // Restoring sdata gives the user back the comment that was not accepted, so it
                    // can be sent again.
                    data.setText(sdata);
                    Message.message(getActivity(), "Please try again");
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                data.setText(sdata);
                Message.message(getActivity(), "Error connecting");
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fetches the comment JSON for a channel with Volley, rebuilds the list adapter from the
     * "Comment" array, and shows the retry layer on a parse error or a network failure. The
     * progress bar is shown at the start and hidden on every outcome.
     */
    public void Data(String url){
        progressBar.setVisibility(View.VISIBLE);
        // A new list is made on every call, so a reload replaces the comments shown instead of
        // adding to them.
        List<CommentModel> commentList = new ArrayList<>();
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An adapter over the still-empty list is set first, so a reply with an empty
                // array clears any previous comments.
                adapter = new CommentAdapter(context, commentList);
                ani = new SlideInBottomAnimationAdapter(adapter);
                recyclerView.setAdapter(ani);
                try{
                    // Each array element must have name, comment, date, uid, puid, email and
                    // country. A missing key throws a JSONException, which shows the retry layer,
                    // and comments added before it stay listed.
                    JSONArray arr = response.getJSONArray("Comment");
                    if (arr.length()==0){
                        progressBar.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.GONE);
                    for (int i = 0; i<arr.length(); i++){
                        JSONObject obj =  arr.getJSONObject(i);
                        CommentModel contact = new CommentModel();
                        contact.setName(obj.getString("name"));
                        contact.setComment(obj.getString("comment"));
                        contact.setDate(obj.getString("date"));
                        contact.setUid(obj.getString("uid"));
                        contact.setPuid(obj.getString("puid"));
                        contact.setEmail(obj.getString("email"));
                        contact.setCountry(obj.getString("country"));
                        commentList.add(contact);

                        // A new adapter is set after each comment is added, so the view always
                        // reflects the list built so far.
                        adapter = new CommentAdapter(context, commentList);
                        ani = new SlideInBottomAnimationAdapter(adapter);
                        recyclerView.setAdapter(ani);
                    }
                }catch (JSONException e){
                    progressBar.setVisibility(View.GONE);
                    con_layer.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            // Any Volley error, including the timeout below, shows the retry layer, whose button
            // calls Data again.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                con_layer.setVisibility(View.VISIBLE);
            }
        });
        request.setTag("jsoncontact");
        // The 30000 ms timeout with 0 retries gives each fetch a single attempt before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        // The layout manager is set right after queuing, so it is in place before the reply
        // arrives on the main thread.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only clears the input box; the list and counters are left as they are.
     */
    public void Reset(){
        data.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Cancels every pending request tagged "jsoncontact", so no list reply arrives after the
        // fragment is destroyed. requestQueue is set by the Data call in onCreateView.
        requestQueue.cancelAll("jsoncontact");
    }

    /**
     * Sends a like or an unlike to like_con.php as a GET, with status "true" or "false" in the
     * action parameter. The reply is read into a string that is not used, and failures are
     * ignored, so the local counter and stored state do not depend on the server.
     */
    public void Likes(String name, String email, String country, String uid, String puid, String status){
        String url = SERVER.URL()+"like_con.php";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("puid", puid);
        params.put("action", status);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }

    /**
     * Reports a share to share_con.php as a GET with the user's and channel's ids. Both callbacks
     * are empty, so the local share count stands even if the request fails.
     */
    public void Share(String name, String email, String country, String uid, String puid){
        String url = SERVER.URL()+"share_con.php";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("puid", puid);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }

}
