/*
 * Binds a list of VideoListModel items to cards in a RecyclerView, showing title, relative publish
 * time, view, like, share and comment counts, a live badge, a countdown to an event date and one
 * tag per language. Each row also copies the item's fields into its own TextViews, and the click
 * handlers read those values back to build intent extras for a player, the Secure access screen, a
 * program's video list or the comments screen. Like and share counts are kept in the "LTMLive2"
 * SharedPreferences under keys built from the item uid, merged with the server counts during
 * binding, and reported to the server with fire-and-forget GET requests. The user's name, country
 * and email are read from the same preferences in the constructor and sent with those requests.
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
import android.view.MotionEvent;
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
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mobile.ltmlive.Comments;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.NetworkUtil;
import com.mobile.ltmlive.NewsPlayer;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.Secure;
import com.mobile.ltmlive.Player;
import com.mobile.ltmlive.VideoList;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Adapter for the news and program list. Besides the list data it keeps row-independent scratch
 * fields (like and share counts, countdown parts) that every bind and click overwrites, so they
 * only hold meaning for the row that last set them.
 */
public class NewsProgramAdapter extends RecyclerView.Adapter<NewsProgramAdapter.ViewHolder>{

    /**
     * Starts as an empty list so getItemCount is safe before assignment; the constructor replaces
     * it with the caller's list, and rows index into it by adapter position.
     */
    List<VideoListModel> data = Collections.emptyList();
    LayoutInflater layoutInflater;

    RequestQueue requestQueue = null;

    Context context;

    /**
     * Static, so the values are shared by every instance of this adapter; each new adapter
     * overwrites them from preferences, and Likes and Share send them as the user identity.
     */
    static String name, email, country, phone;

    Animation animation_pop;

    ArrayList<String> array;

    /**
     * Static selection state that each constructor resets to no checkbox and position 0.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;

    /**
     * lk and sh are working copies of the current row's like and share counts; bind sets them from
     * server and stored values and the click handlers recompute them before use.
     */
    long comt, lk, sh;

    SharedPreferences sp;

    AlertDialog alertDialog, detilDialog;

    ProgressDialog progressDialog;

    MaterialDialog materialDialog;

    /**
     * Keeps the context for inflating, loading images, starting activities and reading
     * preferences; data is used as given and read on every bind.
     */
    public NewsProgramAdapter(Context context, List<VideoListModel> data) {

        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
        this.lastchecked = null;
        this.lastcheckedpos = 0;
        // Loaded once and shared by the like buttons of all rows that are not currently liked.
        animation_pop = AnimationUtils.loadAnimation(context, R.anim.infinite_popup);
        array = new ArrayList<>();

        // All local state of this adapter lives in this private preferences file: user identity,
        // the access code, and per-item like status and counts.
        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");

    }

    @Override
    public NewsProgramAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; attaching here would
        // add it twice.
        View view = layoutInflater.inflate(R.layout.list_news_programs_1, parent, false);
        NewsProgramAdapter.ViewHolder viewHolder = new NewsProgramAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Countdown parts for the current row's event date, set in onBindViewHolder and read later in
     * the same bind; as fields, they keep the previous row's values when the event date fails to
     * parse.
     */
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    Date endd;


    @Override
    public void onBindViewHolder(final NewsProgramAdapter.ViewHolder holder, final int position) {

        // The model at this position; the listeners below capture it, so a click acts on the item
        // that was bound last to this holder.
        final VideoListModel current = data.get(position);

        // These TextViews mirror the model's fields so the click listeners can read values such as
        // link, uid and privacy back from the row when they build intents.
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());


        holder.uid.setText(current.getUid());
        holder.status.setText(current.getStatus());
        holder.description.setText(current.getDescription());
        holder.imagelink.setText(current.getImage());
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        holder.category.setText(current.getCat());
        holder.multi.setText(current.getMulti());
        holder.languages.setText(current.getLanguages());
        holder.kind.setText(current.getKind());

        holder.ptitle.setText(current.getPtitle());
        holder.pimage.setText(current.getPimage());


        holder.newviews.setText(current.getView());

        holder.sharecount.setText(current.getShareCount());
        holder.event.setText(current.getEvent());
        holder.eventdate.setText(current.getEventdate());
        holder.privacy.setText(current.getPrivacy());
        holder.pass.setText(current.getPass());

        // Converts the stored date string to epoch milliseconds with
        // CommentAdapter.timeStringToMilis, then PrettyTime turns it into a relative phrase such
        // as "3 hours ago". An empty date leaves the date text unchanged.
        if(!current.getDate().equals("")){
            String dates = current.getDate();
            long ago = CommentAdapter.timeStringToMilis(dates);

            PrettyTime prettyTime = new PrettyTime();
            String ag = prettyTime.format(new Date(ago));
            holder.date.setText(ag);
        }


        // Stays 0 when there is no event date, which hides the countdown further down.
        long remTime = 0;
        if(!current.getEventdate().equals("")){

            // Day-month-year and hours:minutes with no seconds; a single M accepts a month number
            // with or without a leading zero.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm");

            //currentTime
            DateTime currentDateTime = new DateTime();
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd-M-yyyy HH:mm");
            // Current time is taken in the Africa/Lagos zone and formatted as wall-clock text,
            // then parsed back with sdf in the device zone exactly like the event date. Both
            // values therefore go through the same zone, so the difference treats the event date
            // as Lagos local time no matter where the device is.
            DateTime nigeriaDateTime = currentDateTime.withZone(DateTimeZone.forID("Africa/Lagos"));
            String nigeria_string = nigeriaDateTime.toString(formatter);


            // End Date
            try {

                // Parsing the formatted "now" also drops seconds, so both ends of the difference
                // are whole minutes.
                Date startDate = sdf.parse(nigeria_string.toString());
                Date endDate = sdf.parse(current.getEventdate());

                // Milliseconds until the event; negative once the event time has passed.
                long different = endDate.getTime() - startDate.getTime();

                System.out.println("startDate : " + startDate);
                System.out.println("endDate : "+ endDate);
                System.out.println("different : " + different);

                endd = endDate;




                // Splits the difference into days, hours and minutes by successive division and
                // remainder. Example: 90,061,000 ms gives 1 day (86,400,000), leaving 3,661,000
                // for 1 hour, leaving 61,000 for 1 minute and 1 second.
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                elapsedDays = different / daysInMilli;
                different = different % daysInMilli;

                elapsedHours = different / hoursInMilli;
                different = different % hoursInMilli;

                elapsedMinutes = different / minutesInMilli;
                different = different % minutesInMilli;

                long elapsedSeconds = different / secondsInMilli;

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only used as a positive-or-not test. Java integer division truncates toward zero, so
            // every part has the same sign as the difference: a future event gives a positive sum,
            // and a past one gives zero or less, e.g. -90 seconds gives 0 + 0 + -1 = -1.
            remTime = elapsedDays + elapsedHours + elapsedMinutes;

        }


        // Empty or missing view counts clear the label; otherwise the value must be digits only
        // for Long.parseLong.
        if(current.getView() == null || current.getView().equals("")){
            holder.view.setText("");
        }else {
            long views = Long.parseLong(current.getView());

            // Formats with the default locale's digit grouping, e.g. 12345 becomes "12,345" in an
            // English locale.
            NumberFormat lf = NumberFormat.getInstance();
            String results = lf.format(views);
            lf.setMinimumFractionDigits(0);


            if(current.getId() != null){
                // Counts of 0 or 1 show no views label, and the divider next to it is hidden as
                // well.
                if (views <= 1){
                    holder.view.setText("");
                    holder.divider.setVisibility(View.GONE);
                }
                else{
                    holder.view.setText(results + " views");
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }

        }

        if(current.getId()!= null){
            // Only items flagged "Yes" for multiple languages, with a non-empty languages string,
            // get language tags and a tag click handler.
            if(current.getMulti().equals("Yes")){
                if(!current.getLanguages().equals("")){
                    ArrayList<String> array = new ArrayList<>();
                    // each entry is "name#@language#@link"
                    String[] items = current.getLanguages().split(",");

                    // Cleared first because the holder is recycled; without this, tags from the
                    // previously bound item would remain.
                    holder.tag.removeAll();
                    int p = 0;
                    // Each comma-separated entry is split on "#@" and its second part becomes the
                    // tag label, e.g. "x#@French#@y" adds a tag "French". Every entry must have at
                    // least two parts or elements[1] throws.
                    for (int s=0; s<items.length; s++){
                        String stoken = items[p];
                        String[] elements = stoken.split("#@");
                        String name = elements[0];
                        String lang = elements[1];
                        array.add(lang);
                        Tag tag = new Tag(lang);
                        holder.tag.addTag(tag);


                        if(p<items.length){
                            p++;
                        }
                    }

                    // On a tag click the languages string is scanned again to find the link for
                    // the chosen language, and playback starts with that link instead of the row's
                    // default one.
                    holder.tag.setOnTagClickListener(new TagView.OnTagClickListener() {
                        @Override
                        public void onTagClick(Tag tag, int position) {
                            String extra = tag.text.toString();

                            String link = "";

                            String[] entries = current.getLanguages().split(",");
                            int h = 0;
                            // If several entries carry the same language the last one's link wins;
                            // if none matches, link stays empty.
                            for (int g=0; g<entries.length; g++){
                                String stokeni = entries[h];
                                String[] elementsi = stokeni.split("#@");
                                String namei = elementsi[0];
                                String langi = elementsi[1];

                                if(langi.equals(extra)){
                                    link = elementsi[2];
                                }

                                if(h<entries.length){
                                    h++;
                                }
                            }

                            // View.findViewById returns the view itself when its own id matches,
                            // so each lookup here just yields the holder's field; the values come
                            // from whatever this row last bound.
                            TextView link2 = holder.link.findViewById(R.id.link);
                            TextView puid = holder.puid.findViewById(R.id.puid);
                            TextView uid = holder.uid.findViewById(R.id.uid);
                            TextView title = holder.title.findViewById(R.id.title3);
                            TextView views = holder.view.findViewById(R.id.views);
                            TextView likec = holder.likecount.findViewById(R.id.likecount);
                            TextView commentc = holder.commentcount.findViewById(R.id.commentcount);
                            TextView sharec = holder.sharecount.findViewById(R.id.sharecount);
                            TextView logo = holder.imagelink.findViewById(R.id.image);
                            TextView dat = holder.date.findViewById(R.id.date);
                            TextView desc = holder.description.findViewById(R.id.description);
                            TextView eevent = holder.event.findViewById(R.id.event);
                            TextView eeventdate = holder.eventdate.findViewById(R.id.eventdate);
                            TextView priv= holder.privacy.findViewById(R.id.privacy);
                            TextView passc = holder.pass.findViewById(R.id.pass);

                            TextView multii = holder.multi.findViewById(R.id.multi2);
                            TextView langu = holder.languages.findViewById(R.id.languages);
                            TextView newviewss = holder.newviews.findViewById(R.id.newviews);

                            String pui = puid.getText().toString();

                            // Items marked "Secure" open the player only when the stored access
                            // code equals the item's pass followed by "Event", e.g. pass "1234"
                            // needs "1234Event"; otherwise the Secure screen is opened with the
                            // same extras.
                            if(priv.getText().toString().equals("Secure")){
                                String accessCode = sp.getString("accessCode", "");


                                if(accessCode.equals(passc.getText().toString()+"Event")){

                                    Intent intent = new Intent(context, NewsPlayer.class);
                                    intent.putExtra("uid", uid.getText().toString().trim());
                                    intent.putExtra("puid", puid.getText().toString().trim());
                                    intent.putExtra("link", link);
                                    intent.putExtra("title", title.getText().toString().trim());
                                    intent.putExtra("view", newviewss.getText().toString().trim());
                                    intent.putExtra("likecount", likec.getText().toString().trim());
                                    intent.putExtra("commentcount", commentc.getText().toString().trim());
                                    intent.putExtra("sharecount", sharec.getText().toString().trim());
                                    intent.putExtra("logo", logo.getText().toString().trim());
                                    intent.putExtra("description", desc.getText().toString().trim());
                                    intent.putExtra("date", dat.getText().toString().trim());
                                    intent.putExtra("pass", passc.getText().toString().trim());
                                    // NEW_TASK lets startActivity succeed even when the context is
                                    // not an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                                    intent.putExtra("multi", multii.getText().toString().trim());
                                    intent.putExtra("languages", langu.getText().toString().trim());
                                    // "tag" set to "yes" marks a launch from a language tag, where
                                    // link is the chosen language's link rather than the row's
                                    // link.
                                    intent.putExtra("type", "news");
                                    intent.putExtra("tag", "yes");
                                    context.startActivity(intent);

                                }else{

                                    // Same extras as the player launch, so the Secure screen
                                    // receives everything it needs to continue to playback after
                                    // access is granted.
                                    Intent intent = new Intent(context, Secure.class);
                                    intent.putExtra("uid", uid.getText().toString().trim());
                                    intent.putExtra("puid", puid.getText().toString().trim());
                                    intent.putExtra("link", link);
                                    intent.putExtra("title", title.getText().toString().trim());
                                    intent.putExtra("view", newviewss.getText().toString().trim());
                                    intent.putExtra("likecount", likec.getText().toString().trim());
                                    intent.putExtra("commentcount", commentc.getText().toString().trim());
                                    intent.putExtra("sharecount", sharec.getText().toString().trim());
                                    intent.putExtra("logo", logo.getText().toString().trim());
                                    intent.putExtra("description", desc.getText().toString().trim());
                                    intent.putExtra("date", dat.getText().toString().trim());
                                    intent.putExtra("pass", passc.getText().toString().trim());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                                    intent.putExtra("multi", multii.getText().toString().trim());
                                    intent.putExtra("languages", langu.getText().toString().trim());
                                    intent.putExtra("type", "news");
                                    intent.putExtra("tag", "yes");
                                    context.startActivity(intent);
                                }
                            }else {
                                // For items not marked Secure, a tag click opens the player only
                                // when the item has no category; with a category it does nothing.
                                String cat = ((TextView) holder.category.findViewById(R.id.category)).getText().toString();

                                if(cat.equals("")){
                                    Intent intent = new Intent(context, NewsPlayer.class);
                                    intent.putExtra("uid", uid.getText().toString().trim());
                                    intent.putExtra("puid", puid.getText().toString().trim());
                                    intent.putExtra("link", link);
                                    intent.putExtra("title", title.getText().toString().trim());
                                    intent.putExtra("view", newviewss.getText().toString().trim());
                                    intent.putExtra("likecount", likec.getText().toString().trim());
                                    intent.putExtra("commentcount", commentc.getText().toString().trim());
                                    intent.putExtra("sharecount", sharec.getText().toString().trim());
                                    intent.putExtra("logo", logo.getText().toString().trim());
                                    intent.putExtra("description", desc.getText().toString().trim());
                                    intent.putExtra("date", dat.getText().toString().trim());
                                    intent.putExtra("pass", passc.getText().toString().trim());

                                    intent.putExtra("multi", multii.getText().toString().trim());
                                    intent.putExtra("languages", langu.getText().toString().trim());
                                    intent.putExtra("type", "news");
                                    intent.putExtra("tag", "yes");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }

                        }
                    });
                }
            }
        }


        if (current.getId()!= null){
            // Program items show a channel strip with the parent channel's image and a button that
            // opens that channel's video list; all other kinds hide the strip.
            if(current.getKind().equals("programs")){
                holder.channel.setVisibility(View.VISIBLE);

                // thumbnail(0.01f) first shows a copy of the image at 1% of its size while the
                // full one loads.
                Glide.with(context.getApplicationContext()).load(current.getPimage())
                        .thumbnail(0.01f)
                        .into(holder.pimage2);


                holder.tag2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView puid = holder.puid.findViewById(R.id.puid);
                        TextView cover = holder.pimage.findViewById(R.id.pimage);

                        Intent intent = new Intent(context, VideoList.class);
                        // The parent id (puid) is passed under the key "uid", since VideoList is
                        // opened for the channel rather than for this item.
                        intent.putExtra("uid", puid.getText().toString().trim());
                        intent.putExtra("cover", cover.getText().toString().trim());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

            }else {
                holder.channel.setVisibility(View.GONE);
            }
        }


        String status = current.getStatus();
        if(current.getId() != null){
            // If Comment Exists
            if(!current.getCommentCount().equals("") && !current.getCommentCount().equals("0")){

                long comments = Long.parseLong(current.getCommentCount());
                if(comments > 0){
                    holder.commentCount1.setVisibility(View.VISIBLE);
                }

                holder.commentCount1.setText(current.getCommentCount());
            }


            // The live badge is shown only for status "on", and never for "Href" items, which are
            // web links.
            if(status.equals("on")){

                if(current.getPuid().equals("Href")){
                    holder.live.setVisibility(View.GONE);
                }else {
                    holder.live.setVisibility(View.VISIBLE);
                }

            }else{
                holder.live.setVisibility(View.GONE);
            }
            
        }else{
            holder.live.setVisibility(View.GONE);
        }

        if(current.getId() != null){

            String puid = current.getPuid();
            String uid = current.getUid();

            String mult = current.getMulti();

            // The multi-language container is shown only when the item is flagged "Yes".
            if(mult.equals("Yes")){
                holder.multi_con.setVisibility(View.VISIBLE);
            }else {
                holder.multi_con.setVisibility(View.GONE);
            }

                // Liked state is stored under the bare uid: "" for never touched, "true" for
                // liked, "false" for unliked by the click handler. Both "" and "false" show the
                // outline heart with the pop animation.
                String like_status = sp.getString(uid, "");

                if(like_status.equals("")){
                    holder.like.setImageResource(R.drawable.loveb);
                    holder.like.setAnimation(animation_pop);
                } else if (like_status.equals(true+"")) {
                    holder.like.setImageResource(R.drawable.lover);
                }else {
                    holder.like.setImageResource(R.drawable.loveb);
                    holder.like.setAnimation(animation_pop);
                }

                // Locally stored like count, which can be ahead of the server value after the user
                // liked the item on this device.
                long lk2 = sp.getInt(uid+"like", 0);

                // An empty server count is treated as 0 so parseLong is not given an empty string.
                lk = current.getLikeCount().equals("") ? 0 : Long.parseLong(current.getLikeCount());


                // Example: server 5 and stored 7 shows "7 likes"; server 9 and stored 7 takes the
                // else branch, which stores 9 and shows "9 likes". Either way the larger value is
                // displayed.
                if(lk2 >= lk){ //the stored count is not behind the server count
                    lk = lk2;
                    if(lk2 > 1){
                        holder.likeCount1.setText(lk2 + " likes");
                    }else if (lk2 == 1){
                        holder.likeCount1.setText(lk2 + " like");
                    }else {
                        holder.likeCount1.setText("");
                    }
                }
                else{
                    SharedPreferences.Editor likeediter = sp.edit();
                    // Stored as int, so counts are assumed to fit in an int.
                    likeediter.putInt(uid+"like", (int) lk);
                    likeediter.commit();

                    if(lk > 1){
                        holder.likeCount1.setText(lk+" likes");
                    }else if (lk == 1){
                        holder.likeCount1.setText(lk+" like");
                    }else {
                        holder.likeCount1.setText("");
                    }
                }



            // Locally stored share count, merged with the server count below the same way as
            // likes.
            int sh2 = sp.getInt(uid+"share", 0);


            // Unlike the like count, an empty value is not mapped to 0 here, so getShareCount must
            // hold digits only.
            sh = Long.parseLong(current.getShareCount());

            if(sh2 >= sh){ //the stored count is not behind the server count
                sh = sh2;
                // A count below 1 hides the share label entirely.
                if (sh2 < 1){
                    holder.sharecount.setVisibility(View.GONE);
                }
                else{
                    holder.sharecount.setVisibility(View.VISIBLE);

                    // Counts above 999 are capped in the label as "999+", e.g. 1500 shows "999+";
                    // the full number stays in sh.
                    if(sh > 999){
                        holder.sharecount.setText("999+");
                    }else{
                        holder.sharecount.setVisibility(View.VISIBLE);

                        String share = String.valueOf(sh);
                        holder.sharecount.setText(share);
                    }
                }
            }
            else{
                if(sh<1){
                    holder.sharecount.setVisibility(View.GONE);

                }else {
                    holder.sharecount.setVisibility(View.VISIBLE);

                    if(sh > 999){
                        holder.sharecount.setText("999+");
                    }else {
                        String share = String.valueOf(sh);
                        holder.sharecount.setText(share);
                    }
                }

                // The server count is ahead of the stored count here, so it replaces the stored
                // value.
                SharedPreferences.Editor shareediter = sp.edit();
                shareediter.putInt(uid+"share", (int) sh);
                shareediter.commit();

            }


            // News and program items both show the thumbnail and the gallery area; news also hides
            // the gallery count and uses the play icon as the action image. Later branches on puid
            // can override these settings.
            if(current.getKind().equals("news")){
                holder.actionCount.setVisibility(View.GONE);
                Glide.with(context.getApplicationContext()).load(R.drawable.play1).into(holder.actionImage);

                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);

            }else if (current.getKind().equals("programs")){
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
            }


            // puid holds the content type here: "Href" web link, "Video", "Text" or "Image". Each
            // type sets its own icons and hides or shows the thumbnail, gallery area and count.
            if(puid.equals("Href")){
                holder.live.setVisibility(View.GONE);

                Glide.with(context.getApplicationContext()).load(R.drawable.web2).into(holder.action_icon);

                holder.thumb.setVisibility(View.VISIBLE);

                holder.gallery_con.setVisibility(View.VISIBLE);
                holder.actionCount.setVisibility(View.GONE);

                Glide.with(context.getApplicationContext()).load(R.drawable.link).into(holder.actionImage);


            }else if(puid.equals("Video")) {

                // A video with a category hides the thumbnail and gallery area; one without a
                // category shows them with a play icon.
                String category = current.getCat();
                if(category.equals("")){
                    /*Video*/
                    holder.actionCount.setVisibility(View.GONE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.play1).into(holder.actionImage);
                    holder.thumb.setVisibility(View.VISIBLE);

                    holder.gallery_con.setVisibility(View.VISIBLE);

                }else {
                    holder.thumb.setVisibility(View.GONE);
                    holder.gallery_con.setVisibility(View.GONE);

                }
            }else if(puid.equals("Text")){
                /*Text*/

                holder.action_title.setText("VIEW");
                // Text items keep the thumbnail, use the read icon and hide the gallery area.
                Glide.with(context.getApplicationContext()).load(R.drawable.read2).into(holder.action_icon);
                holder.thumb.setVisibility(View.VISIBLE);

                holder.gallery_con.setVisibility(View.GONE);

            }else if(puid.equals("Image")){
                /*Image*/
                Glide.with(context.getApplicationContext()).load(R.drawable.image).into(holder.action_icon);

                holder.thumb.setVisibility(View.VISIBLE);

                holder.gallery_con.setVisibility(View.VISIBLE);

                holder.actionCount.setVisibility(View.VISIBLE);
                // Shows the number of extra images, e.g. a gallery value of 4 shows "+4".
                holder.actionCount.setText("+"+current.getGallery());

                Glide.with(context.getApplicationContext()).load(R.drawable.image).into(holder.actionImage);


            }


            // The countdown uses the largest non-zero unit only: 2 days shows "2 days to go", 0
            // days and 1 hour shows "1 hour to go", 0 days, 0 hours and 5 minutes shows "5 minutes
            // to go". Without an event date, or once it has passed (remTime not positive), the
            // label and its divider are hidden.
            if(current.getEventdate().equals("")){
                holder.divider2.setVisibility(View.GONE);
                holder.datetogo.setVisibility(View.GONE);
            }else{
                if(remTime > 0){
                    holder.divider2.setVisibility(View.VISIBLE);
                    holder.datetogo.setVisibility(View.VISIBLE);

                    // Cleared first so a recycled row never keeps an older countdown text.
                    holder.datetogo.setText("");

                    if(elapsedDays < 1){
                        if(elapsedHours < 1){
                            if(elapsedMinutes >= 1){
                                if(elapsedMinutes > 1){
                                    holder.datetogo.setText(elapsedMinutes + " minutes to go");
                                    holder.divider2.setVisibility(View.VISIBLE);
                                }else {
                                    holder.datetogo.setText(elapsedMinutes + " minute to go");
                                    holder.divider2.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            if(elapsedHours > 1){
                                holder.datetogo.setText(elapsedHours + " hours to go");
                                holder.divider2.setVisibility(View.VISIBLE);
                            }else {
                                holder.datetogo.setText(elapsedHours + " hour to go");
                                holder.divider2.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        if(elapsedDays > 1){
                            holder.datetogo.setText(elapsedDays + " days to go");
                            holder.divider2.setVisibility(View.VISIBLE);
                        }else {
                            holder.datetogo.setText(elapsedDays + " day to go");
                            holder.divider2.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    holder.divider2.setVisibility(View.GONE);
                    holder.datetogo.setVisibility(View.GONE);
                }
            }

        }else {
            // Items without an id only get the liked icon state; counts, badges and type-specific
            // icons are left as they were.
            String puid = current.getPuid();
            String uid = current.getUid();

            String like_status = sp.getString(uid, "");

            if(like_status.equals("")){
                holder.like.setImageResource(R.drawable.loveb);
                holder.like.setAnimation(animation_pop);
            } else if (like_status.equals(true+"")) {
                holder.like.setImageResource(R.drawable.lover);
            }else {
                holder.like.setImageResource(R.drawable.loveb);
                holder.like.setAnimation(animation_pop);
            }
        }


        // Returns false so the touch is not consumed and the thumbnail's click listener below
        // still fires.
        holder.thumb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                TextView u2 = holder.uid.findViewById(R.id.uid);
                TextView t = holder.title.findViewById(R.id.title3);

                String kind = ((TextView) holder.kind.findViewById(R.id.kind)).getText().toString();

                int action = event.getAction();
                kind.contains("news");

                return false;
            }
        });


        // Toggles the like for this row: updates the heart and count label, stores the new state
        // and count locally, and reports the action to the server.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TextView likeCount = holder.likeCount1.findViewById(R.id.likecount1);
                ImageButton like = holder.like.findViewById(R.id.like);

                final String uid = ((TextView) holder.uid.findViewById(R.id.uid)).getText().toString();

                // The count starts from the server value and is raised to the stored count,
                // because the stored value includes likes and unlikes made on this device since
                // the list was loaded.
                if(current.getLikeCount().equals("")){
                    lk = 0;
                }else{
                    lk = Long.parseLong(current.getLikeCount());
                }
                lk = Math.max(lk, sp.getInt(uid+"like", 0));

                NetworkUtil networkUtil = new NetworkUtil(context);
                String type = networkUtil.getConnectivityStatus();
                // With no connection nothing changes: the state is neither toggled locally nor
                // sent.
                if(type.equals("none")){
                    Message.message(context, "No internet");
                }
                else{
                    Animation popup = AnimationUtils.loadAnimation(context, R.anim.popup);

                    likeCount.setAnimation(popup);
                    like.setAnimation(popup);

                    String like_status = sp.getString(uid, "");

                    // First like on this device: the count goes up by one, e.g. 4 becomes "5
                    // likes", and both the "true" state and the new count are stored before the
                    // request is sent.
                    if(like_status.equals("")){
                        holder.like.setImageResource(R.drawable.lover);

                        Message.message(context, "Liked");

                        lk = lk + 1;
                        if(lk > 1){
                            likeCount.setText(lk + " likes");
                        }else if (lk == 1){
                            likeCount.setText(lk + " like");
                        }else {
                            likeCount.setText("");
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, true+"");
                        editor.putInt(uid+"like", (int) lk);
                        editor.commit();

                        Likes(name, email, country, uid, "true");

                    }else if (like_status.equals(true+"")) {

                        Message.message(context, "Unliked");

                        like.setImageResource(R.drawable.loveb);
                        holder.like.setAnimation(animation_pop);

                        Likes(name, email, country, uid, "false");

                        lk = lk - 1;
                        if(lk > 1){
                            likeCount.setText(lk + " likes");
                        }else if (lk == 1){
                            likeCount.setText(lk + " like");
                        }else {
                            likeCount.setText("");
                        }

                        // The stored count never goes below zero, e.g. a displayed 0 minus one
                        // shows an empty label and stores 0.
                        long lk3;
                        if(lk < 0){
                            lk3 = 0;
                        }else {
                            lk3 = lk;
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, false+"");
                        editor.putInt(uid+"like", (int) lk3);
                        lk = lk3;
                        editor.commit();

                    }else {

                        Message.message(context, "Liked");

                        like.setImageResource(R.drawable.lover);

                        Likes(name, email, country, uid, "true");

                        lk = lk + 1;
                        if(lk > 1){
                            likeCount.setText(lk + " likes");
                        }else if (lk == 1){
                            likeCount.setText(lk + " like");
                        }else {
                            likeCount.setText("");
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(uid, true+"");
                        editor.putInt(uid+"like", (int) lk);
                        editor.commit();

                    }
                }

            }
        });


        // Raises the local share count, reports the share to the server and opens the system share
        // sheet with a text containing the item title and a web link built from its uid.
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = ((TextView) holder.uid.findViewById(R.id.uid)).getText().toString();
                NetworkUtil networkUtil = new NetworkUtil(context);
                String type = networkUtil.getConnectivityStatus();
                if(type.equals("none")){
                    Message.message(context, "No internet");
                }
                else{
                    Animation popup = AnimationUtils.loadAnimation(context, R.anim.popup);

                    // Only the stored count is raised, not the server count from the model, e.g. a
                    // stored 0 becomes 1.
                    long share = sp.getInt(uid + "share", 0) + 1;
                    if(share < 1){
                        holder.sharecount.setVisibility(View.GONE);

                    }else {
                        holder.sharecount.setVisibility(View.VISIBLE);

                        // Above 999 the label shows "999+" and the real count is still stored.
                        if(share > 999){
                            holder.sharecount.setText("999+");

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid + "share", (int) share);
                            editor.commit();
                        }else {
                            String shareText = String.valueOf(share);
                            holder.sharecount.setText(shareText);

                            sh = share;

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid + "share", (int) share);
                            editor.commit();

                        }
                    }


                    // Sent with an empty puid, so the request carries only the identity and the
                    // item uid.
                    Share(name, email, country, uid, "");

                    // The link path differs for programs and news; items of any other kind send
                    // the request but open no share sheet.
                    if(current.kind.equals("programs")){
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub");
                        intent.putExtra(Intent.EXTRA_TEXT,"Click here to watch " +
                                current.getTitle()+ " http://streamhub.example/video?v="+uid +
                                ". You can also download the StreamHub mobile app from the App Store " +
                                "https://apps.apple.com/us/app/streamhub/id0000000000?ls=1 or Google Play Store https://goo.gl/Zww1Ap");
                        intent.setType("text/plain");
                        context.startActivity(intent);
                    }else if (current.kind.equals("news")){
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub");
                        intent.putExtra(Intent.EXTRA_TEXT,"Click here to watch " +
                                current.getTitle()+ " http://streamhub.example/news?v="+uid +
                                ". You can also download the StreamHub mobile app from the App Store " +
                                "https://apps.apple.com/us/app/streamhub/id0000000000?ls=1 or Google Play Store https://goo.gl/Zww1Ap");
                        intent.setType("text/plain");
                        context.startActivity(intent);
                    }



                }
            }
        });

        // Opens the comments screen for this row's uid and title.
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title3);

                Intent intent = new Intent(context, Comments.class);
                intent.putExtra("uid", uid.getText().toString());
                intent.putExtra("title", title.getText().toString());

                context.startActivity(intent);

            }
        });

        // Loads the row image into the thumbnail, starting with a 1% size preview.
        Glide.with(context.getApplicationContext()).load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);
        // Opens playback from the row's own link: programs go to Player with type "program",
        // everything else to NewsPlayer with type "news". Secure items without a matching access
        // code are sent to the Secure screen instead, and no category check applies here, unlike
        // the language tag path.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView link = holder.link.findViewById(R.id.link);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title3);
                TextView views = holder.view.findViewById(R.id.views);
                TextView likec = holder.likecount.findViewById(R.id.likecount);
                TextView commentc = holder.commentcount.findViewById(R.id.commentcount);
                TextView sharec = holder.sharecount.findViewById(R.id.sharecount);
                TextView logo = holder.imagelink.findViewById(R.id.image);
                TextView dat = holder.date.findViewById(R.id.date);
                TextView desc = holder.description.findViewById(R.id.description);
                TextView eevent = holder.event.findViewById(R.id.event);
                TextView eeventdate = holder.eventdate.findViewById(R.id.eventdate);
                TextView priv= holder.privacy.findViewById(R.id.privacy);
                TextView passc = holder.pass.findViewById(R.id.pass);

                TextView multi = holder.multi.findViewById(R.id.multi2);
                TextView languages = holder.languages.findViewById(R.id.languages);
                TextView newviewss = holder.newviews.findViewById(R.id.newviews);

                String puids = puid.getText().toString();

                if (current.getKind().equals("programs")){

                    Intent intent = new Intent(context, Player.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", newviewss.getText().toString().trim());
                    intent.putExtra("likecount", likec.getText().toString().trim());
                    intent.putExtra("commentcount", commentc.getText().toString().trim());
                    intent.putExtra("sharecount", sharec.getText().toString().trim());
                    intent.putExtra("logo", logo.getText().toString().trim());
                    intent.putExtra("description", desc.getText().toString().trim());
                    intent.putExtra("date", dat.getText().toString().trim());
                    intent.putExtra("pass", passc.getText().toString().trim());

                    intent.putExtra("multi", multi.getText().toString().trim());
                    intent.putExtra("languages", languages.getText().toString().trim());
                    intent.putExtra("type", "program");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }else{
                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", newviewss.getText().toString().trim());
                    intent.putExtra("likecount", likec.getText().toString().trim());
                    intent.putExtra("commentcount", commentc.getText().toString().trim());
                    intent.putExtra("sharecount", sharec.getText().toString().trim());
                    intent.putExtra("logo", logo.getText().toString().trim());
                    intent.putExtra("description", desc.getText().toString().trim());
                    intent.putExtra("date", dat.getText().toString().trim());
                    intent.putExtra("pass", passc.getText().toString().trim());

                    intent.putExtra("multi", multi.getText().toString().trim());
                    intent.putExtra("languages", languages.getText().toString().trim());
                    intent.putExtra("type", "news");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setClass changes only the target activity, so the Secure screen gets the
                    // same extras the player would have received.
                    if(priv.getText().toString().equals("Secure") && !sp.getString("accessCode", "").equals(passc.getText().toString()+"Event")){
                        intent.setClass(context, Secure.class);
                    }
                    context.startActivity(intent);
                }

            }
        });

        // Same behavior as a thumbnail click, so the action image and the thumbnail open the same
        // screen.
        holder.actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView link = holder.link.findViewById(R.id.link);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title3);
                TextView views = holder.view.findViewById(R.id.views);
                TextView likec = holder.likecount.findViewById(R.id.likecount);
                TextView commentc = holder.commentcount.findViewById(R.id.commentcount);
                TextView sharec = holder.sharecount.findViewById(R.id.sharecount);
                TextView logo = holder.imagelink.findViewById(R.id.image);
                TextView dat = holder.date.findViewById(R.id.date);
                TextView desc = holder.description.findViewById(R.id.description);
                TextView eevent = holder.event.findViewById(R.id.event);
                TextView eeventdate = holder.eventdate.findViewById(R.id.eventdate);
                TextView priv= holder.privacy.findViewById(R.id.privacy);
                TextView passc = holder.pass.findViewById(R.id.pass);

                TextView multi = holder.multi.findViewById(R.id.multi2);
                TextView languages = holder.languages.findViewById(R.id.languages);
                TextView newviewss = holder.newviews.findViewById(R.id.newviews);

                String puids = puid.getText().toString();

                if (current.getKind().equals("programs")){

                    Intent intent = new Intent(context, Player.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", newviewss.getText().toString().trim());
                    intent.putExtra("likecount", likec.getText().toString().trim());
                    intent.putExtra("commentcount", commentc.getText().toString().trim());
                    intent.putExtra("sharecount", sharec.getText().toString().trim());
                    intent.putExtra("logo", logo.getText().toString().trim());
                    intent.putExtra("description", desc.getText().toString().trim());
                    intent.putExtra("date", dat.getText().toString().trim());
                    intent.putExtra("pass", passc.getText().toString().trim());

                    intent.putExtra("multi", multi.getText().toString().trim());
                    intent.putExtra("languages", languages.getText().toString().trim());
                    intent.putExtra("type", "program");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }else{
                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", newviewss.getText().toString().trim());
                    intent.putExtra("likecount", likec.getText().toString().trim());
                    intent.putExtra("commentcount", commentc.getText().toString().trim());
                    intent.putExtra("sharecount", sharec.getText().toString().trim());
                    intent.putExtra("logo", logo.getText().toString().trim());
                    intent.putExtra("description", desc.getText().toString().trim());
                    intent.putExtra("date", dat.getText().toString().trim());
                    intent.putExtra("pass", passc.getText().toString().trim());

                    intent.putExtra("multi", multi.getText().toString().trim());
                    intent.putExtra("languages", languages.getText().toString().trim());
                    intent.putExtra("type", "news");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(priv.getText().toString().equals("Secure") && !sp.getString("accessCode", "").equals(passc.getText().toString()+"Event")){
                        intent.setClass(context, Secure.class);
                    }
                    context.startActivity(intent);
                }

            }
        });

    }

    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        FileOutputStream out = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            out = new FileOutputStream(file);
            // For PNG the quality argument is ignored, since PNG compression is lossless.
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
        // One row per model item.
        return data.size();
    }


    /**
     * Looks up every view of a row once when the row is inflated, so binding and the click
     * listeners reuse the references instead of searching the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView id;
        TextView uid;
        ImageView thumb;
        TextView puid;
        TextView imagelink;
        TextView link;
        TextView description;
        TextView view;
        TextView live;
        TextView divider, divider2;
        TextView datetogo;
        ImageView action_icon;
        TextView action_title;
        TextView status;
        TextView likecount, commentcount, sharecount, sharecount2, date;
        RelativeLayout container;
        TextView category;
        ImageButton shareBtn;
        TextView event, eventdate, privacy, pass, gallery;
        RelativeLayout gallery_con;

        TextView likeCount1, commentCount1;
        ImageView actionImage;
        TextView actionCount;
        ImageButton play;
        ImageButton like, commentBtn;
        ImageButton share;
        TextView comments;
        TextView views;
        TagView tag;
        Button tag2;

        LinearLayout multi_con;
        TextView multi, languages;
        TextView kind, ptitle, pimage;
        LinearLayout channel;
        TextView newviews;

        CircularImageView pimage2;

        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title3);
            id = itemView.findViewById(R.id.id);
            uid = itemView.findViewById(R.id.uid);
            thumb = itemView.findViewById(R.id.thumb);

            puid = itemView.findViewById(R.id.puid);
            imagelink = itemView.findViewById(R.id.image);
            link = itemView.findViewById(R.id.link);

            description = itemView.findViewById(R.id.description);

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
            sharecount2 = itemView.findViewById(R.id.sharecount2);

            category = itemView.findViewById(R.id.category);
            shareBtn = itemView.findViewById(R.id.shareBtn);

            event = itemView.findViewById(R.id.event);
            eventdate = itemView.findViewById(R.id.eventdate);
            privacy = itemView.findViewById(R.id.privacy);
            pass = itemView.findViewById(R.id.pass);

            gallery = itemView.findViewById(R.id.gallery);
            gallery_con = itemView.findViewById(R.id.gallery_con);

            likeCount1 = itemView.findViewById(R.id.likecount1);
            commentCount1 = itemView.findViewById(R.id.commentcount1);
            actionImage = itemView.findViewById(R.id.action_image);
            actionCount = itemView.findViewById(R.id.action_gallery_count);
            like = itemView.findViewById(R.id.like);
            commentBtn = itemView.findViewById(R.id.commentBtn);

            tag = itemView.findViewById(R.id.tag);
            tag2 = itemView.findViewById(R.id.tag2);

            // The container uses the layout id "multi", while the text field named multi uses
            // "multi2".
            multi_con = itemView.findViewById(R.id.multi);
            multi = itemView.findViewById(R.id.multi2);
            languages = itemView.findViewById(R.id.languages);
            kind = itemView.findViewById(R.id.kind);

            ptitle = itemView.findViewById(R.id.ptitle);
            pimage = itemView.findViewById(R.id.pimage);

            pimage2 = itemView.findViewById(R.id.pimage2);

            channel = itemView.findViewById(R.id.channel);

            newviews = itemView.findViewById(R.id.newviews);
        }
    }

    /**
     * Sends a GET to like_con.php with the user's identity, the item uid and the action ("true" to
     * like, "false" to unlike). The request runs asynchronously; the response body is read but not
     * used and failures are ignored, so the local like state is not rolled back if the request
     * fails.
     */
    public void Likes(final String name, String email, String country, final String uid, final String action){
        String url = SERVER.URL()+"like_con.php";

        RequestParams params = new RequestParams();
        params.put("name",name);
        params.put("country",country);
        params.put("email",email);
        params.put("uid",uid);
        params.put("action",action);

        AsyncHttpClient client = new AsyncHttpClient();
        // Passing the context ties the request to it in AsyncHttpClient, so requests can be
        // cancelled together for that context.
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


    /**
     * Sends a GET to share_con.php with the user's identity, the item uid and puid; both outcomes
     * are ignored, so a failed share is not retried and the local count stays raised.
     */
    public void Share(final String name, String email, String country, final String uid, String puid){
        String url = SERVER.URL()+"share_con.php";


        RequestParams params = new RequestParams();
        params.put("name",name);
        params.put("country",country);
        params.put("email",email);
        params.put("uid",uid);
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
     * Reports a news view: the uid goes into the URL query and again as the "puid" parameter,
     * together with the user's identity; results are ignored.
     */
    public void Views(String uid, String name, String email, String country){
        String url = SERVER.URL()+"news_views_con.php?uid="+uid;
        RequestParams params = new RequestParams();
        params.put("puid",uid);
        params.put("name",name);
        params.put("email",email);
        params.put("country",country);

        AsyncHttpClient client = new AsyncHttpClient();
        // Unlike Likes and Share, this request is not tied to a context.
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
     * Reports a program video view to program_video_views_con.php with the same parameters as
     * Views; the response body is read but not used and failures are ignored.
     */
    public void ProgramViews(String uid, String name, String email, String country){
        String url = SERVER.URL()+"program_video_views_con.php?uid="+uid;

        RequestParams params = new RequestParams();
        params.put("puid",uid);
        params.put("name",name);
        params.put("email",email);
        params.put("country",country);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

}
