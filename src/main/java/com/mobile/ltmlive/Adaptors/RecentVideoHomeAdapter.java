/*
 * Shows recent videos as RecyclerView rows, binding each VideoListModel to a card with text
 * fields, a grouped view count, a relative post time, and a thumbnail plus a channel image loaded
 * by Glide. Tapping the card opens Player with the row's uid, and tapping the "viewall" card opens
 * VideoList with the channel puid and cover image. The constructor copies name, country and email
 * from the "LTMLive2" preferences into static fields. Separate helpers send GET requests for
 * likes, shares and views to SERVER.URL() endpoints and ignore the replies, and another writes a
 * bitmap to a PNG file and returns its Uri.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.cunoraz.tagview.TagView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.Player;
import com.mobile.ltmlive.VideoList;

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

public class RecentVideoHomeAdapter extends RecyclerView.Adapter<RecentVideoHomeAdapter.ViewHolder> {

    /**
     * Starts as an immutable empty list and is replaced by the caller's list in the constructor;
     * rows are read from it by position.
     */
    List<VideoListModel> data = Collections.emptyList();
    RequestQueue requestQueue = null;
    Context context;
    LayoutInflater layoutInflater;

    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    AlertDialog detilDialog;
    MaterialDialog materialDialog;
    SharedPreferences sp;
    Date endd;
    long shareCount, elapsedDays, elapsedHours, elapsedMinutes, likeCount, commentCount;

    /**
     * Static, so every instance of this adapter shares these values and each constructor call
     * overwrites them with the latest stored profile.
     */
    static String phone, name, country, email;

    private static int lastcheckedpos;
    private static CheckBox lastchecked;

    Animation animation_pop;
    ArrayList<String> array;

    /**
     * Keeps the caller's list object itself rather than a copy, so the caller can edit that list
     * and then notify the adapter to show the change.
     */
    public RecentVideoHomeAdapter(Context c, List<VideoListModel> details) {
        context = c;
        data = details;
        layoutInflater = LayoutInflater.from(c);
        lastchecked = null;
        lastcheckedpos = 0;

        animation_pop = AnimationUtils.loadAnimation(c, R.anim.infinite_popup);
        array = new ArrayList<>();

        // A missing key yields an empty string, so name, country and email are never null after
        // construction.
        sp = c.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name","");
        country = sp.getString("country","");
        email = sp.getString("email", "");
    }

    @Override
    public ViewHolder onCreateViewHolder( final ViewGroup parent, int viewType ) {
        // attachToRoot is false because RecyclerView attaches the row view itself; attaching it
        // here as well would add it to the parent twice.
        View view = layoutInflater.inflate(R.layout.list_recent_videos_home, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position comes from RecyclerView and stays below getItemCount(), so it is always a
        // valid index into data.
        final VideoListModel current = data.get(position);
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        // The uid and puid are stored in the row's TextViews because the click listeners read them
        // back from there when tapped.
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.status.setText(current.getStatus());
        holder.imagelink.setText(current.getImage());
        // The program title gets a " . " separator, so "News" shows as "News . " before the view
        // count.
        holder.ptitle.setText(current.getPtitle() + " . ");


        // A null or empty count clears the text so a recycled row does not keep the previous
        // video's count.
        if ((current.getView() != null) && !(current.getView().equals(""))) {
            // Long.parseLong throws NumberFormatException on any non-integer text, such as "1.2k"
            // or "12,000", so the model must hold plain digits here.
            long views = Long.parseLong(current.getView());
            // Grouping follows the device's default locale, so 2500 becomes "2,500" in an English
            // locale and "2.500" in a German one.
            NumberFormat nf = NumberFormat.getInstance();
            String viewsFormatted = nf.format(views);
            nf.setMinimumFractionDigits(0);
            if (current.getId() != null) {
                // Counts of 0 or 1 show nothing, so "1 views" never appears. With a null id
                // nothing is shown either.
                if (views <= 1) {
                    holder.view.setText("");
                } else {
                    // For example, a view string of "2500" is shown as "2,500 views . ".
                    holder.view.setText(viewsFormatted + " views . ");
                }
            } else {
                holder.view.setText("");
            }
        } else {
            holder.view.setText("");
        }

        // getDate() must not be null. An empty date clears the date text.
        if (!current.getDate().equals("")) {
            // The helper's result is used as epoch milliseconds for the Date below.
            long milis = CommentAdapter.timeStringToMilis(current.getDate());
            // PrettyTime formats the date relative to the current time, so a post from three hours
            // ago shows as "3 hours ago".
            PrettyTime p = new PrettyTime();
            Date da = new Date(milis);
            String stringDate= p.format(da);
            holder.date.setText(stringDate);
        } else {
            holder.date.setText("");
        }

        if (current.getId() != null) {
            String puid = current.getPuid();
            String uid = current.getUid();
        }

        // Using the application context means the load is not tied to the activity's lifecycle;
        // thumbnail(0.01f) first shows a copy at one percent of the target size while the full
        // image loads.
        Glide.with(context.getApplicationContext())
                .load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);

        Glide.with(context.getApplicationContext())
                .load(current.getPimage())
                .thumbnail(0.01f)
                .into(holder.pimage);

        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // the tap always reflects the current binding.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById checks the view itself first, and holder.uid already has the id
                // R.id.uid, so this returns holder.uid with the text set during bind.
                TextView uidTextView = holder.uid.findViewById(R.id.uid);
                Intent intent = new Intent(context, Player.class);
                intent.putExtra("uid", uidTextView.getText().toString().trim());
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
                // starting an activity from a non-Activity context without it throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView puidTextView = holder.puid.findViewById(R.id.puid);
                TextView coverTextView = holder.pimagelink.findViewById(R.id.pimagelink);
                Intent intent = new Intent(context, VideoList.class);
                intent.putExtra("uid", puidTextView.getText().toString().trim());
                // The cover comes straight from the captured model, not from a TextView, so it
                // matches the item bound when the listener was set.
                intent.putExtra("cover", current.getPimage());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Each call writes a new file named with the current time in milliseconds, so earlier share
     * images are never overwritten; the method returns null if writing fails with an IOException.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // Store image in the app's external pictures directory
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up its views once per inflated row so that binding does no further searching; only
     * fields assigned in the constructor refer to views, and the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView category, event, title, id, date, pass, uid, likecount, live, multi, commentcount,
                views, link, description, eventdate, privacy, gallery, status, comments,
                datetogo, languages, sharecount, actionCount,
                sharecount2, puid, divider, ptitle, imagelink, divider2, commentCount1, likeCount1, action_title, kind, newviews, view;
        ImageButton like, shareBtn, commentBtn, share, play;
        ImageView thumb, actionImage, pimage;
        TagView tag;
        Button tag2;
        RelativeLayout gallery_con, container;
        CircularImageView pimage2;
        CardView cardView, viewall;
        LinearLayout multi_con, channel;
        TextView pimagelink;


        public ViewHolder(View itemView) {
            super(itemView);

            // The title view in this layout has the id title3, not title.
            title = itemView.findViewById(R.id.title3);
            id = itemView.findViewById(R.id.id);
            uid = itemView.findViewById(R.id.uid);
            thumb = itemView.findViewById(R.id.thumb);
            puid = itemView.findViewById(R.id.puid);
            imagelink = itemView.findViewById(R.id.image);
            link = itemView.findViewById(R.id.link);
            description = itemView.findViewById(R.id.description);
            view = itemView.findViewById(R.id.views);
            viewall = itemView.findViewById(R.id.viewall);
            status = itemView.findViewById(R.id.status);
            date = itemView.findViewById(R.id.date);
            container = itemView.findViewById(R.id.container);
            kind = itemView.findViewById(R.id.kind);
            ptitle = itemView.findViewById(R.id.ptitle);
            pimage = itemView.findViewById(R.id.pimage);
            pimage2 = itemView.findViewById(R.id.pimage2);
            channel = itemView.findViewById(R.id.channel);
            newviews = itemView.findViewById(R.id.newviews);
            pimagelink = itemView.findViewById(R.id.pimagelink);
        }
    }

    /**
     * Sends the like or unlike action as query parameters on a GET request; AsyncHttpClient runs
     * it in the background, and the reply and any failure are discarded, so the caller never
     * learns the outcome.
     */
    public void Likes(String name, String email, String country, String uid, String action) {
        String url = SERVER.URL() + "like_con.php";

        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("action", action);

        AsyncHttpClient client = new AsyncHttpClient();
        // Passing the context tags the request so it can be cancelled together with other requests
        // for the same context.
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final String result = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Records a share of video uid from channel puid as a fire-and-forget GET, with no result
     * reported back.
     */
    public void Share(String name, String email, String country, String uid, String puid) {
        String url = SERVER.URL() + "share_con.php";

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


    /**
     * The uid is sent twice, once in the hand-built URL and once as the "puid" parameter; for uid
     * "abc" the request goes to news_views_con.php?uid=abc with puid, name, email and country
     * added to the query string.
     */
    public void Views(String uid, String name, String email, String country) {
        String url = SERVER.URL() + "news_views_con.php?uid=" + uid+"";

        RequestParams params = new RequestParams();
        params.put("puid", uid);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);

        final AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Same request shape as Views, sent to the program video views endpoint; the response text is
     * converted to a string and then not used.
     */
    public void ProgramViews(String uid, String name, String email, String country) {
        String url = SERVER.URL() + "program_video_views_con.php?uid=" + uid+"";

        RequestParams params = new RequestParams();
        params.put("puid", uid);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
