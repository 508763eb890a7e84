/*
 * Binds a list of VideoListModel items into RecyclerView cards and sends taps on those cards to
 * other screens. onBindViewHolder copies each item's fields into the holder's TextViews. The tag
 * and container listeners later read those same views back to fill Intent extras, so a view's text
 * doubles as the item's data. Like and share counts are checked against SharedPreferences entries
 * keyed by the item's uid, and each like, share or thumbnail touch also sends a GET to the server
 * through Likes, Share or Views. Every such request carries the user's name, email and country,
 * which the constructor loads from preferences.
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
import com.mobile.ltmlive.Comments;
import com.mobile.ltmlive.ImageOnly;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.NetworkUtil;
import com.mobile.ltmlive.NewsPlayer;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.ReadMode;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.Secure;
import com.mobile.ltmlive.Web;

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
 * One adapter instance owns a single SharedPreferences handle and a set of scratch fields (lk, sh,
 * the elapsed* values) that every bound row writes into, so those fields describe whichever row
 * was bound or clicked last, not any particular row.
 */
public class IPPCAdapter extends RecyclerView.Adapter<IPPCAdapter.ViewHolder> {

    Context context;
    LayoutInflater layoutInflater;
    ArrayList<String> array;
    AlertDialog alertDialog;
    MaterialDialog materialDialog;
    /**
     * Private preferences file "LTMLive2". It holds the user profile read in the constructor plus
     * per-item keys: the bare uid maps to the like state "true" or "false", uid+"like" and
     * uid+"share" map to stored counts, and "accessCode" is checked when opening items marked
     * "Secure".
     */
    SharedPreferences sp;
    /**
     * Static, so these two values are shared by every adapter instance in the process; the
     * constructor resets both whenever a new adapter is built.
     */
    private static int lastcheckedpos = 0;
    private static CheckBox lastchecked = null;
    /**
     * Loaded once per adapter from R.anim.infinite_popup, and the same Animation object is set on
     * the like button of every row that shows the unliked heart.
     */
    Animation animation_pop;
    // initialise context and data
    public IPPCAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        // lastchecked and lastcheckedpos are static, so a new adapter clears whatever an earlier
        // instance left there.
        lastchecked = null;
        lastcheckedpos = 0;
        animation_pop = AnimationUtils.loadAnimation(context, R.anim.infinite_popup);
        array = new ArrayList<>();
        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        // name, country and email are static fields, so each new adapter overwrites the values for
        // all instances; a missing key yields the empty-string default. Likes, Share and Views
        // send these values with every request.
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");
    }
    /**
     * Although declared after the constructor, this initialiser runs before the constructor body,
     * so the empty list is replaced at once by the list passed in.
     */
    List<VideoListModel> data = Collections.emptyList();
    RequestQueue requestQueue = null;
    ProgressDialog progressDialog;
    AlertDialog detilDialog;
    static String name, country, email, phone;

    // Inflate the layout when viewholder created
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the root layout params of list_ippc are resolved against it.
        View view = layoutInflater.inflate(R.layout.list_ippc, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Looks up each view of one list_ippc row once, when the holder is created, so a recycled row
     * is rebound without repeating these lookups. Several TextViews here (link, puid, uid,
     * imagelink, pass, privacy, multi, languages, category, view2) carry item data that the click
     * listeners read back into Intent extras, besides whatever they display.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, puid, uid, link, description, view, status, live, divider, divider2,
                 imagelink, multi, event, eventdate, privacy, pass;
        /**
         * view2 receives the raw view-count string, while view receives the formatted label such
         * as "1,024 views"; the container tap forwards view2's text.
         */
        TextView  view2;
        LinearLayout multi_con;
        TextView date, languages;
        TextView id;

        ImageView thumb;
        TextView likecount, commentCount1, commentcount,  sharecount,  sharecount2, category;
        ImageButton like, commentBtn, shareBtn;
        TextView likeCount1, datetogo;
        ImageView actionImage, action_icon;
        TextView actionCount, action_title;
        /**
         * Shows one tag per language of a multi-language item; onBindViewHolder clears and refills
         * it on each bind.
         */
        TagView tag;
        CardView cardView;
        RelativeLayout container;
        TextView gallery;
        RelativeLayout gallery_con;
        ImageButton share, play;
        TextView comments, views;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title3);
            id = itemView.findViewById(R.id.id);
            uid = itemView.findViewById(R.id.uid);
            thumb = itemView.findViewById(R.id.thumb2);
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
            this.tag = itemView.findViewById(R.id.tag);
            multi_con = itemView.findViewById(R.id.multi);
            multi = itemView.findViewById(R.id.multi2);
            languages = itemView.findViewById(R.id.languages);
            view2 = itemView.findViewById(R.id.view2);

        }
    }

    /**
     * Fills one row in stages: copy the raw fields into TextViews, derive the relative date, the
     * event countdown parts and the view label, check the like and share counts against
     * preferences and pick icons by puid type, then install listeners. Each listener captures this
     * holder and this current item, and each bind replaces the listeners from the row's previous
     * item.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        VideoListModel current = data.get(position);
        // The tag and container listeners read these texts back when building extras, so they are
        // set here before any listener is installed.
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
        if (current.getLikeCount() == "") {
            current.getLikeCount();
        }
        holder.sharecount.setText(current.getShareCount());
        holder.event.setText(current.getEvent());
        holder.eventdate.setText(current.getEventdate());
        holder.privacy.setText(current.getPrivacy());
        holder.pass.setText(current.getPass());
        holder.view2.setText(current.getView());
        // getDate() must not be null. A non-empty value is turned into epoch milliseconds by
        // CommentAdapter.timeStringToMilis and then formatted by PrettyTime relative to now,
        // giving a phrase such as "3 hours ago" in an English locale.
        if (!current.getDate().equals("")) {
            Long time = CommentAdapter.timeStringToMilis(current.getDate());
            PrettyTime prettyTime = new PrettyTime();
            String ago = prettyTime.format(new Date(time));
            holder.date.setText(ago);

        }
       // Remains 0 when the item has no event date; the countdown block further down shows only
       // when this ends up positive.
       long diff = 0;
        if (!current.getEventdate().equals("")) {

            // Both the current time and the event date pass through the same "dd-M-yyyy HH:mm"
            // pattern. "Now" is rendered as Africa/Lagos wall-clock time by Joda, and then both
            // strings are parsed by SimpleDateFormat in the device zone. The difference therefore
            // compares the event time with Lagos time, and both sides are cut to whole minutes
            // because the pattern has no seconds.
            SimpleDateFormat format = new SimpleDateFormat("dd-M-yyyy HH:mm");

            DateTime dt = new DateTime();
            DateTimeFormatter fmt = DateTimeFormat.forPattern("dd-M-yyyy HH:mm");
            DateTime jodatime = dt.withZone(DateTimeZone.forID("Africa/Lagos"));
            String strCurrentTime = jodatime.toString(fmt);

            try {
                Date d1 = format.parse(strCurrentTime.toString());
                // getEventdate() must match "dd-M-yyyy HH:mm", day first with a one- or two-digit
                // month. Otherwise a ParseException skips the rest of the try block.
                Date d2 = format.parse(current.getEventdate());
                //in milliseconds

                 diff = d2.getTime() - d1.getTime();

                System.out.println("startDate : " + d1);
                System.out.println("endDate : "+ d2);
                System.out.println("different : " + diff);
                endd = d2;

                 // Splits diff into whole days, leftover hours and leftover minutes by repeated
                 // division and remainder. For an event 1 day 3 h 20 min away, diff = 98,400,000
                 // ms; 98,400,000 / 86,400,000 = 1 day with 12,000,000 left; 12,000,000 /
                 // 3,600,000 = 3 hours with 1,200,000 left; 1,200,000 / 60,000 = 20 minutes. These
                 // are adapter fields, and the countdown block later in this same call reads them
                 // back.
                 elapsedDays = diff / (24 * 60 * 60 * 1000);
                long diffHours = diff % (24 * 60 * 60 * 1000);
                 elapsedHours = diffHours / (60 * 60 * 1000);
                long diffMinutes = diffHours % (60 * 60 * 1000);
                elapsedMinutes = diffMinutes / (60 * 1000);
                long diffSec = (diffMinutes % (60 * 1000));
                long diffInSec = diffSec / 1000;

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // For a future event each part is zero or positive, and for a past one each is zero or
            // negative, because Java integer division truncates toward zero. The sum is therefore
            // positive only when the event is at least a minute ahead; the example above gives 1 +
            // 3 + 20 = 24.
            diff = elapsedDays + elapsedHours + elapsedMinutes;
        }


        // A non-empty view count must be a decimal integer string, or Long.parseLong throws.
        // NumberFormat.getInstance uses the device locale's grouping, so 12345 becomes "12,345" in
        // an English locale.
        if (current.getView() != null && !current.getView().equals("")) {
            long view = Long.parseLong(current.getView());
            NumberFormat nf = NumberFormat.getInstance();
            String formattedView = nf.format(view);
            nf.setMinimumFractionDigits(0);

            if (current.getId() != null) {

                // A count of 0 or 1 clears the label and hides the divider; a count of 2 or more
                // shows, for example, "1,024 views" with the divider visible.
                if (view <= 1) {
                    holder.view.setText("");
                    holder.divider.setVisibility(View.GONE);

                } else {
                    holder.view.setText(formattedView + " views");
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.view.setText("");
        }
        // Rows whose id is null skip the language tags, the comment badge, the multi container,
        // the counts, the type icons and the countdown; for them the code sets only the live badge
        // (hidden) and the like icon.
        if (current.getId() != null) {
            // languages is a comma-separated list, and each entry is split on "#@" into fields
            // read as id, name and link (indexes 0, 1, 2). Building the tags needs only the first
            // two, so every entry must contain at least one "#@" or ln[1] throws. getMulti() and
            // getLanguages() must be non-null here.
            if (current.getMulti().equals("Yes") && !current.getLanguages().equals("")) {
                ArrayList<String> stringArrayList = new ArrayList<String>();

                String[] lang = current.getLanguages().split(",");
                // The holder may still show tags from the item it displayed before being recycled,
                // so they are cleared before the new ones are added.
                holder.tag.removeAll();
                int l = 0;
                do {
                    String[] ln = lang[l].split("#@");
                    String langId = ln[0];
                    String langName = ln[1];
                    holder.tag.addTag(new Tag(langName));
                    ++l;
                }
                while (l < lang.length);
                // Matches the tapped tag's text against the name field of every entry to find that
                // language's link. If two entries share a name the last one wins, and if none
                // matches the link stays empty. Only a matching entry needs the third field.
                holder.tag.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(Tag t, int pos) {

                        final String langName = t.text.toString();

                        String langLink = "";
                        String[] lang = current.getLanguages().split(",");
                        int l = 0;
                        do {
                            String[] ln = lang[l].split("#@");
                            String langId = ln[0];
                            if (ln[1].equals(langName)) {
                                langLink = ln[2];
                            }
                            ++l;
                        }
                        while (l < lang.length);

                        // View.findViewById returns the view itself when its own id matches, so
                        // each of these lookups just gives back the holder's field of the same
                        // name.
                        TextView link = holder.link.findViewById(R.id.link);
                        TextView puid = holder.puid.findViewById(R.id.puid);
                        TextView uid = holder.uid.findViewById(R.id.uid);
                        TextView title = holder.title.findViewById(R.id.title3);
                        TextView views = holder.view.findViewById(R.id.views);
                        TextView likecount = holder.likecount.findViewById(R.id.likecount);
                        TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                        TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                        TextView image = holder.imagelink.findViewById(R.id.image);
                        TextView date = holder.date.findViewById(R.id.date);
                        TextView description = holder.description.findViewById(R.id.description);
                        TextView event = holder.event.findViewById(R.id.event);
                        TextView eventdate = holder.eventdate.findViewById(R.id.eventdate);
                        TextView privacy = holder.privacy.findViewById(R.id.privacy);
                        TextView pass = holder.pass.findViewById(R.id.pass);
                        TextView multi = holder.multi.findViewById(R.id.multi2);
                        TextView languages = holder.languages.findViewById(R.id.languages);

                        // Taken from the model rather than a TextView, so this is the raw count
                        // string and not the formatted "N views" label.
                        String viewCount = current.getView();
                        String puid2 = puid.getText().toString();
                        String getPrivacy = privacy.getText().toString();
                        // A "Secure" item opens the player only if the stored accessCode equals
                        // the item's pass with "Event" appended. For example, pass "abc" requires
                        // accessCode "abcEvent"; otherwise the same extras go to the Secure
                        // screen.
                        if (getPrivacy.equals("Secure")) {
                            String accessCode = sp.getString("accessCode", "");
                            String eventRequest = pass.getText().toString() + "Event";
                            if (accessCode.equals(eventRequest)) {

                                // Unlike the container tap, this path sends the chosen language's
                                // link instead of the item's own link, and it adds "type" = "news"
                                // and "tag" = "yes" extras.
                                Intent i = new Intent(context, NewsPlayer.class);
                                String u2 = uid.getText().toString().trim();
                                String p2 = puid.getText().toString().trim();
                                String l2 = langLink;
                                String t2 = title.getText().toString().trim();
                                String lc = likecount.getText().toString().trim();
                                String cc2 = commentcount.getText().toString().trim();
                                String sh2 = sharecount.getText().toString().trim();
                                String logo2 = image.getText().toString().trim();
                                String description2 = description.getText().toString().trim();
                                String date2 = date.getText().toString().trim();
                                String pass2 = pass.getText().toString().trim();
                                i.putExtra("uid", u2);
                                i.putExtra("puid", p2);
                                i.putExtra("link", l2);
                                i.putExtra("title", t2);
                                i.putExtra("view", viewCount);
                                i.putExtra("likecount", lc);
                                i.putExtra("commentcount", cc2);
                                i.putExtra("sharecount", sh2);
                                i.putExtra("logo", logo2);
                                i.putExtra("description", description2);
                                i.putExtra("date", date2);
                                i.putExtra("pass", pass2);
                                // Starting an activity from a Context that is not an Activity
                                // requires FLAG_ACTIVITY_NEW_TASK, and the adapter only holds a
                                // plain Context.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("multi", multi.getText().toString().trim());
                                i.putExtra("languages", languages.getText().toString().trim());
                                i.putExtra("type", "news");
                                i.putExtra("tag", "yes");
                                context.startActivity(i);
                            } else {
                                Intent i = new Intent(context, Secure.class);
                                i.putExtra("uid", uid.getText().toString().trim());
                                i.putExtra("puid", puid.getText().toString().trim());
                                i.putExtra("link", langLink);
                                i.putExtra("title", title.getText().toString().trim());
                                i.putExtra("view", viewCount);
                                i.putExtra("likecount", likecount.getText().toString().trim());
                                i.putExtra("commentcount", commentcount.getText().toString().trim());
                                i.putExtra("sharecount", sharecount.getText().toString().trim());
                                i.putExtra("logo", image.getText().toString().trim());
                                i.putExtra("description", description.getText().toString().trim());
                                i.putExtra("date", date.getText().toString().trim());
                                i.putExtra("pass", pass.getText().toString().trim());
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("multi", multi.getText().toString().trim());
                                i.putExtra("languages", languages.getText().toString().trim());
                                i.putExtra("type", "news");
                                i.putExtra("tag", "yes");
                                context.startActivity(i);

                            }
                        } else {
                            // An item that is not "Secure" opens the player from a tag only when
                            // its category is empty; a tag tap on a categorised item starts
                            // nothing.
                            String cat2 = ((TextView) holder.category.findViewById(R.id.category)).getText().toString();
                            if (cat2.equals("")) {
                                Intent i = new Intent(context, NewsPlayer.class);
                                i.putExtra("uid", uid.getText().toString().trim());
                                i.putExtra("puid", puid.getText().toString().trim());
                                i.putExtra("link", langLink);
                                i.putExtra("title", title.getText().toString().trim());
                                i.putExtra("view", viewCount);
                                i.putExtra("likecount", likecount.getText().toString().trim());
                                i.putExtra("commentcount", commentcount.getText().toString().trim());
                                i.putExtra("sharecount", sharecount.getText().toString().trim());
                                i.putExtra("logo", image.getText().toString().trim());
                                i.putExtra("description", description.getText().toString().trim());
                                i.putExtra("date", date.getText().toString().trim());
                                i.putExtra("pass", pass.getText().toString().trim());
                                i.putExtra("multi", multi.getText().toString().trim());
                                i.putExtra("languages", languages.getText().toString().trim());
                                i.putExtra("type", "news");
                                i.putExtra("tag", "yes");
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }
                        }

                    }
                });
            }
        }

            String status = current.getStatus();
            if (current.getId() != null) {

                // When the comment count is non-empty it must be numeric. The badge is made
                // visible for counts above zero, and its text is set for any non-empty count,
                // including "0".
                if (!current.getCommentCount().equals("")) {
                    if (Long.parseLong(current.getCommentCount()) > 0) {
                        holder.commentCount1.setVisibility(View.VISIBLE);
                    }
                    holder.commentCount1.setText(current.getCommentCount());
                }
                // The live badge shows only for items whose status is "on" and whose puid is not
                // "Href". status must be non-null for equals to be called on it.
                if (status.equals("on")) {
                    String f = current.getPuid();
                    if (f.equals("Href")) {
                        holder.live.setVisibility(View.GONE);
                    } else {
                        holder.live.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.live.setVisibility(View.GONE);

                }
            } else {
                holder.live.setVisibility(View.GONE);
            }

            if (current.getId() != null) {

                String p = current.getPuid();
                String uid = current.getUid();

                // The multi-language container is shown only when getMulti() is exactly "Yes"; any
                // other value, including "yes", hides it.
                if (current.getMulti().equals("Yes")) {
                    holder.multi_con.setVisibility(View.VISIBLE);
                }else{
                    holder.multi_con.setVisibility(View.GONE);
                }

                //set like
                String likeStatus = sp.getString(uid, "");
                if (likeStatus.equals("")) {
                    holder.like.setImageResource(R.drawable.loveb);

                    holder.like.setAnimation(animation_pop);
                } else {
                    if (likeStatus.equals("true")) {
                        holder.like.setImageResource(R.drawable.lover);

                    } else {
                        holder.like.setImageResource(R.drawable.loveb);

                        holder.like.setAnimation(animation_pop);
                    }
                }
                // The count shown is the larger of the stored and server values, so a locally
                // counted like still shows until the server count catches up. For example, stored
                // 5 and server 3 shows "5 likes"; stored 2 and server 4 writes 4 back to
                // preferences and shows "4 likes".
                long storedLikes = sp.getInt(uid + "like", 0);

                // An empty server like count counts as 0; any other value must be numeric.
                long serverLikes = current.getLikeCount().equals("") ? 0 : Long.parseLong(current.getLikeCount());

                if (storedLikes >= serverLikes) {
                    // lk is an adapter field that the next bind overwrites; the like listener
                    // recomputes it from the model and preferences before using it.
                    lk = storedLikes; //noo of likes in store is greater than server,
                    if (storedLikes > 1) {
                        holder.likeCount1.setText(Long.toString(storedLikes) + " likes");

                    } else if (storedLikes == 1) {
                        holder.likeCount1.setText(Long.toString(storedLikes) + " like");

                    } else {
                        holder.likeCount1.setText("");
                    }

                } else {
                    SharedPreferences.Editor editor = sp.edit();
                    // Preferences store counts with putInt, so the long is narrowed by a cast;
                    // counts above Integer.MAX_VALUE would wrap.
                    editor.putInt(uid+"like", (int)serverLikes); //no of likes in server is greater than store
                    editor.commit();
                    lk = serverLikes;
                    if (serverLikes > 1) {
                        holder.likeCount1.setText(Long.toString(lk) + " likes");

                    } else if (serverLikes == 1) {
                        holder.likeCount1.setText(Long.toString(lk) + " like");

                    } else {
                        holder.likeCount1.setText("");

                    }
                }



               //set share
                sh = sp.getInt(uid+"share", 0); //store

                long storeshare = sh;
                long serverShare =  Long.parseLong(current.getShareCount());
                if (storeshare >= serverShare) {
                    sh = storeshare; //noo of share in store is greater than server, use storeshare

                    if (storeshare >= 1) {
                        holder.sharecount.setVisibility(View.VISIBLE);
                        // The badge shows at most three digits: 1500 shows "999+" and 42 shows
                        // "42", while 0 hides the badge.
                        if (sh > 999) {
                            holder.sharecount.setText("999+");
                        } else {
                            holder.sharecount.setVisibility(View.VISIBLE);
                            String c = String.valueOf(sh);
                            holder.sharecount.setText(c);
                        }
                    } else {
                        holder.sharecount.setVisibility(View.GONE);
                    }
                } else {
                    sh = serverShare;

                    //set count
                    if (serverShare >= 1) {
                        holder.sharecount.setVisibility(View.VISIBLE);
                        if (sh > 999) {
                            holder.sharecount.setText("999+");
                        } else {
                            String c = String.valueOf(sh);
                            holder.sharecount.setText(c);
                        }
                    } else {
                        holder.sharecount.setVisibility(View.GONE);
                    }

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(uid+"share", (int)sh); //no of share in server is greater than store, use serverShare
                    editor.commit(); //save new share
                }

                // puid acts as the content type: "Href", "Video", "Text" and "Image" each set
                // their own action icon and overlay visibility. Any other value changes none of
                // these views here.
                if (p.equals("Href")) {

                    holder.live.setVisibility(View.GONE);
                    Glide.with(context).load(R.drawable.web2)
                            .into(holder.action_icon);
                    holder.thumb.setVisibility(View.VISIBLE);
                    holder.gallery_con.setVisibility(View.VISIBLE);
                    holder.actionCount.setVisibility(View.GONE);
                    Glide.with(context).load(R.drawable.link)
                            .into(holder.actionImage);
                } else if (p.equals("Video")) {
                    // A Video row with a non-empty category hides the thumbnail and the play
                    // overlay. The container tap likewise opens only uncategorised videos.
                    String cat = current.getCat();

                    if (cat.equals("")) {

                        holder.actionCount.setVisibility(View.GONE);
                        Glide.with(context).load(R.drawable.play1)
                                .into(holder.actionImage);
                        holder.thumb.setVisibility(View.VISIBLE);
                        holder.gallery_con.setVisibility(View.VISIBLE);
                    } else {

                        holder.thumb.setVisibility(View.GONE);
                        holder.gallery_con.setVisibility(View.GONE);
                    }
                } else if (p.equals("Text")) {
                    // A Text row gets the "VIEW" label and the read icon, and the overlay
                    // container is hidden.
                    holder.action_title.setText("VIEW");
                    Glide.with(context).load(R.drawable.read2)
                            .into(holder.action_icon);
                    holder.thumb.setVisibility(View.VISIBLE);
                    holder.gallery_con.setVisibility(View.GONE);
                } else if (p.equals("Image")) {

                    Glide.with(context).load(R.drawable.image)
                            .into(holder.action_icon);
                    holder.thumb.setVisibility(View.VISIBLE);
                    holder.gallery_con.setVisibility(View.VISIBLE);

                    holder.actionCount.setVisibility(View.VISIBLE);
                    // The gallery count is shown with a leading plus, so a getGallery() of "4"
                    // displays "+4".
                    String gal = "+" + current.getGallery();
                    holder.actionCount.setText(gal);
                    Glide.with(context).load(R.drawable.image)
                            .into(holder.actionImage);
                }

                //check event date
                if (!current.getEventdate().equals("")) {
                    if (diff >  0) {
                        holder.datetogo.setVisibility(View.VISIBLE);
                        holder.datetogo.setText("");
                        if (elapsedDays < 1) {
                            if(elapsedHours < 1){
                                if(elapsedMinutes >= 1) {
                                    if (elapsedMinutes > 1) {
                                        holder.datetogo.setText(Long.toString(elapsedMinutes) + " minutes to go");
                                    } else {
                                        holder.datetogo.setText(Long.toString(elapsedMinutes) + " minute to go");
                                    }
                                }
                            } else {
                                    if (elapsedHours > 1) {
                                        holder.datetogo.setText(Long.toString(elapsedHours) + " hours to go");

                                    } else {
                                        holder.datetogo.setText(Long.toString(elapsedHours) + " hour to go");
                                    }

                            }
                        } else {
                            if (elapsedDays > 1) {
                                holder.datetogo.setText(Long.toString(elapsedDays) + " days to go");

                            } else {
                                holder.datetogo.setText(Long.toString(elapsedDays) + " day to go");

                            }
                        }
                    } else {
                        holder.datetogo.setVisibility(View.GONE);

                    }

                } else {
                    holder.datetogo.setVisibility(View.GONE);

                }
            } else {
                // With no id, only the like icon is set, using the same stored uid state as above;
                // counts, type icons and the countdown are left as they are.
                String f = current.getPuid();
                String uid = current.getUid();

                String likeStatus = sp.getString(uid, "");
                if (likeStatus.equals("")) {
                    holder.like.setImageResource(R.drawable.loveb);
                    holder.like.setAnimation(animation_pop);
                } else {
                    if (likeStatus.equals("true")) {
                        holder.like.setImageResource(R.drawable.lover);

                    } else {
                        holder.like.setImageResource(R.drawable.loveb);
                        holder.like.setAnimation(animation_pop);
                    }                }

            }


        // Returns false so the touch is not consumed and later handlers can still react. Each
        // ACTION_UP, including one after a drag that started on the thumbnail, sends one Views
        // request for the uid currently shown in the row.
        holder.thumb.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               TextView uid2 = holder.uid.findViewById(R.id.uid);
               TextView title2 = holder.title.findViewById(R.id.title3);
               switch (event.getAction()) {
                   case MotionEvent.ACTION_DOWN:
                       break;
                   case MotionEvent.ACTION_UP:
                       //count views
                       Views(uid2.getText().toString(), name, email, country);
                       break;
               }
               return false;
           }
       });
        // Starts from the larger of the server and stored counts, then toggles on the stored
        // string state: absent or "false" becomes a like (+1), and "true" becomes an unlike (−1).
        // The icon, label, preferences and the Likes request are all updated before any server
        // reply, and Likes does not examine the response.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView likecount = holder.likeCount1.findViewById(R.id.likecount1);
                ImageButton like = holder.like.findViewById(R.id.like);
                final String uid = ((TextView) holder.uid.findViewById(R.id.uid)).getText().toString();
                if (current.getLikeCount().equals("")) {
                    lk = 0;
                } else {
                    lk = Long.parseLong(current.getLikeCount());
                }
                // For example, a server count of "3" and a stored count of 4 give lk = 4, so a
                // like here shows "5 likes" and stores 5.
                lk = Math.max(lk, sp.getInt(uid + "like", 0));
                NetworkUtil networkUtil = new NetworkUtil(context);
                String ntw = networkUtil.getConnectivityStatus();
                // When the status string is "none", only the message is shown; the like state, the
                // counts and the server stay unchanged.
                if(ntw.equals("none")){
                    Message.message(context, "No internet");

                }else {
                    Animation pop = AnimationUtils.loadAnimation(context, R.anim.popup);
                    likecount.setAnimation(pop);
                    like.setAnimation(pop);

                    String likecheck = sp.getString(uid, "");
                    // No stored state means the item was never toggled on this device, so it is
                    // treated as a first like.
                    if (likecheck.equals("")){
                        holder.like.setImageResource(R.drawable.lover);
                        Message.message(context, "Liked");
                        long lk2 = lk + 1;
                        if (lk2 > 1) {
                            likecount.setText(Long.toString(lk2) +" likes");

                        } else if (lk2 == 1) {
                            likecount.setText(Long.toString(lk2) +" like");

                        } else {

                            likecount.setText("");
                        }
                        SharedPreferences.Editor ee = sp.edit();
                        ee.putString(uid, "true");
                        ee.putInt(uid+"like",(int)lk2);
                        ee.commit();
                        lk = lk2;
                        Likes(name, email, country, uid, "true");
                    } else {

                        if (likecheck.equals("true")) {
                            Message.message(context, "Unliked");
                            like.setImageResource(R.drawable.loveb);
                            holder.like.setAnimation(animation_pop);
                            Likes(name, email, country, uid, "false");
                            // Unliking from 1 gives 0, which shows an empty label. A negative
                            // result is clamped to 0 only for the stored value, after the label is
                            // set, and the label branch already shows "" for anything below 1.
                            long lk3 = lk - 1;
                            if (lk3 > 1) {
                                likecount.setText(Long.toString(lk3) +" likes");

                            } else if (lk3 == 1) {
                                likecount.setText(Long.toString(lk3) +" like");

                            } else {

                                likecount.setText("");
                            }
                            if (lk3 < 0) {
                                lk3 = 0;
                            }

                            SharedPreferences.Editor ee = sp.edit();
                            ee.putString(uid, "false");
                            ee.putInt(uid+"like",(int)lk3);
                            lk = lk3;
                            ee.commit();
                        } else {

                            // Reached when the stored state is "false" or any other value besides
                            // "true"; it re-likes exactly as the first-like branch does.
                            like.setImageResource(R.drawable.lover);
                            Message.message(context, "Liked");
                            Likes(name, email, country, uid, "true");
                            long lk3 = lk + 1;
                            if (lk3 > 1) {
                                likecount.setText(Long.toString(lk3) +" likes");

                            } else if (lk3 == 1) {
                                likecount.setText(Long.toString(lk3) +" like");

                            } else {

                                likecount.setText("");
                            }
                            SharedPreferences.Editor ee = sp.edit();
                            ee.putString(uid, "true");
                            ee.putInt(uid+"like",(int)lk3);
                            ee.commit();
                            lk = lk3;
                        }
                    }
                }
            }
        });

        // Adds one to the stored share count and sends Share, then opens the system share sheet.
        // The bind step has already raised the stored count to at least the server value, so this
        // increment starts from the larger of the two.
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String uid = ((TextView) holder.uid.findViewById(R.id.uid)).getText().toString();
                NetworkUtil networkUtil = new NetworkUtil(context);
                String ntw = networkUtil.getConnectivityStatus();
                if(ntw.equals("none")){
                    Message.message(context, "No internet");

                }else {
                    Animation pop = AnimationUtils.loadAnimation(context, R.anim.popup);
                    long sharecount2 = sp.getInt(uid + "share", 0) + 1;
                    if (sharecount2 >= 1) {
                        holder.sharecount.setVisibility(View.VISIBLE);
                        // Counts above 999 are still stored in full; only the label is capped.
                        if (sharecount2 > 999) {



                            holder.sharecount.setText("999+");
                            SharedPreferences.Editor ee = sp.edit();
                            ee.putInt(uid+"share" ,(int)sharecount2);
                            ee.commit();
                        } else {

                            String c = String.valueOf(sharecount2);
                            holder.sharecount.setText(c);

                            // sh is updated only in this branch, so for counts above 999 it keeps
                            // its previous value.
                            sh = sharecount2;

                            SharedPreferences.Editor ee = sp.edit();
                            ee.putInt(uid+"share" ,(int)sharecount2);
                            ee.commit();
                        }
                    } else {
                        holder.sharecount.setVisibility(View.GONE);
                    }

                    // The empty last argument is sent to share_con.php as the puid parameter.
                    Share(name, email, country, uid, "");
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Streamly");
                    // The shared text is built from the item title and its uid, so the link that
                    // is shared points at this specific item.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Click here to watch " + current.getTitle() + " http://streamly.example/news?v=" + uid + ". You can also download the Streamly mobile app from the App Store https://apps.apple.com/us/app/streamly/id0000000000?ls=1 or Google Play Store https://goo.gl/PLACEHOLDER");
                    sharingIntent.setType("text/plain");
                    // ACTION_SEND with type text/plain lets the system offer every app that
                    // accepts plain text.
                    context.startActivity(sharingIntent);

                }
            }
        });
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comments screen receives the uid and title as the row currently shows them.
                TextView uid3 = holder.uid.findViewById(R.id.uid);
                TextView title3 = holder.title.findViewById(R.id.title3);
                Intent intent = new Intent(context, Comments.class);
                intent.putExtra("uid", uid3.getText().toString());
                intent.putExtra("title", title3.getText().toString());
                context.startActivity(intent);
            }
        });

        // thumbnail(0.01f) loads a 1%-size version of the same image and shows it while the full
        // image loads. Using the thumb's own context ties the request to the lifecycle of the
        // screen that hosts it.
        Glide.with(holder.thumb.getContext()).load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);

        // Routes a card tap by the puid text: "Href" opens Web, "Text" opens ReadMode, "Image"
        // opens ImageOnly, and "Video" goes through the same access-code and category checks as
        // the tag path. Other puid values start nothing. Unlike the tag path, this sends the
        // item's own link and no "type" or "tag" extras.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView link = holder.link.findViewById(R.id.link);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title3);
                // Taken from view2, which holds the raw count string, not the formatted label
                // shown in view.
                final TextView views = holder.view2.findViewById(R.id.view2);
                TextView likecount = holder.likecount.findViewById(R.id.likecount);
                TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                TextView image = holder.imagelink.findViewById(R.id.image);
                TextView date = holder.date.findViewById(R.id.date);
                TextView description = holder.description.findViewById(R.id.description);
                TextView event = holder.event.findViewById(R.id.event);
                TextView eventdate = holder.eventdate.findViewById(R.id.eventdate);
                TextView privacy = holder.privacy.findViewById(R.id.privacy);
                TextView pass = holder.pass.findViewById(R.id.pass);
                TextView multi = holder.multi.findViewById(R.id.multi2);
                TextView languages = holder.languages.findViewById(R.id.languages);

                // Read back from the puid TextView, which onBindViewHolder filled from
                // current.getPuid(), so it matches the type used to choose the icons.
                final String p = puid.getText().toString();

                    if (p.equals("Href")) {
                        Intent webIntent = new Intent(context, Web.class);
                        String web = link.getText().toString();
                        webIntent.putExtra("title", title.getText().toString());
                        webIntent.putExtra("link", web);
                        webIntent.putExtra("uid", uid.getText().toString().trim());
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(webIntent);
                    } else if (p.equals("Text")) {
                        Intent webIntent = new Intent(context, ReadMode.class);
                        String web = link.getText().toString();
                        webIntent.putExtra("title", title.getText().toString());
                        webIntent.putExtra("link", web);
                        webIntent.putExtra("uid", uid.getText().toString().trim());
                        // ReadMode and ImageOnly also receive the thumbnail link and description;
                        // Web receives only the title, link and uid.
                        webIntent.putExtra("thumb", image.getText().toString().trim());
                        webIntent.putExtra("description", description.getText().toString().trim());

                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(webIntent);
                    } else if (p.equals("Image")) {
                        Intent webIntent = new Intent(context, ImageOnly.class);
                        String web = link.getText().toString();
                        webIntent.putExtra("title", title.getText().toString());
                        webIntent.putExtra("link", web);
                        webIntent.putExtra("uid", uid.getText().toString().trim());
                        webIntent.putExtra("thumb", image.getText().toString().trim());
                        webIntent.putExtra("description", description.getText().toString().trim());

                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(webIntent);
                    } else if (p.equals("Video")) {

                        String getPrivacy = privacy.getText().toString();
                        // Same rule as the tag path: the stored accessCode must equal pass +
                        // "Event", otherwise the Secure screen opens with the same extras.
                        if (getPrivacy.equals("Secure")) {
                            String accessCode = sp.getString("accessCode", "");
                            String eventRequest = pass.getText().toString() + "Event";

                            if (accessCode.equals(eventRequest)) {
                                Intent i = new Intent(context, NewsPlayer.class);
                                i.putExtra("uid", uid.getText().toString().trim());
                                i.putExtra("puid", puid.getText().toString().trim());
                                i.putExtra("link", link.getText().toString().trim());
                                i.putExtra("title", title.getText().toString().trim());
                                i.putExtra("view", views.getText().toString().trim());
                                i.putExtra("likecount", likecount.getText().toString().trim());
                                i.putExtra("commentcount", commentcount.getText().toString().trim());
                                i.putExtra("sharecount", sharecount.getText().toString().trim());
                                i.putExtra("logo", image.getText().toString().trim());
                                i.putExtra("description", description.getText().toString().trim());
                                i.putExtra("date", date.getText().toString().trim());
                                i.putExtra("pass", pass.getText().toString().trim());
                                i.putExtra("multi", multi.getText().toString().trim());
                                i.putExtra("languages", languages.getText().toString().trim());
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                context.startActivity(i);
                            } else {
                                Intent i = new Intent(context, Secure.class);
                                i.putExtra("uid", uid.getText().toString().trim());
                                i.putExtra("puid", puid.getText().toString().trim());
                                i.putExtra("link", link.getText().toString().trim());
                                i.putExtra("title", title.getText().toString().trim());
                                i.putExtra("view", views.getText().toString().trim());
                                i.putExtra("likecount", likecount.getText().toString().trim());
                                i.putExtra("commentcount", commentcount.getText().toString().trim());
                                i.putExtra("sharecount", sharecount.getText().toString().trim());
                                i.putExtra("logo", image.getText().toString().trim());
                                i.putExtra("description", description.getText().toString().trim());
                                i.putExtra("date", date.getText().toString().trim());
                                i.putExtra("pass", pass.getText().toString().trim());
                                i.putExtra("multi", multi.getText().toString().trim());
                                i.putExtra("languages", languages.getText().toString().trim());
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                context.startActivity(i);
                            }
                        } else {
                            // A non-secure video opens only when its category is empty;
                            // categorised videos ignore the card tap.
                            String cat = ((TextView) holder.category.findViewById(R.id.category)).getText().toString();
                            if (cat.equals("")) {
                                Intent i = new Intent(context, NewsPlayer.class);
                                i.putExtra("uid", uid.getText().toString().trim());
                                i.putExtra("puid", puid.getText().toString().trim());
                                i.putExtra("link", link.getText().toString().trim());
                                i.putExtra("title", title.getText().toString().trim());
                                i.putExtra("view", views.getText().toString().trim());
                                i.putExtra("likecount", likecount.getText().toString().trim());
                                i.putExtra("commentcount", commentcount.getText().toString().trim());
                                i.putExtra("sharecount", sharecount.getText().toString().trim());
                                i.putExtra("logo", image.getText().toString().trim());
                                i.putExtra("description", description.getText().toString().trim());
                                i.putExtra("date", date.getText().toString().trim());
                                i.putExtra("pass", pass.getText().toString().trim());
                                i.putExtra("multi", multi.getText().toString().trim());
                                i.putExtra("languages", languages.getText().toString().trim());
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                context.startActivity(i);
                            }
                        }
                    }

            }
        });
    }
    Date endd;
    /**
     * Adapter-wide scratch values written during binding and clicks. lk and sh hold the most
     * recently computed like and share counts, and the elapsed* fields hold the countdown parts of
     * the last row bound with an event date.
     */
    long lk, sh, elapsedDays, elapsedHours, elapsedMinutes, comt;

    /**
     * Writes the bitmap as a PNG into the app-specific external Pictures directory, under a name
     * made distinct by the current millisecond time. It returns a file Uri for that file, or null
     * if writing throws an IOException. PNG is lossless, so Bitmap.compress ignores the quality
     * value of 90.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // Store image in the external storage as PNG
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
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
        return data.size();
    }
    /**
     * Sends a GET to like_con.php with the user profile, the item uid and an action of "true" or
     * "false"; for a GET, loopj appends RequestParams as the query string. Passing the context
     * lets requests be cancelled per context. Both handlers ignore the outcome, so the local like
     * state stays as set even if the request fails.
     */
    public void Likes(String name, String email, final String country, final String uid, final String action){
        String url = SERVER.URL()+"like_con.php";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("action", action);
        AsyncHttpClient client = new AsyncHttpClient();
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
     * Same pattern as Likes but for share_con.php, with puid in place of action. The handlers
     * ignore the response.
     */
    public void Share(String name, String email, final String country, final String uid, final String puid){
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

    /**
     * The uid goes out twice: once appended by hand to the URL as "uid", and once in params as
     * "puid". loopj adds params with "&" when the URL already has a query, giving
     * uid=…&puid=…&name=…&email=…&country=…. This call omits the context, so cancelling requests
     * by context does not reach it.
     */
    public void Views(String uid, String name, String email, final String country){
        String url = SERVER.URL()+"news_views_con.php?"+ "uid=" + uid;
        RequestParams params = new RequestParams();
        params.put("puid", uid);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
