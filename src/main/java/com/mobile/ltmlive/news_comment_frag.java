/*
 * Shows the comment, like and share panel for one news item and keeps its counts in step with the
 * server. Callers set the static item fields (url, uid, puid, title, logo and the three count
 * strings) before the fragment is created. onCreateView binds the views into static fields, reads
 * the user's name, country and email from the "LTMLive2" preferences, then calls NewData and loads
 * comments through Data. NewData sets each count to the larger of the server count and the copy
 * cached in preferences under keys built from the item id. It also wires the like and share
 * buttons, which update that cache and report to the server through Likes and Share. Comment posts
 * a new comment and, when the server replies "success", reloads the list through Data and raises
 * the cached comment count.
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

public class news_comment_frag extends Fragment {

    static ProgressBar progressBar;
    Animation animation_pop;
    Timer timer = new Timer();
    //  ======== Progress Bar ====================================
    public static ProgressBar cProgress;
    /**
     * Set to the hosting activity in onCreateView. NewData, Data, Likes and Share all use it, so
     * they need onCreateView to have run first.
     */
    static Context context;
    static CommentAdapter adapter;
    static RequestQueue requestQueue;
    static RecyclerView recyclerView;
    static SlideInBottomAnimationAdapter ani;
    static EditText data;
    public static ImageButton send;
    static String name, country, email;
    /**
     * Working like, share and comment counts for the current item. NewData sets them after
     * comparing with the cache, and the click handlers and Comment add to or subtract from these
     * values.
     */
    int lk, sh, comt;
    static ImageButton like;
    static TextView likes, comments;
    static TextView shares;
    /**
     * Item fields that must be set before onCreateView runs. NewData tests likeCount, shareCount
     * and commentCount with equals, so those three must be non-null strings.
     */
    static String url, uid, puid, logo, title, shareCount, likeCount, commentCount;
    static RelativeLayout con_layer;
    static Button btn_con;
    static String multi, languages;
    LinearLayout multi_con;
    static RelativeLayout commentBox;
    static ImageButton share, comment;
    static DraggableView draggableView;
    /**
     * Preference keys used here: "name", "country", "email" and "first"; the bare item id holds
     * the like state "true" or "false"; id+"like", id+"share" and id+"comment" hold the cached
     * counts as ints.
     */
    static SharedPreferences sp;
    static CircularImageView thumb;
    /**
     * Copy of the comment text last sent, so the failure paths in Comment can put it back into the
     * box.
     */
    static String sdata, phone;
    player_frag player_frag;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.comment_frag, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.comment_rec);
        data = view.findViewById(R.id.data);
        send = view.findViewById(R.id.send);
        // Missing profile values come back as empty strings and are sent that way in the comment,
        // like and share requests.
        sp = getActivity().getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");

        // The looping pulse draws attention to the like button while the item is not liked.
        // NewData applies it to the empty-heart states.
        animation_pop = AnimationUtils.loadAnimation(context, R.anim.infinite_popup);
        progressBar = view.findViewById(R.id.progress);
        btn_con = view.findViewById(R.id.btn_cont);
        con_layer = view.findViewById(R.id.con_layer);
        like = view.findViewById(R.id.like);
        share = view.findViewById(R.id.share);
        comment = view.findViewById(R.id.comment);
        likes = view.findViewById(R.id.likecount);
        comments = view.findViewById(R.id.commentcount);
        shares = view.findViewById(R.id.sharecount);
        thumb = view.findViewById(R.id.thumb);
        multi_con = view.findViewById(R.id.multi);
        player_frag = new player_frag();



        // ===================== Send comment =========================================================================

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Offline is reported as the status "none". Checking it first leaves the typed
                // text in the box, because nothing is sent or cleared.
                if(new NetworkUtil(getActivity()).getConnectivityStatus().equals("none")){
                    Message.message(getActivity(), "No network");
                }else {
                    if (data.getText().toString().equals("")) {
                        Message.message(getActivity(), "Please enter your comment");
                    } else {
                        // Comment only queues an asynchronous post, so sdata is set and the box is
                        // cleared before any response callback can run and restore the text.
                        Comment(data.getText().toString(), uid);
                        sdata = data.getText().toString();
                        data.setText("");
                    }
                }

            }
        });



        // Secure and NewsListAdapter hand on no multi or languages: a null multi counts as not
        // "Yes", and languages is read only when multi is "Yes".
        if("Yes".equals(multi)&&!languages.equals("")) {
            multi_con.setVisibility(View.VISIBLE);
            // Entries are "language#@url", separated by commas
            String[] spec = languages.split(",");
            // Each entry must contain "#@", or reading cat[1] throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < spec.length; i++) {
                String[] cat = spec[i].split("#@");
                final String language = cat[0];
                final String url = cat[1];
            }
        }





        // Must follow the findViewById calls, because NewData writes straight into the static
        // views bound above.
        NewData(url, uid, puid, title, likeCount, commentCount, shareCount, logo);

        // Comments are fetched by the item's uid, passed as the puid query parameter.
        Data(SERVER.URL()+"j_comment.php?puid="+uid);
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Data shows con_layer after a failed load. Hiding it before retrying lets a
                // second failure show it again.
                con_layer.setVisibility(View.GONE);
                Data(SERVER.URL()+"j_comment.php?puid="+uid);

            }
        });


        // The walkthrough runs only while "first" is unset. HideGuide sets it, so the walkthrough stops
        // only after the user taps Ok on the snackbar.
        if(sp.getString("first", "").equals("")){
            // Each tooltip hides itself after 3000 ms, and its onHide shows the next one. The
            // order is like, then share, then the comment box, then the snackbar, about 3 seconds
            // apart.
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
                                                            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Don't show this again", Snackbar.LENGTH_INDEFINITE);
                                                            snackbar.setAction("Ok", new HideGuide());
                                                            // Overrides the LENGTH_INDEFINITE passed to make, so
                                                            // the offer disappears after 8 seconds if the user
                                                            // does not tap it.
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

    public class Cancel implements View.OnClickListener{
        @Override
        public void onClick(View view) {

        }
    }


    /**
     * Writes "first" as "true" with a synchronous commit. The next onCreateView then finds a
     * non-empty value and skips the walkthrough.
     */
    public class HideGuide implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("first", "true");
            editor.commit();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Binds one item to the panel. It loads the logo, records id and pid as uid and puid, picks
     * the like icon from the stored state, and reconciles the three counts with the preference
     * cache. It then installs the like and share handlers, which capture id and pid.
     */
    public void NewData(String link, final String id, final String pid, String tle, String likes, String comments, String shares, String logo) {
        // thumbnail(0.01f) first shows a copy at 1% of full size while the full image loads.
        Glide.with(context).load(logo).thumbnail(0.01f).into(thumb);
        sp.getInt(id + "share", 0);
        uid = id;
        puid = pid;
        title = tle;

        sp.getInt(id + "like", 0);
        sp.getInt(id + "share", 0);

        // An empty state means the item was never touched, "true" means liked and "false" means
        // unliked. Empty and "false" both show the empty heart with the pulse.
        String likeState = sp.getString(id, "");
        if(likeState.equals("")){
            like.setImageResource(R.drawable.loveb);
            like.setAnimation(animation_pop);
        }else if(likeState.equals("true")){
            like.setImageResource(R.drawable.lover);
        }else{
            like.setImageResource(R.drawable.loveb);
            like.setAnimation(animation_pop);
        }

        // The test reads the static count string but parses the parameter. In onCreateView's call
        // both are the same string. A non-numeric value throws NumberFormatException.
        if(likeCount.equals("")){
            this.lk = 0;
        }else{
            this.lk = Integer.parseInt(likes);
        }

        if(shareCount.equals("")){
            this.sh = 0;
        }else{
            this.sh = Integer.parseInt(shares);
        }

        if(commentCount.equals("")){
            this.comt = 0;
        }else{
            this.comt = Integer.parseInt(comments);
        }

        //=========== Like update =========================================

        int storedLikes = sp.getInt(id + "like", 0);
        // The larger of the server and cached counts wins. Server 4 and cached 5 shows "5 likes"
        // and keeps the cache. Server 7 and cached 5 rewrites the cache to 7 and shows "7 likes".
        if (storedLikes >= this.lk) {
            this.lk = storedLikes;
            if (storedLikes > 1) {
                // Label rule used throughout: above 1 gives "N likes", exactly 1 gives "1 like",
                // and 0 or less gives an empty label.
                news_comment_frag.likes.setText(storedLikes + " likes");
            } else if (storedLikes == 1) {
                news_comment_frag.likes.setText(storedLikes + " like");
            } else {
                news_comment_frag.likes.setText("");
            }
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(id + "like", this.lk);
            editor.commit();

            if (this.lk > 1) {
                news_comment_frag.likes.setText(this.lk + " likes");
            } else if (this.lk == 1) {
                news_comment_frag.likes.setText(this.lk + " like");
            } else {
                news_comment_frag.likes.setText("");
            }
        }

        if (this.lk > 1) {
            news_comment_frag.likes.setText(this.lk + " likes");
        } else if (this.lk == 1) {
            news_comment_frag.likes.setText(this.lk + " like");
        } else {
            news_comment_frag.likes.setText("");
        }
        //=========== End like update ======================================

        //=========== Share update =========================================
        int storedShares = sp.getInt(id + "share", 0);
        // Same larger-wins rule as likes, but the label shows the bare number, is capped at "999+"
        // and is hidden at 0. For example, 1500 shows "999+", 12 shows "12" and 0 hides the view.
        if (storedShares >= this.sh) {
            this.sh = storedShares;
            if (storedShares >= 1) {
                news_comment_frag.shares.setVisibility(View.VISIBLE);
                if (this.sh > 999) {
                    news_comment_frag.shares.setText("999+");
                } else {
                    news_comment_frag.shares.setVisibility(View.VISIBLE);
                    String Sshare = String.valueOf(this.sh);
                    news_comment_frag.shares.setText(Sshare);
                }
            } else {
                news_comment_frag.shares.setVisibility(View.GONE);
            }
        } else {
            if (this.sh >= 1) {
                news_comment_frag.shares.setVisibility(View.VISIBLE);
                if (this.sh > 999) {
                    news_comment_frag.shares.setText("999+");
                } else {
                    String Sshare = String.valueOf(this.sh);
                    news_comment_frag.shares.setText(Sshare);
                }
            } else {
                news_comment_frag.shares.setVisibility(View.GONE);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(id + "share", this.sh);
            editor.commit();
        }
        //=========== End share update ======================================

        //=========== Comment update =========================================
        int storedComments = sp.getInt(id + "comment", 0);
        // Comments follow the share rule: the larger count is kept, the label is capped at "999+"
        // and hidden when the count is 0.
        if (storedComments >= this.comt) {
            this.comt = storedComments;
            if (storedComments >= 1) {
                news_comment_frag.comments.setVisibility(View.VISIBLE);
                if (this.comt > 999) {
                    news_comment_frag.comments.setText("999+");
                } else {
                    String cmt = String.valueOf(this.comt);
                    news_comment_frag.comments.setText(cmt);
                }
            } else {
                news_comment_frag.comments.setVisibility(View.GONE);
            }
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(id + "comment", this.comt);
            editor.commit();
            if (this.comt >= 1) {
                news_comment_frag.comments.setVisibility(View.VISIBLE);
                if (this.comt > 999) {
                    news_comment_frag.comments.setText("999+");
                } else {
                    String cmt = String.valueOf(this.comt);
                    news_comment_frag.comments.setText(cmt);
                }
            } else {
                news_comment_frag.comments.setVisibility(View.GONE);
            }
        }
        //=========== End comment update ======================================


        // ======== Like on click ============================================================================================
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(new NetworkUtil(context).getConnectivityStatus().equals("none")){
                    Message.message(context, "No internet");
                }else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup);
                    like.setAnimation(animation);
                    String likeState = sp.getString(id, "");
                    // First like: the count goes up by one from the reconciled lk. For example, 4
                    // becomes "5 likes", and "true" and 5 are stored.
                    if (likeState.equals("")) {
                        like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        // The local lk shadows the field. The field is written back at the end, so
                        // the next tap starts from the new value.
                        int lk = news_comment_frag.this.lk + 1;
                        if (lk > 1) {
                            news_comment_frag.likes.setText(lk + " likes");
                        } else if (lk == 1) {
                            news_comment_frag.likes.setText(lk + " like");
                        } else {
                            news_comment_frag.likes.setText("");
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(id, "true");
                        editor.putInt(id + "like", lk);
                        editor.commit();
                        news_comment_frag.this.lk = lk;
                        Likes(name, email, country, id, pid, "true");
                    } else if (likeState.equals("true")) {
                        Message.message(context, "Unliked");
                        like.setImageResource(R.drawable.loveb);
                        like.setAnimation(animation_pop);
                        Likes(name, email, country, id, pid, "false");

                        int lk = news_comment_frag.this.lk - 1;
                        if (lk > 1) {
                            news_comment_frag.likes.setText(lk + " likes");
                        } else if (lk == 1) {
                            news_comment_frag.likes.setText(lk + " like");
                        } else {
                            news_comment_frag.likes.setText("");
                        }
                        // The label above already shows nothing for any value below 1, so this
                        // floor affects only the stored count and the field.
                        if (lk < 0) {
                            lk = 0;
                        }


                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(id, "false");
                        editor.putInt(id + "like", lk);
                        news_comment_frag.this.lk = lk;
                        editor.commit();
                    } else {
                        like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        Likes(name, email, country, id, pid, "true");
                        int lk = news_comment_frag.this.lk + 1;
                        if (lk > 1) {
                            news_comment_frag.likes.setText(lk + " likes");
                        } else if (lk == 1) {
                            news_comment_frag.likes.setText(lk + " like");
                        } else {
                            news_comment_frag.likes.setText("");
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(id, "true");
                        editor.putInt(id + "like", lk);
                        editor.commit();
                        news_comment_frag.this.lk = lk;
                    }
                }
            }
        });




        // ======== Share on click ============================================================================================

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet", Snackbar.LENGTH_LONG).show();
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup);
                    int sh = news_comment_frag.this.sh + 1;
                    if (sh >= 1) {
                        news_comment_frag.shares.setVisibility(View.VISIBLE);
                        // Above 999 the label stays at "999+" while the exact number is still
                        // written to the cache.
                        if (sh > 999) {
                            news_comment_frag.shares.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(id + "share", sh);
                            editor.commit();
                        } else {
                            String sr = String.valueOf(sh);
                            news_comment_frag.shares.setText(sr);
                            news_comment_frag.this.sh = sh;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(id + "share", sh);
                            editor.commit();
                        }
                    } else {
                        news_comment_frag.shares.setVisibility(View.GONE);
                    }

                    // The server is told before the share intent starts, so the share counts even
                    // if the user backs out of the target app.
                    Share(name, email, country, id, pid);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample App");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Click here to watch " + title + " http://news.example/news?v=" + id + ". You can also download the Sample App mobile app from the App Store https://apps.example/app or Google Play Store https://links.example/app");
                    shareIntent.setType("text/plain");
                    // context is the hosting activity, so the intent starts without
                    // FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(shareIntent);
                }
            }
        });
    }

    // ===================== Send and save comments ====================================================================


    public void Comment(String cmt, final String uid) {
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime estime = dt.withZone(DateTimeZone.forID("Africa/Lagos"));
        estime.toString(fmt);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        // The date sent is formatted in the Africa/Lagos zone, which is UTC+1 with no daylight
        // saving. For example, 14:05:09 UTC is sent as "… 15:05:09".
        String lgtime = df.format(Calendar.getInstance().getTime());

        String url = SERVER.URL()+"comment_con.php";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("comment", cmt);
        params.put("email", email);
        params.put("puid", uid);
        params.put("date", lgtime);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getActivity(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The comparison is exact, so a reply with extra whitespace or any other text
                // takes the retry path.
                if(new String(responseBody).equals("success")){
                    // Reloads the whole list, so the new comment appears in the server's order
                    // instead of being inserted locally.
                    Data(SERVER.URL()+"j_comment.php?puid="+uid);
                    int cmt = news_comment_frag.this.comt + 1;
                    news_comment_frag.this.comt = cmt;
                    if (cmt >= 1) {
                        news_comment_frag.comments.setVisibility(View.VISIBLE);
                        if (cmt > 999) {
                            news_comment_frag.comments.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid + "comment", cmt);
                            editor.commit();
                        } else {
                            String sr = String.valueOf(cmt);
                            news_comment_frag.comments.setText(sr);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid + "comment", cmt);
                            editor.commit();
                        }
                    } else {
                        news_comment_frag.comments.setVisibility(View.GONE);
                    }
                    // The send handler already cleared the box; this clears it again after a
                    // confirmed post.
                    Reset();
                }else{
                    // Restores the text saved before sending, so the user can resend it without
                    // retyping.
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


    //========== Get user comments =================================================================================


    public void Data(String link){
        progressBar.setVisibility(View.VISIBLE);
        // This list shadows the static EditText named data inside this method.
        final List<CommentModel>data = new ArrayList<>();
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, link, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // An empty adapter is attached first, so the old list clears even when the reply
                // has no comments.
                adapter = new CommentAdapter(context, data);
                ani = new SlideInBottomAnimationAdapter(adapter);
                recyclerView.setAdapter(ani);

                try {
                    JSONArray array = response.getJSONArray("Comment");
                    if(array.length()==0){
                        progressBar.setVisibility(View.GONE);

                    }
                    progressBar.setVisibility(View.GONE);
                    // The adapter is rebuilt after each entry is added. The last one built holds
                    // the full list.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        CommentModel model = new CommentModel();
                        model.setName(object.getString("name"));
                        model.setComment(object.getString("comment"));
                        model.setDate(object.getString("date"));
                        model.setUid(object.getString("uid"));
                        model.setPuid(object.getString("puid"));
                        model.setEmail(object.getString("email"));
                        model.setCountry(object.getString("country"));

                        data.add(model);

                        adapter = new CommentAdapter(context, data);
                        ani = new SlideInBottomAnimationAdapter(adapter);
                        recyclerView.setAdapter(ani);
                    }
                }catch (JSONException e){
                    progressBar.setVisibility(View.GONE);
                    con_layer.setVisibility(View.VISIBLE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                con_layer.setVisibility(View.VISIBLE);

            }
        });
        // The tag lets onDestroy cancel any load still in flight.
        request.setTag("jsoncontact");
        // Waits 30 seconds with no retries, so one timeout goes straight to the error listener and
        // the retry layer.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(request);
        // Volley delivers responses later on the main thread, so the layout manager is in place
        // before the adapter is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


    }
    @Override
    public void onStop() {
        super.onStop();
    }

    public void Reset(){
        data.setText("");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // requestQueue is assigned in Data, which onCreateView always calls. Cancelling by tag
        // stops pending comment loads from touching this fragment's views after it is destroyed.
        requestQueue.cancelAll("jsoncontact");
    }

    /**
     * Reports a like ("true") or an unlike ("false") to like_con.php as GET parameters. The reply
     * is ignored and failures are silent, so the local state and cached count stay as the tap set
     * them.
     */
    public void Likes(String name, String email, String country, String uid, String puid, final String action){
        String url = SERVER.URL()+"like_con.php";
        RequestParams params = new RequestParams();
        params.put("name",name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("puid", puid);
        params.put("action", action);

        AsyncHttpClient client =new AsyncHttpClient();
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Reports a share to share_con.php with the same identity fields but no action. Success and
     * failure are both ignored.
     */
    public void Share(String name, String email, String country, String uid, String puid){
        String url = SERVER.URL()+"share_con.php";
        RequestParams params = new RequestParams();
        params.put("name",name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("puid", puid);

        AsyncHttpClient client =new AsyncHttpClient();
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
