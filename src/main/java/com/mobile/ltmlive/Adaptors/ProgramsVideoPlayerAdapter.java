/*
 * Binds a list of VideoListModel entries to RecyclerView cards and wires each card's like, share,
 * comment and open actions. onBindViewHolder fills the row's text views from the model, then
 * merges the server's like and share counts with counts kept in the app's private
 * SharedPreferences, keyed by the row's uid. The same preferences hold the per-uid like state that
 * the like click toggles. Like and share clicks update the preferences and the row before calling
 * Likes or Share, which send fire-and-forget HTTP GETs. Comment and row clicks start the Comments
 * and Player activities with values read back from the row's views.
 */
package com.mobile.ltmlive.Adaptors;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobile.ltmlive.Comments;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.NetworkUtil;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.Player;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Each row's like and share state lives in SharedPreferences under the row's uid: the uid key
 * holds "", "true" or "false", uid+"like" holds the like count and uid+"share" holds the share
 * count. So any adapter showing the same uid reads and writes the same values.
 */
public class ProgramsVideoPlayerAdapter extends RecyclerView.Adapter<ProgramsVideoPlayerAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list reference, not a copy, so changes the
     * caller makes to that list show up here only after the matching notify call.
     */
    List<VideoListModel> data = Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater;
    SharedPreferences sp;
    RequestQueue requestQueue = null;
    ArrayList<String> array;
    /**
     * Static, so it is shared by every instance of this adapter; the constructor resets it and
     * lastchecked on each construction.
     */
    private static int lastcheckedpos;
    Animation animation_pop;
    private static CheckBox lastchecked;
    /**
     * One field shared by all rows: every bind and every like click overwrites it, so it holds
     * only the most recent row's value.
     */
    long likeCount;
    long commentCount;
    long shareCount;
    SimpleExoPlayer videoPlayer;
    PlayerView videoSurfaceView;
    private int videoSurfaceDefaultHeight = 0;
    private int screenDefaultHeight = 0;
    private int playPosition = -1;
    private boolean playState = false;
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    Date endd;
    boolean volumestate = true;
    AlertDialog alertDialog, detilDialog;
    FrameLayout frameLayout;
    ImageButton plbt;
    RelativeLayout control_con;
    ProgressDialog progressDialog;
    private boolean isVideoViewAdded;
    ImageView thumbnail;
    ProgressBar progressBar;
    MaterialDialog materialDialog;
    /**
     * Static, so building a new adapter reloads these from preferences for every live instance;
     * Likes, Share and Views send whatever values were loaded last.
     */
    static String name, country, email, phone;
    /**
     * Reads the user's name, country and email once, here, so later changes to those preferences
     * are not seen until a new adapter is built.
     */
    public ProgramsVideoPlayerAdapter(final Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);

        lastchecked = null;
        lastcheckedpos = 0;
        array = new ArrayList<>();
        // A single Animation instance is reused for every row's like button, so all rows that show
        // the unliked icon share its timing.
        animation_pop = AnimationUtils.loadAnimation(context, R.anim.infinite_popup);
        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");

        // The display size is read once, in pixels, from the default display at construction time;
        // rotation afterwards does not update the two stored values.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        videoSurfaceDefaultHeight = point.x;
        screenDefaultHeight = point.y;
        // Zoom mode fills the view and crops the video to keep its aspect ratio, and the on-screen
        // controller is turned off.
        videoSurfaceView = new PlayerView(context);
        videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        videoSurfaceView.setUseController(false);
        videoSurfaceView.setPlayer(videoPlayer);
    }

    // create a new view holder to hold the views
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with attachToParent false gives the row the parent's layout params without
        // adding it; RecyclerView attaches the view itself.
        View view = layoutInflater.inflate(R.layout.list_programs_videos_1, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    // bind data
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // current is captured by the click listeners below; each rebind sets new listeners on the
        // recycled views, so a click always acts on the item bound most recently.
        VideoListModel current = data.get(position);
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());
        // The uid TextView is filled here and read back later in this method and in the click
        // handlers, so it must be set before those reads.
        holder.uid.setText(current.getUid());
        holder.status.setText(current.getStatus());

        holder.description.setText(current.getDescription());
        holder.imagelink.setText(current.getImage());
        // The countdown view is hidden for every row this adapter binds.
        holder.datetogo.setVisibility(View.GONE);
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        // Glide clears any earlier request on this ImageView, so a recycled row does not keep
        // loading the previous item's image.
        Glide.with(context).load(current.getImage()).into(holder.thumb);
        if (current.getLikeCount() == "") {
            String s = current.getLikeCount();
        }
        holder.sharecount.setText(current.getShareCount());
        holder.event.setText(current.getEvent());
        holder.eventdate.setText(current.getEventdate());
        holder.privacy.setText(current.getPrivacy());
        holder.pass.setText(current.getPass());

        String dates = current.getDate();
        // PrettyTime turns the millisecond timestamp into a relative phrase such as "3 days ago",
        // measured against the current time when the row is bound.
        long time = CommentAdapter.timeStringToMilis(dates);
        PrettyTime prettyTime = new PrettyTime();
        String ago = prettyTime.format(new Date(time));

        holder.date.setText(ago);

        if (current.getView() != null && !current.getView().equals("")) {
            // A view string that is not a plain integer throws NumberFormatException here and
            // stops the bind.
            long viewCount = Long.parseLong(current.getView()); // Parse the string to a long

            // Format the viewCount with commas
            NumberFormat formatter = NumberFormat.getInstance();
            // Formatting uses the device's default locale, so 1234567 becomes "1,234,567" in an
            // English locale and may use other separators elsewhere.
            String formattedView = formatter.format(viewCount);

            // Set minimum fraction digits to 0 to exclude decimal places
            formatter.setMinimumFractionDigits(0);

            if (current.getId() != null) {
                // A count of 0 or 1 shows nothing, and 2 or more shows the count with "views", for
                // example "2 views"; the divider is hidden in both cases.
                if (viewCount <= 1) {
                    // Display no views
                    holder.view.setText("");
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.view.setText(formattedView+" views");
                    holder.divider.setVisibility(View.GONE);
                }
            }
        } else {
            // current.getView() is null or an empty string, so set holder.view text to empty
            holder.view.setText("");
        }
        if (current.getId() != null) {
            String puid = current.getPuid();
            String uid = current.getUid();
            // An empty string means this uid has never been liked on the device; "true" and
            // "false" come from the like click below.
            String likestatus = sp.getString(uid, "");
            if (likestatus.equals("")) {
                holder.like.setImageResource(R.drawable.loveb);
                holder.like.setAnimation(animation_pop);
            } else {
                if (likestatus.equals("true")) { //true
                    holder.like.setImageResource(R.drawable.lover);

                } else { //false
                    holder.like.setImageResource(R.drawable.loveb);
                    holder.like.setAnimation(animation_pop);
                }
            }

            // Show the larger of the stored and the server like count, storing the server one if it is larger
            int storedLikes = sp.getInt(uid+"like", 0);
            // An empty like count is read as 0; a non-numeric one throws NumberFormatException.
            long serverLikes = current.getLikeCount().equals("") ? 0 : Long.parseLong(current.getLikeCount());
            // Example: stored 5 and server "3" show "5 likes" and nothing is written; a stored
            // count of 0 with a server count of 0 shows an empty label.
            if (storedLikes>=serverLikes){
                likeCount = storedLikes;
                if (likeCount>1){
                    holder.likeCount1.setText(likeCount+" likes");

                } else if (likeCount==1) {
                    holder.likeCount1.setText(likeCount+" like");
                }
                else {
                    holder.likeCount1.setText("");
                }


            }else  if (storedLikes<serverLikes) {
                SharedPreferences.Editor editor = sp.edit();
                likeCount = Long.parseLong(current.getLikeCount());
                editor.putInt(uid + "like", (int) likeCount);
                editor.commit();
                if (likeCount>1){
                    holder.likeCount1.setText(likeCount+" likes");

                } else if (likeCount==1) {
                    holder.likeCount1.setText(likeCount+" like");
                }
                else {
                    holder.likeCount1.setText("");
                }
            }
        }
        // Toggles the like. An empty or "false" state becomes liked with +1, and "true" becomes
        // unliked with −1. The base is the count the row shows, the larger of the model's server
        // count and the stored count, so like then unlike returns to the count shown before.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // View.findViewById also checks the view it is called on, so this returns
                // holder.likeCount1 itself; the same holds for the lookups below.
                @SuppressLint("ResourceType")
                TextView count = holder.likeCount1.findViewById(R.id.likecount1);
                @SuppressLint("ResourceType") ImageButton imageButton = holder.like.findViewById(R.id.like);
                @SuppressLint("ResourceType") TextView view = holder.uid.findViewById(R.id.uid);
                // The uid comes from the row's TextView, which this bind set from
                // current.getUid(), so it names the same item as current.
                String uid = view.getText().toString();
                String mylike = current.getLikeCount();
                if (mylike.equals("")){
                    likeCount = 0;
                }else {
                    likeCount = Long.parseLong(current.getLikeCount());
                }
                // Example: server "4" and stored 6 give a base of 6, so a like shows "7 likes" and
                // stores 7.
                likeCount = Math.max(likeCount, sp.getInt(uid + "like", 0));

                NetworkUtil networkUtil = new NetworkUtil(context);
                String con = networkUtil.getConnectivityStatus();
                // With no connection the click only shows a message: the icon, the count, the
                // stored state and the server stay unchanged.
                if (con.equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup);
                    count.setAnimation(animation);
                    imageButton.setAnimation(animation);
                    String likestatus = sp.getString(uid, "");
                    // The empty state and the "false" state both become liked with +1; they differ
                    // only in the view reference used to set the icon and in sending Likes after,
                    // rather than before, the preferences are written.
                    if (likestatus.equals("")) {
                        holder.like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        likeCount = likeCount+1;
                        if (likeCount>1){

                            count.setText(likeCount+" likes");

                        } else if (likeCount==1) {
                            count.setText(likeCount+" like");
                        }else {
                            count.setText("");
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, "true");
                        editor.putInt(uid+"like", (int) likeCount);
                        // commit writes synchronously, so the next bind of this row reads the new
                        // state and count.
                        editor.commit();
                        // Likes is asynchronous and ignores its result, so a failed request leaves
                        // the local like in place with nothing rolled back.
                        Likes(name, email, country, uid, "true");

                    } else if (likestatus.equals("true")) {
                        Message.message(context, "Unliked");
                        imageButton.setImageResource(R.drawable.loveb);
                        imageButton.setAnimation(animation_pop);
                        Likes(name, email, country, uid, "false");
                        // Example: a base of 1 becomes 0 and the label is cleared; a base of 0
                        // becomes -1, which also clears the label and is stored as 0.
                        likeCount = likeCount-1;
                        if (likeCount>1){

                            count.setText(likeCount+" likes");

                        } else if (likeCount==1) {
                            count.setText(likeCount+" like");
                        }else {
                            count.setText("");
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, "false");
                        // Clamping keeps the stored like count from going below zero, so a later
                        // like starts again from at least the server count.
                        if (likeCount<0){
                            editor.putInt(uid+"like", 0);
                            likeCount = 0;
                        }else {
                            editor.putInt(uid+"like", (int) likeCount);
                        }

                        editor.commit();

                    } else {
                        imageButton.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        Likes(name, email, country, uid, "true");
                        likeCount = likeCount+1;
                        if (likeCount>1){

                            count.setText(likeCount+" likes");

                        } else if (likeCount==1) {
                            count.setText(likeCount+" like");
                        }else {
                            count.setText("");
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, "true");
                        editor.putInt(uid+"like", (int) likeCount);
                        editor.commit();

                    }
                }


            }
        });
        // Read from the row after the bind above set it, and captured by the share listener so a
        // click uses this row's uid.
        String uid = holder.uid.getText().toString();
        int storedShares = sp.getInt(uid+"share", 0);
        String shares = current.getShareCount() ;
        // The share count must be a numeric string: an empty or non-numeric value throws
        // NumberFormatException and stops the bind.
        long serverShares = Long.parseLong(shares);
        // Example: stored 1200 and server "10" show "999+"; stored 0 and server "0" hide the label
        // and write nothing.
        if (storedShares>=serverShares){
            shareCount = storedShares;
            if (shareCount>=1){
                holder.sharecount1.setVisibility(View.VISIBLE);
                if (shareCount > 999) {
                    holder.sharecount1.setText("999+");
                } else {
                    holder.sharecount1.setVisibility(View.VISIBLE);
                    String ms = String.valueOf(shareCount);
                    holder.sharecount1.setText(ms);
                }

            }else {
                holder.sharecount1.setVisibility(View.GONE);
            }

        }else  if (serverShares>=1) {
            holder.sharecount1.setVisibility(View.VISIBLE);
            shareCount = serverShares;
            if (shareCount>999){
                holder.sharecount1.setText("999+");
            }else {
                String ms = String.valueOf(shareCount);
                holder.sharecount1.setText(ms);
            }


            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(uid+"share", (int) shareCount);
            editor.commit();

        }else {
            shareCount = serverShares;
            holder.sharecount1.setVisibility(View.GONE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(uid + "share", (int) shareCount);
            editor.commit();
        }
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                NetworkUtil networkUtil = new NetworkUtil(context);
                String con = networkUtil.getConnectivityStatus();
                if (con.equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup);
                    // The addition is done in int, so a stored Integer.MAX_VALUE wraps to a
                    // negative value and takes the hide branch.
                    long newShares = sp.getInt(uid + "share", 0) + 1;
                    // The stored count goes up as soon as the button is tapped, before the share
                    // sheet opens, so a share the user cancels is still counted.
                    if (newShares >= 1) {
                        holder.sharecount1.setVisibility(View.VISIBLE);
                        // Past 999 the shown text stays capped and the in-memory count is left as it is
                        if (newShares > 999) {
                            holder.sharecount1.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid + "share", (int) newShares);
                            editor.commit();
                        } else {
                            String ms = String.valueOf(newShares);
                            holder.sharecount1.setText(ms);
                            shareCount = newShares;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid + "share", (int) newShares);
                            editor.commit();
                        }

                    } else {
                        holder.sharecount1.setVisibility(View.GONE);
                    }


                    // The last argument is sent to the server as the puid parameter, here an empty
                    // string.
                    Share(name, email, country, uid, "");

                        // ACTION_SEND with plain text lets any app that accepts text handle it;
                        // the message embeds the title and the uid. If no app can handle it,
                        // startActivity throws ActivityNotFoundException.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Click here to watch " + current.getTitle() + " http://video.example/video?v=" + uid + ". You can also download the StreamHub mobile app from the App Store https://appstore.example/app/streamhub or Google Play Store https://play.example/app/streamhub");
                        shareIntent.setType("text/plain");
                        context.startActivity(shareIntent);

                }
            }
        });
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressLint("ResourceType")
                TextView view = holder.uid.findViewById(R.id.uid);
                @SuppressLint("ResourceType")
                TextView title = holder.title.findViewById(R.id.title3);
                // Passes the uid and the title text currently shown in the row, which the bind set
                // from the model.
                Intent i = new Intent(context, Comments.class);
                i.putExtra("uid", view.getText().toString());
                i.putExtra("title", title.getText().toString());
                context.startActivity(i);
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressLint("ResourceType")
                TextView link = holder.link.findViewById(R.id.link);
                @SuppressLint("ResourceType")
                TextView puid = holder.puid.findViewById(R.id.puid);
                @SuppressLint("ResourceType")
                TextView uid = holder.uid.findViewById(R.id.uid);
                @SuppressLint("ResourceType")
                TextView title = holder.title.findViewById(R.id.title3);
                @SuppressLint("ResourceType")
                TextView views = holder.view.findViewById(R.id.views);
                @SuppressLint("ResourceType")
                TextView likecount = holder.likecount.findViewById(R.id.likecount);
                @SuppressLint("ResourceType")
                TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                @SuppressLint("ResourceType")
                TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                @SuppressLint("ResourceType")
                TextView imagelink = holder.imagelink.findViewById(R.id.image);
                @SuppressLint("ResourceType")
                TextView date = holder.date.findViewById(R.id.date);
                @SuppressLint("ResourceType")
                TextView description = holder.description.findViewById(R.id.description);

                @SuppressLint("ResourceType")
                TextView event = holder.event.findViewById(R.id.event);
                TextView eventdate = holder.eventdate.findViewById(R.id.eventdate);
                TextView privacy = holder.privacy.findViewById(R.id.privacy);
                TextView pass = holder.pass.findViewById(R.id.pass);

                // The view count is taken raw from the model rather than from the row, which holds
                // the formatted "1,234 views" text.
                String rtview = current.getView();

                // Apart from view, every extra is the trimmed text of a row view, so date carries
                // the relative phrase such as "3 days ago" rather than the raw date, while
                // likecount, commentcount and sharecount come from the count views filled during
                // the bind.
                Intent i = new Intent(context, Player.class);
                i.putExtra("uid", uid.getText().toString().trim());
                i.putExtra("puid", puid.getText().toString().trim());
                i.putExtra("link", link.getText().toString().trim());
                i.putExtra("title", title.getText().toString().trim());
                i.putExtra("view", rtview);
                i.putExtra("likecount", likecount.getText().toString().trim());
                i.putExtra("commentcount", commentcount.getText().toString().trim());
                i.putExtra("sharecount", sharecount.getText().toString().trim());
                i.putExtra("logo", imagelink.getText().toString().trim());
                i.putExtra("description", description.getText().toString().trim());
                i.putExtra("date", date.getText().toString().trim());
                i.putExtra("pass", pass.getText().toString().trim());
                // multi and languages are always sent empty, and type is fixed to "program".
                i.putExtra("multi","");
                i.putExtra("languages","");
                i.putExtra("type", "program");
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity,
                // such as an application context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        });


    }
    // Method to convert Bitmap to Uri

    public Uri getLocalBitmapUri(Bitmap bmp) {
        // Returns null when writing fails with an IOException, so callers must handle a null Uri.
        Uri bmpUri = null;
        try {
            // Files go in the app-specific external pictures folder; the millisecond timestamp in
            // the name keeps successive calls from overwriting each other.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_"+System.currentTimeMillis()+".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    // return total item from List
    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is read directly rather than copied.
        return data.size();
    }


    public void Likes(String name, String email, String country, String uid, final String status){
        // Sends the like or unlike as a GET with the user fields and uid as query parameters;
        // status is passed as the action parameter, "true" for a like and "false" for an unlike.
        String url = SERVER.URL() + "like_con.php";
        RequestParams params = new RequestParams();

        params.put("name", name);
        params.put("country",  country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("action", status);

        AsyncHttpClient client = new AsyncHttpClient();
        // The call returns at once; the response and any failure are ignored, so the caller's
        // local state stays as it was set before the call.
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

        });
    }

    public void Share(String name, String email, String country, String uid, final String status){
        // Same pattern as Likes: a fire-and-forget GET with the user fields and uid, whose result
        // is not checked.
        String url = SERVER.URL() + "share_con.php";
        RequestParams params = new RequestParams();

        params.put("name", name);
        params.put("country",  country);
        params.put("email", email);
        params.put("uid", uid);
        // The last argument is sent under the name puid.
        params.put("puid", status);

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
    public void Views(String content_id, String name, String email, String country){
        // The content id goes into the URL as uid and is also sent as the puid parameter, so the
        // server gets it under both names.
        String url = SERVER.URL()
                +"program_video_views_con2.php?uid="+content_id;

        RequestParams params = new RequestParams();

        params.put("puid", content_id);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);

        AsyncHttpClient client = new AsyncHttpClient();
        // Unlike Likes and Share, this request is not tied to a Context.
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void setVolumeControl() {
    }


    private void toggleVolume() {

    }

    // Holder
    // Get data from holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the row's views, looked up once when the row is inflated so that binds and clicks
         * do no further lookups.
         */
        ImageButton play, share, playbtn;
        RelativeLayout control_con1;
        TextView title, title11, comments;
        TextView id, description;
        ImageView expand;
        TextView link, puid, uid, live, datetogo, status, date, likecount, commentcount, sharecount, eventdate, privacy, event,
                pass, gallery;

        RelativeLayout container, gallery_con;
        TextView imagelink;
        TextView divider, divider2;
        ImageView thumb;
        ProgressBar progressBar;
        ImageView action_icon, stop, volume;
        TextView action_title;
        TextView view, views;
        CardView cardView;
        FrameLayout frameLayout, frameLayout1;

        ImageView actionImage;
        TextView actionCount;

        TextView likeCount1, commentCount1, sharecount1;
        ImageButton like, commentBtn, shareBtn;




        /**
         * Several of the TextViews looked up here only carry model values, such as link, puid, uid
         * and pass, which the click handlers later read back to build intents.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title3);
            id=itemView.findViewById(R.id.id);
            uid=itemView.findViewById(R.id.uid);
            thumb=itemView.findViewById(R.id.thumb2);
            puid=itemView.findViewById(R.id.puid);
            imagelink=itemView.findViewById(R.id.image);
            link=itemView.findViewById(R.id.link);
            description=itemView.findViewById(R.id.description);
            view = itemView.findViewById(R.id.views);
            live = itemView.findViewById(R.id.live);
            divider = itemView.findViewById(R.id.divider);
            divider2 = itemView.findViewById(R.id.divider2);
            datetogo = itemView.findViewById(R.id.datetogo);
            action_icon = itemView.findViewById(R.id.action_icon);
            action_title = itemView.findViewById(R.id.action_title);
            status = itemView.findViewById(R.id.status);
            date = itemView.findViewById(R.id.date);
            container = itemView.findViewById(R.id.container);
            likecount = itemView.findViewById(R.id.likecount);
            commentcount = itemView.findViewById(R.id.commentcount);
            sharecount = itemView.findViewById(R.id.sharecount);
            event = itemView.findViewById(R.id.event);
            eventdate = itemView.findViewById(R.id.eventdate);
            privacy = itemView.findViewById(R.id.privacy);
            pass = itemView.findViewById(R.id.pass);
            gallery = itemView.findViewById(R.id.gallery);
            gallery_con = itemView.findViewById(R.id.gallery_con);
            likeCount1 = itemView.findViewById(R.id.likecount1);
            commentCount1 = itemView.findViewById(R.id.commentcount1);
            sharecount1 = itemView.findViewById(R.id.sharecount);


            actionImage = itemView.findViewById(R.id.action_image);
            actionCount = itemView.findViewById(R.id.action_gallery_count);
            like = itemView.findViewById(R.id.like);
            commentBtn = itemView.findViewById(R.id.commentBtn);
            shareBtn = itemView.findViewById(R.id.share);





        }


    }


}
