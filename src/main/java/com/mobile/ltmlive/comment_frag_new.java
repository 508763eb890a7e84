/*
 * A Fragment that shows the comment list for one item, along with like, share and comment
 * counters, and sends new comments, likes and shares to the server. onCreateView binds the views
 * and reads the user's name, country and email from SharedPreferences. It then calls NewData when
 * hideCommentBar is non-null, and it always starts Data to load the list. NewData sets the
 * counters from the passed-in strings and from values stored under uid-based preference keys, then
 * attaches the like and share listeners. Those listeners, and the success path of Comment, update
 * the counters on screen and in preferences before or alongside the fire-and-forget requests.
 * Fields such as uid, title, the count strings, hideCommentBar and shareType are read in
 * onCreateView and its listeners, so they must hold values before the view is created.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.github.florent37.viewtooltip.ViewTooltip;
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

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * Many fields are static, so they are shared by every instance of this Fragment. Creating a second
 * instance's view rebinds them to the newest views, preferences and context.
 */
public class comment_frag_new extends Fragment {
    public static ImageButton send;
    public static ProgressBar cProgress;
    /**
     * Current like, share and comment counts. NewData seeds them, and the click handlers and
     * Comment raise them.
     */
    int lk, sh, comt;
    /**
     * Raw count and view strings. NewData parses them, treating "" as zero.
     */
    String  likeCount,shareCount,commentCount,logo, views;
    /**
     * uid is the item's id. It is the puid in comment queries and the prefix of every per-item
     * preference key. shareType selects the text the share sheet sends.
     */
    String title, uid, puid, url, shareType;
    String hideCommentBar, multi;
    String languages;
    TextView placeholder;
    LinearLayout multi_con,commentBar;
    /**
     * Cancelled in onDestroy.
     */
    Timer timer = new Timer();
    String type = "";
   static CircularImageView thumb;
    String newtitle;
    static ImageButton share;
   /**
    * Preference file "LTMLive2". It holds the user's profile, the guide flag "first", the like
    * state under the bare uid key, and counts under uid+"like", uid+"share" and uid+"comment".
    */
   static SharedPreferences sp;
    static ImageButton like;
    static ImageButton comment;
    /**
     * Set to the hosting activity in onCreateView. NewData, Data, Comment and the click listeners
     * all use it.
     */
    static Context context;
    static RecyclerView recyclerView;
    static ProgressBar progressBar;
    /**
     * adapter and ani are replaced on every Data response.
     */
    static CommentAdapter adapter;
    static RequestQueue requestQueue;
    static SlideInBottomAnimationAdapter ani;
    /**
     * name, country and email are read once in onCreateView and sent with every comment, like and
     * share. sdata keeps the last sent comment text so it can be restored if sending fails.
     */
    static String name,country,email,sdata,phone;
    TextView comments;
    TextView shares,likes;
    static Button btn_con;
    /**
     * con_layer is the retry layer shown when the list fails to load. btn_con hides it and loads
     * the list again.
     */
    static RelativeLayout con_layer,commentBox;
  TextView viewscount;
    /**
     * Text input for a new comment.
     */
    static EditText data;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.comment_frag_new, container, false);
        // Assigned first because NewData and Data, called further down, pass it to Glide, the
        // adapter and the listeners.
        context = getActivity();
        recyclerView = view.findViewById(R.id.comment_rec);
        commentBar = view.findViewById(R.id.comment_con);
          data = view.findViewById(R.id.data);
        send = view.findViewById(R.id.send);
        // Missing keys come back as "". An empty profile is sent as empty name, country and email
        // fields.
        sp = getActivity().getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");
        progressBar = view.findViewById(R.id.progress);
        btn_con = view.findViewById(R.id.btn_cont);
        placeholder = view.findViewById(R.id.placeholder);
        // Volley queue shared through the singleton. Comment, Data, Likes and Share each fetch it
        // again before adding a request.
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        con_layer = view.findViewById(R.id.con_layer);
        like = view.findViewById(R.id.like);
        viewscount = view.findViewById(R.id.views);
        share = view.findViewById(R.id.share);
        likes = view.findViewById(R.id.likecount);
        comments = view.findViewById(R.id.commentcount);
        shares = view.findViewById(R.id.sharecount);
        thumb = view.findViewById(R.id.thumb);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The connection check comes before the empty-text check, so with no network the
                // user sees the network message even if the field is empty.
                NetworkUtil networkUtil = new NetworkUtil(getActivity());

                String status = networkUtil.getConnectivityStatus();

                if (status.equals("none")) {

                    Message.message(getActivity(), "No network");
                } else if (data.getText().toString().equals("")) {

                    Message.message(getActivity(), "Please enter your comment");
                } else {


                    // uid is passed as the comment's puid. The text is sent before the field is
                    // cleared, and sdata keeps a copy that Comment restores on failure.
                    Comment(data.getText().toString(), uid);

                    // Volley delivers the response on the main thread only after this handler
                    // returns, so sdata is already set when Comment's callbacks read it.
                    sdata=data.getText().toString();
                    data.setText("");
                }
            }
        });
        // A null hideCommentBar skips NewData, so counters stay unbound and like and share do
        // nothing. A non-empty hideCommentBar hides the comment input but still binds counters.
        if (hideCommentBar!=null){
            if (!hideCommentBar.equals("")){

                commentBar.setVisibility(View.GONE);

            }
            // NewData reads the likeCount, shareCount and commentCount passed here, so these
            // fields must be non-null before the view is created.
            NewData(url,uid,puid,title,likeCount,commentCount,shareCount,logo, views);
        }

        // The list always loads, even when hideCommentBar is null. A null uid appends "null" to
        // the query.
        Data(SERVER.URL()+"j_comment.php?puid=" + uid);
        // Retry hides the error layer and reloads the same puid query. Data shows the layer again
        // if the retry fails too.
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                con_layer.setVisibility(View.GONE);
                Data(SERVER.URL()+"j_comment.php?puid=" + uid);
            }
        });
        // While "first" is unset, a guide runs each time the view is created. Tooltips on like,
        // then share, then the input box are chained, each starting when the previous one
        // auto-hides after 3000 ms. A snackbar comes last. Only tapping its Ok action (HideGuide)
        // stores "first", so the guide repeats until the user does that.
        if (sp.getString("first","").equals("")) {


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
                                            ViewTooltip
                                                    .on(data)
                                                    .autoHide(true, 3000)
                                                    .corner(30)
                                                    .position(ViewTooltip.Position.TOP)
                                                    .text("Share your comments")
                                                    .onHide(new ViewTooltip.ListenerHide() {
                                                        @Override
                                                        public void onHide(View view1) {
                                                            // The setDuration(8000) call below replaces
                                                            // LENGTH_INDEFINITE, so the snackbar closes after 8
                                                            // seconds if it is not tapped.
                                                            Snackbar mSnackBar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Don't show this again", Snackbar.LENGTH_INDEFINITE);
                                                            mSnackBar.setAction("Ok", new HideGuide());
                                                            mSnackBar.setDuration(8000).show();
                                                        }
                                                    })
                                                    .show();
                                        }
                                    })
                                    .show();
                        }
                    })
                    .show();

        }

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Binds one item's data. It loads the logo, formats the view count and sets the like icon from
     * the stored state. It reconciles each of the three counts with its stored value, then
     * attaches the like and share listeners. Those listeners capture uid2, puid2 and title2 from
     * this call.
     */
    public void NewData(String url2,String uid2,String puid2,String title2,String likeCount2,String commentCount2,String shareCount2,String logo2,String views2) {

        // thumbnail(0.01f) first shows a copy at 1% of full size while the full image loads.
        Glide.with(context).load(logo2).thumbnail(0.01f).into(thumb);

        sp.getInt(uid2 + "share", 0);
        uid=uid2;
        puid=puid2;
        title=title2;
         // A non-numeric views2 throws NumberFormatException. Counts of 0 or 1 clear the text. For
         // example, "12345" shows as "12,345 views" in a locale that groups digits with commas.
         if (!views2.equals("")) {
            long viewTotal = Long.parseLong(views2);
            NumberFormat format = NumberFormat.getInstance();
            String viewText = format.format(viewTotal);
            format.setMinimumFractionDigits(0);
            if (viewTotal <= 1){
                viewscount.setText("");
            }else{
                viewscount.setText(viewText + " views");
            }
        }

        sp.getInt(uid + "like", 0);
        sp.getInt(uid + "share", 0);
        // The like state is stored under the bare uid: "" means never liked, "true" liked, "false"
        // unliked. Both "" and "false" show the outline icon.
        String likeState = sp.getString(uid, "");
        if (likeState.equals(""))
            like.setImageResource(R.drawable.loveb);
        else if (likeState.equals("true"))
            like.setImageResource(R.drawable.lover);
        else
            like.setImageResource(R.drawable.loveb);
        // An empty count reads as 0.
        if (likeCount2.equals(""))
             lk  = 0;
        else
             lk = Integer.parseInt(likeCount2);



        // Share and comment strings follow the same rule. A non-numeric value throws
        // NumberFormatException from Integer.parseInt.
        if (shareCount2.equals(""))
            sh = 0;
        else
            sh = Integer.parseInt(shareCount2);

        if (commentCount2.equals(""))
            comt = 0;
        else
            comt = Integer.parseInt(commentCount2);
        // Keep the higher of the stored and the server like count
        final int storedLikes = sp.getInt(uid + "like", 0);
        // The larger value wins, so an unsynced local like is not lost. For example, stored 5 with
        // server 3 keeps lk = 5 and shows "5 likes". Stored 2 with server 7 writes 7 to
        // preferences.
        if (storedLikes >= lk) {
            lk = storedLikes;
            if (storedLikes > 1) {
                likes.setText(storedLikes + " likes");
            } else if (storedLikes == 1) {
                likes.setText(storedLikes + " like");
            } else {
                likes.setText("");
            }

        } else {
            SharedPreferences.Editor prefsEditor = sp.edit();
            prefsEditor.putInt(uid + "like", lk);
            prefsEditor.commit();
            if (lk > 1) {
                likes.setText(lk + " likes");
            } else if (lk == 1) {
                likes.setText(lk + " like");
            } else {
                likes.setText("");
            }
        }
        // Final label from the reconciled lk: 1 gives "1 like", 2 or more gives "N likes", and 0
        // clears the text.
        if (lk > 1) {
            likes.setText(lk + " likes");
        } else if (lk == 1) {
            likes.setText(lk + " like");
        } else {
            likes.setText("");
        }

        // Shares use the same larger-wins rule under uid+"share". The badge shows the number,
        // shows "999+" above 999 (for example, 1500 shows "999+"), and is hidden at 0.
        final int storedShares = sp.getInt(uid + "share", 0);
        if (storedShares >= sh) {
            sh = storedShares;
            if (storedShares >= 1) {
                shares.setVisibility(View.VISIBLE);
                if (sh > 999) {
                    shares.setText("999+");
                } else {
                    shares.setVisibility(View.VISIBLE);
                    String strShare = String.valueOf(sh);
                    shares.setText(strShare);
                }

            } else {
                shares.setVisibility(View.GONE);
            }

        } else {

            if (sh >= 1) {
                shares.setVisibility(View.VISIBLE);
                if (sh > 999) {
                    shares.setText("999+");

                } else {
                    String strShare = String.valueOf(sh);
                    shares.setText(strShare);
                }


            } else {

                shares.setVisibility(View.GONE);
            }

            SharedPreferences.Editor prefsEditor = sp.edit();
            prefsEditor.putInt(uid + "share", sh);
            prefsEditor.commit();
        }


        // Comments use the same larger-wins rule and badge format under uid+"comment".
        final int storedComments = sp.getInt(uid + "comment", 0);
        if (storedComments >= comt) {
            comt = storedComments;
            if (storedComments >= 1) {
                comments.setVisibility(View.VISIBLE);
                if (comt > 999) {
                    comments.setText("999+");
                } else {
                    String strComment = String.valueOf(comt);
                    comments.setText(strComment);
                }


            } else {

                comments.setVisibility(View.GONE);
            }

        } else {
            SharedPreferences.Editor prefsEditor = sp.edit();
            prefsEditor.putInt(uid + "comment", comt);
            prefsEditor.commit();
            if (comt >= 1) {
                comments.setVisibility(View.VISIBLE);
                if (comt > 999) {
                    comments.setText("999+");
                } else {
                    String strComment = String.valueOf(comt);
                    comments.setText(strComment);
                }


            } else {
                comments.setVisibility(View.GONE);
            }

        }

        // Toggles the like from the stored state, not the icon. The label and preferences change
        // right away, and the server call is not waited on.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil networkUtil = new NetworkUtil(context);

                String status = networkUtil.getConnectivityStatus();

                if (status.equals("none")) {

                    Message.message(context, "No internet");
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup);
                    like.setAnimation(animation);
                    String likeState = sp.getString(uid2, "");
                    // First like: lk 4 becomes 5, shown as "5 likes". The state becomes "true" and
                    // the server gets action "true".
                    if (likeState.equals("")) {
                        like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        int addlike = lk + 1;
                        if (addlike > 1) {
                            likes.setText(addlike + " likes");
                        } else if (addlike == 1) {
                            likes.setText(addlike + " like");
                        } else {
                            likes.setText("");
                        }
                        SharedPreferences.Editor prefsEditor = sp.edit();
                        prefsEditor.putString(uid2, "true");
                        prefsEditor.putInt(uid2 + "like", addlike);
                        prefsEditor.commit();
                        lk = addlike;
                        Likes(name, email, country, uid2, puid2, "true");

                    } else if (likeState.equals("true")) {
                        Message.message(context, "Unliked");

                        like.setImageResource(R.drawable.loveb);
                        Likes(name, email, country, uid2, puid2, "false");

                        int removelike = lk - 1;

                        if (removelike > 1) {
                            likes.setText(removelike + " likes");
                        } else if (removelike == 1) {
                            likes.setText(removelike + " like");
                        } else {
                            likes.setText("");
                        }

                        // The clamp applies only to the stored value and lk. For example, lk 0
                        // gives -1, which is cleared on screen and stored as 0.
                        if (removelike < 0) {
                            removelike = 0;
                        }

                        SharedPreferences.Editor prefsEditor = sp.edit();
                        prefsEditor.putString(uid2, "false");
                        prefsEditor.putInt(uid2 + "like", removelike);
                        lk = removelike;
                        prefsEditor.commit();
                    } else {
                        like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        Likes(name, email, country, uid2, puid2, "true");

                        int addlike = lk + 1;
                        if (addlike > 1) {
                            likes.setText(addlike + " likes");
                        } else if (addlike == 1) {
                            likes.setText(addlike + " like");
                        } else {
                            likes.setText("");
                        }

                        SharedPreferences.Editor prefsEditor = sp.edit();
                        prefsEditor.putString(uid2, "true");
                        prefsEditor.putInt(uid2 + "like", addlike);
                        prefsEditor.commit();
                        lk = addlike;

                    }

                }
            }
        });


        // The share count is raised locally before the share sheet opens. The user choosing no
        // target in the sheet does not undo it.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                NetworkUtil networkUtil = new NetworkUtil(context);

                String status = networkUtil.getConnectivityStatus();

                if (status.equals("none")) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet", Snackbar.LENGTH_LONG).show();

                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup);
                    // For example, sh 4 becomes 5, which is shown and stored under uid2+"share".
                    // Above 999 the badge reads "999+".
                    int share2 = sh;

                    int addshare = share2 + 1;
                    if (addshare >= 1) {
                        shares.setVisibility(View.VISIBLE);
                        if (addshare > 999) {
                            shares.setText("999+");
                            SharedPreferences.Editor prefsEditor = sp.edit();
                            // Storing Integer
                            prefsEditor.putInt(uid2 + "share", addshare);
                            prefsEditor.commit();

                        } else {
                            String strShare = String.valueOf(addshare);
                            shares.setText(strShare);
                            sh = addshare;
                            SharedPreferences.Editor prefsEditor = sp.edit();
                            // Storing Integer
                            prefsEditor.putInt(uid2 + "share", addshare);
                            prefsEditor.commit();
                        }

                    } else {
                        shares.setVisibility(View.GONE);
                    }
                    // The Share request is fire-and-forget. The share sheet opens whether or not
                    // it succeeds.
                    Share(name, email, country, uid2, puid2);
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Streamhub Mobile App");
                    // shareType must be non-null. A value other than "", "tv", "news" or
                    // "program" sends only the subject, with no text.
                    if (shareType.equals("")) {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Click here to watch " + title2 + ". You can also download the Streamhub mobile app from the App Store https://apps.apple.com/us/app/streamhub/id0000000000?ls=1 or Google Play Store https://goo.gl/Xxxxxx");

                    } else if (shareType.equals("tv")) {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Click here to watch inspiring and life transforming contents on " + title2 + " http://streamhub.example/tv?id=" + uid2 + ". You can also download the Streamhub mobile app from the App Store https://apps.apple.com/us/app/streamhub/id0000000000?ls=1 or Google Play Store https://goo.gl/Xxxxxx");
                    } else if (shareType.equals("news")) {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Click here to watch " + title2 + " http://streamhub.example/news?v=" + uid2 + ". You can also download the Streamhub mobile app from the App Store https://apps.apple.com/us/app/streamhub/id0000000000?ls=1 or Google Play Store https://goo.gl/Xxxxxx");
                    } else if (shareType.equals("program")) {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Click here watch " + title2 + " http://streamhub.example/video?v=" + uid2 + ". You can also download the Streamhub mobile app from the App Store https://apps.apple.com/us/app/streamhub/id0000000000?ls=1 or Google Play Store https://goo.gl/Xxxxxx");
                    }

                    // ACTION_SEND with text/plain lets the system offer every app that accepts
                    // shared text.
                    sharingIntent.setType("text/plain");
                    context.startActivity(sharingIntent);
                }
            }
        });

    }

    /**
     * Snackbar action that stores "first" as "true". The check in onCreateView then skips the
     * guide on later visits.
     */
    public class HideGuide implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SharedPreferences.Editor prefsEditor = sp.edit();
            prefsEditor.putString("first", "true");
            prefsEditor.commit();
        }
    }


    public class Cancel implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Posts a comment with Volley. The timestamp uses a fixed UTC+1 offset, so a device time of
     * 10:00 UTC is sent as "11:00:00" with its date. Only a body of exactly "success" counts; any
     * other reply or an error puts the typed text back from sdata.
     */
    public void Comment(final String comment, final String puid) {

        // new DateTime() is the device's current instant. withZone changes only how it is
        // formatted, not the instant itself.
        DateTime dateTime = new DateTime();
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        String dateTime2 = dateTime.withZone(DateTimeZone.forOffsetHours(1)).toString(dateTimeFormatter);
        // Volley sends the map from getParams as a form-encoded POST body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL()+"comment_con.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is compared exactly, so "success" followed by a newline or
                        // spaces counts as a failure and restores the text.
                        if (!response.equals("success")) {
                            data.setText(sdata);
                            Message.message(context, "Please try again later");
                            return;
                        }
                        // The list reload starts before the counter is bumped.
                        Data(SERVER.URL()+"j_comment.php?puid=" + puid);
                        // For example, comt 999 becomes 1000: the badge shows "999+" and 1000 is
                        // stored under puid+"comment".
                        int addcomment = comt + 1;
                        comt = addcomment;

                        if (addcomment >= 1) {

                            comments.setVisibility(View.VISIBLE);
                            if (addcomment > 999) {
                                comments.setText("999+");
                                SharedPreferences.Editor prefsEditor = sp.edit();
                                // Storing Integer
                                prefsEditor.putInt(puid+"comment", addcomment);
                                prefsEditor.commit();

                            } else {
                                String strComment = String.valueOf(addcomment);
                                comments.setText(strComment);
                                SharedPreferences.Editor prefsEditor = sp.edit();
                                // Storing Integer
                                prefsEditor.putInt(puid+"comment", addcomment);
                                prefsEditor.commit();
                            }

                        } else {
                            comments.setVisibility(View.GONE);
                        }
                        // Clears the input again. The send click already cleared it, so this only
                        // removes text typed while the request was in flight.
                        Reset();
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Restoring sdata overwrites anything typed since the send.
                        data.setText(sdata);
                        Message.message(context, "Error connecting");
                    }
                }
        ) {
            // Volley calls this when it builds the body, reading the final captured comment, puid
            // and timestamp.
            @Override
            protected Map<String, String> getParams() {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<>();

                // Adding All values to Params.
                params.put("name", name);
                params.put("country", country);
                params.put("comment", comment);
                params.put("email", email);
                params.put("puid", puid);
                params.put("date", dateTime2);
                return params;
            }

        };
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        stringRequest.setTag("jsoncontact");
        // 30000 ms timeout with zero retries, so each comment is sent at most once. The backoff
        // multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);


    }

    /**
     * Posts the same comment fields through AsyncHttpClient instead of Volley. The date comes from
     * SimpleDateFormat in a named time zone. Unlike Comment, both failure paths also hide the
     * progress bar.
     */
    public void Comment1(String comment, final String puid) {
        DateTime dateTime = new DateTime();
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        dateTime.withZone(DateTimeZone.forOffsetHours(1)).toString(dateTimeFormatter);

        // SimpleDateFormat formats the current time in the zone set on it, not the device zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        final String dateTime3 = simpleDateFormat.format(Calendar.getInstance().getTime());
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("comment", comment);
        params.put("email", email);
        params.put("puid", puid);
        params.put("date", dateTime3);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getActivity(), SERVER.URL()+"comment_con.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset before the exact "success" comparison.
                String result = new String(responseBody);
                if (result.equals("success")) {
                    Data(SERVER.URL()+"j_comment.php?puid=" + puid);
                    int addcomment = comt + 1;
                    comt = addcomment;

                    if (addcomment >= 1) {

                        comments.setVisibility(View.VISIBLE);
                        if (addcomment > 999) {
                            comments.setText("999+");
                            SharedPreferences.Editor prefsEditor = sp.edit();
                            // Storing Integer
                            prefsEditor.putInt(puid+"comment", addcomment);
                            prefsEditor.commit();

                        } else {
                            String strComment = String.valueOf(addcomment);
                            comments.setText(strComment);
                            SharedPreferences.Editor prefsEditor = sp.edit();
                            // Storing Integer
                            prefsEditor.putInt(puid+"comment", addcomment);
                            prefsEditor.commit();
                        }

                    } else {
                        comments.setVisibility(View.GONE);
                    }
                    Reset();
                } else {
                    data.setText(sdata);
                    Message.message(getActivity(), "Please try again later");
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
     * Loads the comment list. It shows progress, POSTs to url with no body, and expects an object
     * with a "Comment" array of objects. The list is rebuilt from scratch. A network error or
     * malformed JSON shows the retry layer.
     */
    public void Data(String url) {
        progressBar.setVisibility(View.VISIBLE);

        // A new list on each call, so a reload replaces the comments instead of adding to them.
        final List<CommentModel> items = new ArrayList<>();


        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The adapter is set before parsing, so an empty array also clears any
                        // comments shown before.
                        adapter = new CommentAdapter(context, items);
                        ani = new SlideInBottomAnimationAdapter(adapter);
                        recyclerView.setAdapter(ani);

                        try {

                            // A missing "Comment" key throws JSONException and shows the retry
                            // layer.
                            JSONArray jsonArray = response.getJSONArray("Comment");
                            if (jsonArray.length() == 0) {
                                progressBar.setVisibility(View.GONE);
                                placeholder.setVisibility(View.VISIBLE);

                            } else {
                                placeholder.setVisibility(View.GONE);
                            }

                            progressBar.setVisibility(View.GONE);
                            // Each element must have all seven string keys. A missing one throws,
                            // and the items parsed before it stay on screen because the adapter is
                            // set inside the loop.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                CommentModel myModel = new CommentModel();
                                myModel.setName(jsonObject.getString("name"));
                                myModel.setComment(jsonObject.getString("comment"));
                                myModel.setDate(jsonObject.getString("date"));
                                myModel.setUid(jsonObject.getString("uid"));
                                myModel.setPuid(jsonObject.getString("puid"));
                                myModel.setEmail(jsonObject.getString("email"));
                                myModel.setCountry(jsonObject.getString("country"));
                                items.add(myModel);
                                // The adapter is rebuilt after each item. With n comments, n
                                // adapters are created, and the last one shows them all.
                                adapter = new CommentAdapter(context, items);
                                ani = new SlideInBottomAnimationAdapter(adapter);
                                recyclerView.setAdapter(ani);
                            }
                        } catch (JSONException e) {
                            progressBar.setVisibility(View.GONE);
                            con_layer.setVisibility(View.VISIBLE);

                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                con_layer.setVisibility(View.VISIBLE);

            }
        });

        request.setTag("jsoncontact");
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(request);
        // Set on every call, after the request is queued. The response arrives later on the main
        // thread.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void Reset() {
        data.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Timer's background thread when the Fragment is destroyed.
        timer.cancel();
    }


    /**
     * POSTs a like ("true") or unlike ("false") to like_con.php. The reply body is ignored. An
     * error shows a message, but the local like state and count stay changed.
     */
    public void Likes(final String name, final String email, final String country, final String uid, final String puid, final String action) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL()+"like_con.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.message(context, "Error connecting");


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<>();

                // Adding All values to Params.
                params.put("name", name);
                params.put("country", country);
                params.put("email", email);
                params.put("uid", uid);
                params.put("puid", puid);
                params.put("action", action);
                return params;
            }

        };
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        stringRequest.setTag("jsoncontact");
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);


    }

    public void Likes1(String name, String email, String country, String uid, String puid, String action) {
        String url = SERVER.URL()+"like_con.php";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("puid", puid);
        params.put("action", action);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

    /**
     * POSTs a share to share_con.php with the user fields and the item's uid and puid. The reply
     * is ignored, and an error only shows a message.
     */
    public void Share(final String name, final String email, final String country, final String uid, final String puid) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL()+"share_con.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.message(context, "Error connecting");


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<>();

                // Adding All values to Params.
                params.put("name", name);
                params.put("country", country);
                params.put("email", email);
                params.put("uid", uid);
                params.put("puid", puid);
                return params;
            }

        };
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        stringRequest.setTag("jsoncontact");
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);


    }

    /**
     * A GET request to share_con.php with the same fields as query parameters, sent through
     * AsyncHttpClient. Neither callback acts on the result.
     */
    public void Share1(String name, String email, String country, final String uid, String puid) {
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
