/*
 * Shows one item's comment list with like, share and comment counters, and lets the user post
 * comments. onCreateView binds the views, reads the profile from SharedPreferences, calls NewData
 * to draw the counters and wire the like and share buttons, then calls Data to load comments from
 * j_comment.php. Each counter is kept both on the server and in preferences under keys built from
 * uid. NewData keeps the larger of the two, and every like, share or successful comment updates
 * both the label and the stored value. Most fields are static, so the instance created last owns
 * them and async callbacks write into those views.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

@SuppressLint("ValidFragment")
public class comment_frag_vchurch extends Fragment {
    /**
     * Static, so every instance of this fragment shares these. Each onCreateView replaces them,
     * and pending Volley callbacks draw into whichever list they point at when the reply arrives.
     */
    static RecyclerView recyclerView;
    /**
     * Rebuilt by Data for every reload, together with the SlideInBottomAnimationAdapter that wraps
     * it in ani.
     */
    static CommentAdapter adapter;
    static SlideInBottomAnimationAdapter ani;
    /**
     * Fetched again from VolleySingleton before each add, so it never needs setting before a
     * request is built.
     */
    static RequestQueue requestQueue;
    /**
     * Holds the profile strings plus per-item state: uid+"like", uid+"share" and uid+"comment" are
     * int counts, and the bare uid holds the like state as a string.
     */
    static SharedPreferences sp;
    String logo,hideCommentBar;
    /**
     * name, email and country are read once in onCreateView and sent with every comment, like and
     * share. A missing preference is sent as an empty string.
     */
    static String name, email, country,phone;

    /**
     * Comment input. Cleared on send, restored from sdata when a post fails, and cleared again by
     * Reset on success.
     */
    static EditText data;
    static ProgressBar progressBar;
    static Button btn_con;
    @SuppressLint("StaticFieldLeak")
    static RelativeLayout con_layer,commentBox;
    static ImageButton like,comment,share;
    public static ImageButton send;
    static CircularImageView thumb;
    TextView viewscount,placeholder;

    Timer timer = new Timer();
    /**
     * Counts currently on screen. NewData seeds them from the larger of server and stored values,
     * and the like, share and comment handlers change them.
     */
    int lk, sh,comt;
    @SuppressLint("StaticFieldLeak")
    static Context context;
    String title, type = "";
    TextView likes, comments, shares;
    /**
     * uid is the item key. It is sent as puid to j_comment.php and comment_con.php, and as uid to
     * like_con.php and share_con.php.
     */
    String uid, puid, newtitle;
    /**
     * Raw server values handed to NewData by onCreateView. They must be non-null before the view
     * is created. An empty string means zero, and any other value must parse as a number or
     * parsing throws NumberFormatException.
     */
    String url,views,shareCount,likeCount,commentCount;
    static String sdata;
    LinearLayout commentBar;
    String multi;
    LinearLayout multi_con;
    public static ProgressBar cProgress;

    /**
     * The fields url, uid, puid, title, likeCount, commentCount, shareCount, logo, views and
     * hideCommentBar are dereferenced here, so they need values before the framework calls this
     * method.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.comment_frag_vchurch, container, false);
        // Stored in the static context so that click and network callbacks can reach the hosting
        // activity.
        context = getActivity();
        recyclerView = v.findViewById(R.id.comment_rec);
        commentBar = v.findViewById(R.id.comment_con);
        data = v.findViewById(R.id.data);
        send = v.findViewById(R.id.send);
        // Private preferences file that also holds the first-run flag, the profile fields and the
        // per-item counters read by NewData.
        sp = getActivity().getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");
        progressBar = v.findViewById(R.id.progress);
        btn_con = v.findViewById(R.id.btn_cont);
       
        placeholder = v.findViewById(R.id.placeholder);
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        con_layer = v.findViewById(R.id.con_layer);
        like = v.findViewById(R.id.like);
        viewscount = v.findViewById(R.id.views);
        share = v.findViewById(R.id.share);
        likes = v.findViewById(R.id.likecount);

        comments = v.findViewById(R.id.commentcount);
        shares = v.findViewById(R.id.sharecount);
        thumb = v.findViewById(R.id.thumb);



        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil networkUtil = new NetworkUtil(getActivity());
                String status = networkUtil.getConnectivityStatus();
                // When offline the handler returns before touching the input, so the typed text
                // stays. Only an exactly empty string is rejected by the next check, so text made
                // of spaces is sent.
                if (status.equals("none")) {
                    Message.message(getActivity(), "No network");
                    return;
                } else if (data.getText().toString().equals("")) {
                    Message.message(getActivity(), "Please enter your comment");
                } else {
                    // Comment only queues the request and returns at once; its reply is handled
                    // later on the main thread.
                    Comment(data.getText().toString(), uid);
                    // sdata keeps the submitted text so Comment can put it back into the input
                    // when a post fails. Responses arrive after this handler returns, so sdata is
                    // already set when they are handled.
                    sdata = data.getText().toString();
                    data.setText("");
                }
            }
        });
        // hideCommentBar must be non-null before the view is created. Any non-empty value hides
        // the comment input and leaves only the list.
        if (!hideCommentBar.equals("")) {
            commentBar.setVisibility(View.GONE);
        }
        // NewData runs first so the counters and button listeners exist while the comment list is
        // still loading through Data.
        NewData(url, uid, puid, title, likeCount, commentCount, shareCount, logo, views);
        Data(SERVER.URL() + "j_comment.php?puid=" + uid);
        // btn_con sits inside con_layer, which Data shows on any load or parse error. Tapping it
        // hides the overlay and requests the list again.
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                con_layer.setVisibility(View.GONE);
                Data(SERVER.URL() + "j_comment.php?puid=" + uid);
            }
        });



        // First-run tooltips, chained one after another
        if (sp.getString("first", "").equals("")) {
            // Each tooltip's onHide shows the next, so the order is like, then share, then the
            // input, then the snackbar. Each tooltip hides itself after 3000 ms.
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
                                                            // This duration replaces LENGTH_INDEFINITE, so the
                                                            // offer disappears after 8 s. If it is not tapped,
                                                            // "first" stays empty and the tour runs again the
                                                            // next time the view is created.
                                                            snackbar.setDuration(8000);
                                                            snackbar.show();
                                                        }
                                                    }).show();
                                        }
                                    }).show();
                        }
                    }).show();
        }



        return v;
    }

    /**
     * Action for the snackbar's Ok button. Once "first" holds a non-empty value, the first-run
     * check in onCreateView is skipped.
     */
    public class HideGuide implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("first", "true");
            // commit writes synchronously, so the flag is on disk before the handler returns.
            editor.commit();
        }
    }

    public class Cancel implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Loads the thumbnail and formats the view count. It then sets the like icon from the stored
     * state and reconciles each counter with its stored copy. Last, it installs the like and share
     * listeners, which capture _uid, _puid and _title. Every count string must be empty or
     * numeric.
     */
    @SuppressLint("SetTextI18n")
    public void NewData(String myurl, String _uid, String _puid, final String _title, String _likes, String _comments, String _shares, String mythumb, String _views) {
        // thumbnail(0.01f) makes Glide show a copy at 1% of full size while the full image loads.
        Glide.with(context).load(mythumb).thumbnail(0.01f).into(thumb);
      

        sp.getInt(_uid + "share", 0);
        uid = _uid;
        puid = _puid;
        title = _title;
        // An empty string leaves the views label unchanged. A value of 0 or 1 clears the label,
        // and with a grouping locale 1234 shows as "1,234 views". A non-numeric value throws
        // NumberFormatException.
        if (!_views.equals("")) {
            long v = Long.parseLong(_views);
            NumberFormat numberFormat = NumberFormat.getInstance();
            String count = numberFormat.format(v);
            numberFormat.setMinimumFractionDigits(0);
            if (v <= 1) {
                viewscount.setText("");
            } else {
                viewscount.setText(count + " views");
            }
        }


        int storedLikes = sp.getInt(_uid + "like", 0);
        int storedShares = sp.getInt(_uid + "share", 0);


        // Like state per item: "" means never liked, "true" means liked and "false" means unliked.
        // Only "true" shows the filled lover icon.
        String stat = sp.getString(_uid, "");
        if (stat.equals("")) {
            like.setImageResource(R.drawable.loveb);
        } else if (stat.equals("true")) {
            like.setImageResource(R.drawable.lover);
        } else {
            like.setImageResource(R.drawable.loveb);
        }

        // Each count string is parsed as an int, with empty meaning 0.
        if (_likes.equals("")) {
            lk = 0;
        } else {
            lk = Integer.parseInt(_likes);
        }
        if (_shares.equals("")) {
            sh = 0;
        } else {
            sh = Integer.parseInt(_shares);
        }
        if (_comments.equals("")) {
            comt = 0;
        } else {
            comt = Integer.parseInt(_comments);
        }
        // Keep the larger of the locally stored and the server like count
        if (storedLikes >= lk) {
            // For example, server "5" and stored 7 leave lk at 7 and show "7 likes". Server "9"
            // and stored 7 take the else branch, which saves 9 and shows "9 likes". Zero or fewer
            // likes shows an empty label.
            lk = storedLikes;
            if (storedLikes > 1) {
                likes.setText(storedLikes + " likes");
            } else if (storedLikes == 1) {
                likes.setText(storedLikes + " like");
            } else {
                likes.setText("");
            }
        } else {
            // The server count is larger, so it is saved and later opens start from it even if the
            // server value is missing then.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(_uid + "like", lk);
            editor.commit();
            if (lk > 1) {
                likes.setText(lk + " likes");
            } else if (lk == 1) {
                likes.setText(lk + " like");
            } else {
                likes.setText("");
            }
        }

        // lk now holds the winning value, so this draws the same label as the branch above.
        if (lk > 1) {
            likes.setText(lk + " likes");
        } else if (lk == 1) {
            likes.setText(lk + " like");
        } else {
            likes.setText("");
        }
        // Same larger-wins rule for shares. A count of 0 hides the label, and anything above 999
        // shows "999+". For example, stored 1200 with server 50 sets sh to 1200 and shows "999+".
        if (storedShares >= sh) {

            sh = storedShares;
            if (storedShares >= 1) {
                shares.setVisibility(View.VISIBLE);
                if (sh > 999) {
                    shares.setText("999+");


                } else {
                   
                    shares.setVisibility(View.VISIBLE);
                    shares.setText("" + sh + "");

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
                    shares.setText("" + sh + "");
                }

            } else {
                shares.setVisibility(View.GONE);
            }

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(_uid + "share", sh);
            editor.commit();

        }

         // Same scheme for comments under uid+"comment". The label is hidden at 0 and capped at
         // "999+", and a larger server value is written back to preferences.
         int commentCount = sp.getInt(_uid + "comment", 0);
        if (commentCount >= comt) {
            comt = commentCount;
            if (commentCount >= 1) {
                comments.setVisibility(View.VISIBLE);
                if (comt > 999) {
                    comments.setText("999+");
                } else {
                    comments.setText("" + comt + "");
                }

            } else {
                comments.setVisibility(View.GONE);
            }
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(_uid + "comment", comt);
            editor.commit();
            if (comt >= 1) {
                comments.setVisibility(View.VISIBLE);
                if (comt > 999) {
                    comments.setText("999+");
                } else {
                    comments.setText("" + comt + "");
                }

            } else {
                comments.setVisibility(View.GONE);
            }

        }



        // Toggles the like locally first and then reports it through Likes. When offline only a
        // message appears and no state changes.
        like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                if (status.equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.popup);
                    like.setAnimation(myAnim);

                    // The states "" and "false" both count as a new like (+1), and "true" counts
                    // as an unlike (-1). For example, lk 3 and state "" show "4 likes", store
                    // "true" and 4, and then send action "true".
                    String likeState = sp.getString(_uid, "");
                    if (likeState.equals("")) {
                        like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");

                        final int as = lk + 1;
                        if (as > 1) {
                            likes.setText(as + " likes");

                        } else if (as == 1) {
                            likes.setText(as + " like");
                        } else {
                            likes.setText("");
                        }


                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(_uid, "true");
                        editor.putInt(_uid + "like", as);
                        editor.commit();
                        lk = as;

                        // The server call comes after the local update and its reply is not
                        // awaited, so a failed request leaves the local like in place.
                        Likes(name, email, country, _uid, _puid, "true");

                    } else if (likeState.equals("true")) {
                        Message.message(context, "Unliked");
                        like.setImageResource(R.drawable.loveb);
                        Likes(name, email, country, _uid, _puid, "false");
                        // When lk is 0 this yields -1, which gives an empty label. lj clamps the
                        // stored count and lk to 0 so they never go negative.
                        final int as = lk - 1;
                        if (as > 1) {
                            likes.setText(as + " likes");

                        } else if (as == 1) {
                            likes.setText(as + " like");
                        } else {
                            likes.setText("");
                        }
                        int lj = as;
                        if (lj < 0) {
                            lj = 0;
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(_uid, "false");
                        editor.putInt(_uid + "like", lj);
                        lk = lj;
                        editor.commit();

                    } else {
                        // Reached for state "false". It behaves like a first like, including the
                        // +1, but calls Likes before updating the label.
                        like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        Likes(name, email, country, _uid, _puid, "true");
                        final int as = lk + 1;
                        if (as > 1) {
                            likes.setText(as + " likes");
                        } else if (as == 1) {
                            likes.setText(as + " like");
                        } else {
                            likes.setText("");
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(_uid, "true");
                        editor.putInt(_uid + "like", as);
                        editor.commit();
                        lk = as;
                    }


                }
            }
        });
        // Raises the share count locally, reports it with Share, then hands a plain-text message
        // to any app that handles ACTION_SEND. When offline only a snackbar is shown.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                if (status.equals("none")) {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else {
                    Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.popup);


                    // sh is not below zero here, so as is at least 1 and the label becomes
                    // visible. For example, sh 4 shows "5" and stores 5.
                    final int as = sh + 1;
                    if (as >= 1) {
                        shares.setVisibility(View.VISIBLE);
                        if (as > 999) {
                            shares.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(_uid + "share", as);
                            editor.commit();
                        } else {
                            shares.setText("" + as + "");
                            sh = as;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(_uid + "share", as);
                            editor.commit();
                        }
                    } else {
                        shares.setVisibility(View.GONE);
                    }

                    // Share is queued before the intent is started, and its outcome does not
                    // affect the intent.
                    Share(name, email, country, _uid, _puid);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "cLoveWorld");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Watch " + _title + " on cLoveWorld Mobile App");
                    shareIntent.setType("text/plain");
                    // context is the hosting activity set in onCreateView, so the share screen
                    // starts in the current task.
                    context.startActivity(shareIntent);
                }
            }
        });

    }


    /**
     * Posts one comment for item _uid to comment_con.php, together with the name, country and
     * email read from sp.
     */
    public  void Comment(final String _data, final String _uid) {

        // The timestamp is taken when the request is built, in the Africa/Lagos zone, as
        // yyyy-MM-dd HH:mm:ss, and is sent as the "date" field.
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        String date = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);

        StringRequest request = new StringRequest(Request.Method.POST, SERVER.URL() + "comment_con.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the exact body "success" counts, as in Comment1. The list reloads,
                        // and the local comment count rises by one and is saved.
                        if (!response.equals("success")) {
                            // Any body other than "success", including an error text, puts the
                            // submitted comment back into the input.
                            data.setText(sdata);
                            Message.message(context, "Please try again later");
                            return;
                        }
                        // The list is reloaded from the server so that it includes the new
                        // comment.
                        Data(SERVER.URL() + "j_comment.php?puid=" + _uid);
                        // For example, comt 999 becomes 1000. The label shows "999+" and 1000 is
                        // still stored under uid+"comment".
                        final int as = comt + 1;
                        comt = as;
                        if (as >= 1) {
                            comments.setVisibility(View.VISIBLE);
                            if (as > 999) {
                                comments.setText("999+");
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt(_uid + "comment", as);
                                editor.commit();
                            } else {

                                comments.setText("" + as + "");
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt(_uid + "comment", as);
                                editor.commit();
                            }
                        } else {
                            comments.setVisibility(View.GONE);
                        }

                        // The input was already cleared in the send handler, so this also clears
                        // anything typed while the request was in flight.
                        Reset();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error restores the text the same way a non-success
                        // body does.
                        data.setText(sdata);
                        Message.message(context, "Error connecting");
                    }
                }) {
            // Volley calls getParams for a POST StringRequest and sends the map as a URL-encoded
            // form body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("country", country);
                params.put("comment", _data);
                params.put("email", email);
                params.put("puid", _uid);

                params.put("date", date);

                return params;
            }
        };
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        requestQueue.add(request);


    }

    /**
     * Posts a comment with the same fields through AsyncHttpClient instead of Volley. It treats
     * the reply like Comment does, and it also hides progressBar when the post fails.
     */
    public  void Comment1(final String _data, final String _uid) {

        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        String date = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);


        // The date string sent is built with SimpleDateFormat in the same zone and pattern as
        // Comment uses.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        s.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        String dateString = s.format(Calendar.getInstance().getTime());


        RequestParams requestParams = new RequestParams();
        requestParams.put("name", name);
        requestParams.put("country", country);
        requestParams.put("comment", _data);
        requestParams.put("email", email);
        requestParams.put("puid", _uid);
        requestParams.put("date", dateString);

        AsyncHttpClient client = new AsyncHttpClient();

        // The loopj client calls back on the thread that created it, so the handlers below can
        // update the views.
        client.post(getActivity(), SERVER.URL() + "comment_con.php", requestParams, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before being compared with
                // "success".
                final String response = new String(responseBody);

                if (response.equals("success")) {


                    Data(SERVER.URL() + "j_comment.php?puid=" + _uid);
                    final int as = comt + 1;
                    comt = as;
                    if (as >= 1) {
                        comments.setVisibility(View.VISIBLE);
                        if (as > 999) {
                            comments.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(_uid + "comment", as);
                            editor.commit();
                        } else {
                            comments.setText("" + as + "");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(_uid + "comment", as);
                            editor.commit();
                        }
                    } else {
                        comments.setVisibility(View.GONE);
                    }
                    Reset();
                } else {
                    // Failure path: the submitted text returns to the input, and progressBar is
                    // hidden because no reload follows.
                    data.setText(sdata);
                    Message.message(getActivity(), "Please try again later");
                    progressBar.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Same restore-and-hide steps for a transport or HTTP failure.
                data.setText(sdata);
                Message.message(getActivity(), "Error connecting");
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    
    /**
     * Loads the comment list from myurl with a POST that has no body, since the item key travels
     * in the query string. It parses the "Comment" array into CommentModel rows. An empty array
     * shows placeholder, and a parse error or network error shows the con_layer retry overlay.
     */
    public void Data(String myurl) {
        progressBar.setVisibility(View.VISIBLE);
        // A new list for each call, so a reload replaces the shown comments rather than appending
        // to them.
        final List<CommentModel> items = new ArrayList<>();

        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, myurl,
                (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The adapter is installed before parsing, so an empty or broken reply still
                // clears the rows shown before.
                adapter = new CommentAdapter(context, items);
                ani = new SlideInBottomAnimationAdapter(adapter);
                recyclerView.setAdapter(ani);

                try {
                    JSONArray feedArray = response.getJSONArray("Comment");
                    if (feedArray.length() == 0) {
                        progressBar.setVisibility(View.GONE);
                        placeholder.setVisibility(View.VISIBLE);
                    } else {
                        placeholder.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.GONE);
                    for (int i = 0; i < feedArray.length(); i++) {
                        JSONObject feedObj = feedArray.getJSONObject(i);

                        CommentModel item = new CommentModel();

                        // Each field is required. A missing key throws JSONException, which stops
                        // the loop; rows already added stay on screen under the retry overlay.
                        item.setName(feedObj.getString("name"));
                        item.setComment(feedObj.getString("comment"));
                        item.setDate(feedObj.getString("date"));
                        item.setUid(feedObj.getString("uid"));
                        item.setPuid(feedObj.getString("puid"));
                        item.setEmail(feedObj.getString("email"));
                        item.setCountry(feedObj.getString("country"));


                        items.add(item);
                        // The adapter is rebuilt after each row, so the last one built holds every
                        // parsed comment.
                        adapter = new CommentAdapter(context, items);
                        ani = new SlideInBottomAnimationAdapter(adapter);
                        recyclerView.setAdapter(ani);

                    }

                } catch (JSONException e) {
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
        }
        );

        // This tag is shared with Likes and Share, so cancelling the queue by this tag would
        // cancel all three kinds of request.
        jsonObjReq.setTag("jsoncontact");
        // A 30000 ms timeout with 0 retries and backoff 1.0 means a single attempt that fails
        // after 30 s.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                0,
                1.0f);
        jsonObjReq.setRetryPolicy(policy);




        requestQueue.add(jsonObjReq);

        // Set after the request is queued. Volley delivers the reply on the main thread later, so
        // the layout manager is in place before rows bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Clears the input after a successful post. Both Comment and Comment1 call it.
     */
    public  void Reset() {
        data.setText("");

    }


    /**
     * Cancels timer so its background thread ends when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();

    }

    /**
     * Reports a like or an unlike for _uid to like_con.php, its fields in a form body as Share
     * sends them. The reply body is ignored, and only a failure shows a message. One attempt is
     * made, with a 30 s timeout.
     */
    public  void Likes(final String _name, final String _email, final String _country,
                                final String _uid, final String _puid, final String _action) {


        StringRequest request = new StringRequest(Request.Method.POST, SERVER.URL() + "like_con.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.message(context, "Error connecting");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // _action is "true" for a like and "false" for an unlike, as the like listener
                // passes it.
                params.put("name", _name);
                params.put("country", _country);
                params.put("email", _email);
                params.put("uid", _uid);
                params.put("puid", _puid);
                params.put("action", _action);

                return params;
            }
        };
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        request.setTag("jsoncontact");
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        requestQueue.add(request);


    }

    /**
     * Reports a like or unlike through AsyncHttpClient. The same six fields go as query parameters
     * of a GET, and both outcomes are ignored.
     */
    public  void Likes1(final String _name, final String _email,
                                 final String _country, final String _uid,
                                 final String _puid, final String _action) {


        String url = SERVER.URL() + "like_con.php";

        RequestParams requestParams = new RequestParams();
        requestParams.put("name", _name);
        requestParams.put("country", _country);
        requestParams.put("email", _email);
        requestParams.put("uid", _uid);
        requestParams.put("puid", _puid);
        requestParams.put("action", _action);

        AsyncHttpClient client = new AsyncHttpClient();

        // With get, RequestParams are appended to the URL as a query string rather than sent as a
        // body.
        client.get(context, url, requestParams, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final String response = new String(responseBody);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            }
        });

    }

    /**
     * Records one share for _uid on share_con.php. It sends the same fields as Likes except
     * action, ignores the reply and shows a message only on failure. One attempt is made with a 30
     * s timeout.
     */
    public  void Share(final String _name, final String _email, final String _country, final String _uid, final String _puid ) {


        StringRequest request = new StringRequest(Request.Method.POST, SERVER.URL() + "share_con.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.message(context, "Error connecting");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as a form body. Unlike Comment, there is no date field.
                Map<String, String> params = new HashMap<>();
                params.put("name", _name);
                params.put("country", _country);
                params.put("email", _email);
                params.put("uid", _uid);
                params.put("puid", _puid);

                return params;
            }
        };
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        request.setTag("jsoncontact");
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        requestQueue.add(request);


    }

    /**
     * GET variant of Share through AsyncHttpClient, with the five fields in the query string and
     * both outcomes ignored.
     */
    public  void Share1(final String _name, final String _email,
                                 final String _country, final String _uid,
                                 final String _puid ) {


        String url = SERVER.URL() + "share_con.php";
        RequestParams requestParams = new RequestParams();
        requestParams.put("name", _name);
        requestParams.put("country", _country);
        requestParams.put("email", _email);
        requestParams.put("uid", _uid);
        requestParams.put("puid", _puid);

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(context, url, requestParams, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            }
        });

    }
}
