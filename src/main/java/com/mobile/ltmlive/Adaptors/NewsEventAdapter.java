/*
 * Binds a list of VideoListModel items to news and event rows in a RecyclerView, and routes taps
 * on a row to the player, access-code, channel, comment and share screens. onBindViewHolder copies
 * each model field into TextViews of the row, and the click listeners later read those same
 * TextViews back, so the row's views act as the per-row store for the data sent in Intent extras.
 * Rows whose id is not null get layout chosen by kind, post type, live status and event countdown;
 * rows with a null id only get their like icon from SharedPreferences. Likes and shares are
 * reported to the server through asynchronous GET requests whose responses are not acted on. The
 * user's name, email and country are read from the "LTMLive2" preferences in the constructor into
 * static fields shared by every instance.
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
import android.text.format.DateUtils;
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

public class NewsEventAdapter extends RecyclerView.Adapter<NewsEventAdapter.ViewHolder> {

    AlertDialog alertDialog, detilDialog;
    MaterialDialog materialDialog;
    ArrayList<String> array;
    ProgressDialog progressDialog;
    /**
     * lk holds the like count worked out during the latest like click; the like listener
     * overwrites it before each use.
     */
    long comt, lk, sh;
    /**
     * Static, so shared by every adapter instance; the constructor resets both to null and 0 each
     * time an adapter is built.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    SharedPreferences sp;
    Animation animation_pop;
    /**
     * Starts as an immutable empty list and is replaced by the constructor's list, which
     * getItemCount and onBindViewHolder then read directly by index.
     */
    List<VideoListModel> data = Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    RequestQueue requestQueue = null;
    /**
     * Static and loaded from preferences in the constructor, so building a new adapter overwrites
     * the values every instance sees; Likes and Share send them to the server.
     */
    static String name, country, email, phone;
    /**
     * Countdown parts written by the event-date step of onBindViewHolder and read later in the
     * same call to pick the "to go" label. Being fields, they keep the values of an earlier bind
     * when parsing fails for the current item.
     */
    long elapsedMinutes, elapsedHours, elapsedDays;
    Date endd;

    /**
     * Expects a non-null data list. The context is kept for inflating, Glide loads, starting
     * activities and network calls; name, country and email become empty strings when the
     * "LTMLive2" preferences lack them.
     */
    public NewsEventAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        // A single pop animation object is loaded once and handed to the like button of every row.
        animation_pop = AnimationUtils.loadAnimation(this.context, R.anim.infinite_popup);

        array = new ArrayList<>();

        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);

        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params are resolved against it.
        View itemView = layoutInflater.inflate(R.layout.list_news_event, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Fills a recycled row for data[position] and installs its listeners. Because holders are
     * reused, each text and visibility that depends on the item has to be set on every path,
     * otherwise a value from the previous item stays on screen. The listeners capture current and
     * holder, so they act on whatever item this holder was bound to last.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The hidden TextViews set here are read back by the click handlers, so most extras sent
        // to the next screen come from these setText calls rather than from the model.
        final VideoListModel current = data.get(position);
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


        if (current.getLikeCount() == "") {
            String likeC = current.getLikeCount();
        }

        holder.event.setText(current.getEvent());
        holder.eventdate.setText(current.getEventdate());
        holder.privacy.setText(current.getPrivacy());
        holder.pass.setText(current.getPass());


        // getDate is turned into milliseconds by CommentAdapter.timeStringToMilis and shown as a
        // PrettyTime phrase relative to now, such as "3 hours ago". When the date is empty the
        // date view is not written and keeps the text of an earlier bind.
        if (!current.getDate().equals("")) {
            long time = CommentAdapter.timeStringToMilis(current.getDate());

            PrettyTime p = new PrettyTime();
            String date = p.format(new Date(time));

            holder.date.setText(date);
        }

        // remTime is only used as a sign test: the sum of days, hours and minutes is above zero
        // exactly when at least one whole minute remains before the event.
        long remTime = 0;

        // Both sides are parsed with the same minute-precision pattern so their difference can be
        // split into days, hours and minutes.
        if (!current.getEventdate().equals("")) {
            SimpleDateFormat df = new SimpleDateFormat("dd-M-yyyy HH:mm");

            DateTime dateTime = new DateTime();

            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd-M-yyyy HH:mm");

            // Now is printed as wall-clock time in the Africa/Lagos zone and parsed back by df in
            // the device's default zone, which is also the zone df uses for the event date, so the
            // difference treats the event date as Lagos wall-clock time. The pattern has no
            // seconds, so both instants are whole minutes.
            String now = formatter.print(dateTime.withZone(DateTimeZone.forID("Africa/Lagos")));

            try {
                Date startDate = df.parse(now.toString());
                // An event date the pattern cannot parse throws ParseException, which is printed
                // and skips the split, leaving the countdown fields as they were.
                Date endDate = df.parse(current.getEventdate());

                // Get msec from each, and subtract.
                long diff = endDate.getTime() - startDate.getTime();

                // Start, end and difference go to standard output, which on Android ends up in the
                // system log.
                System.out.println("startDate : " + startDate);
                System.out.println("endDate : " + endDate);
                System.out.println("different : " + diff);

                endd = endDate;


                // Splits the difference from the largest unit down, subtracting each part before
                // the next. For example 93,900,000 ms gives 1 day, leaving 7,500,000 ms; that
                // gives 2 hours, leaving 300,000 ms; that gives 5 minutes.
                elapsedDays = diff / DateUtils.DAY_IN_MILLIS;
                diff -= elapsedDays * DateUtils.DAY_IN_MILLIS;
                elapsedHours = diff / DateUtils.HOUR_IN_MILLIS;
                diff -= elapsedHours * DateUtils.HOUR_IN_MILLIS;
                elapsedMinutes = diff / DateUtils.MINUTE_IN_MILLIS;
                diff -= elapsedMinutes * DateUtils.MINUTE_IN_MILLIS;

                long diffSeconds = diff / DateUtils.SECOND_IN_MILLIS % 60;


            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Java division truncates toward zero, so for a past event every part is zero or
            // negative and the sum is at most zero, which later hides the countdown. An event less
            // than a minute away also sums to zero.
            remTime = elapsedDays + elapsedHours + elapsedMinutes;

        }

        // The view string must be a whole number for parseLong. NumberFormat.getInstance groups
        // digits by the default locale, so 1523 becomes "1,523 views" in an English locale, while
        // counts of 0 or 1 show nothing and hide the divider. With a null id the view text is left
        // untouched in the non-empty case.
        if (current.getView() != null && !current.getView().equals("")) {
            long viewCount = Long.parseLong(current.getView());

            NumberFormat formatter = NumberFormat.getInstance();

            String formattedViews = formatter.format(viewCount);

            formatter.setMinimumFractionDigits(0);
            if (current.getId() != null) {
                if (viewCount <= 1) {
                    holder.view.setText("");
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.view.setText(formattedViews + " views");
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.view.setText("");
        }


        // Only multi-language items with a non-null id get tags. getLanguages holds
        // comma-separated entries of the form pos#@name#@link; for example
        // "1#@English#@a,2#@French#@b" yields the tags English and French. Each entry needs at
        // least its first two fields or arr2[1] throws.
        if (current.getId() != null && current.getMulti().equals("Yes")) {
            if (!current.getLanguages().equals("")) {

                ArrayList<String> arrayList = new ArrayList<>();
                String[] arr = current.getLanguages().split(",");

                // Tags left from the previous item in this recycled row are removed before the new
                // ones are added.
                holder.tag.removeAll();

                // each entry is "pos#@name#@link"
                for(int k = 0; k < arr.length; k++){

                    String[] arr2 = arr[k].split("#@");

                    String pos = arr2[0];
                    String name = arr2[1];

                    Tag tg = new Tag(name);

                    holder.tag.addTag(tg);

                }

                // The listener splits getLanguages again on each tap and keeps the last entry
                // whose name equals the tapped tag text, taking its link and pos from it. With no
                // match link2, pos and name stay empty strings. The local name hides the static
                // user name, so the "name" extra carries the language name.
                holder.tag.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(Tag tag, int i) {
                        String name2 = tag.text.toString();

                        String link2 = "", pos = "", name = "";

                        String[] arr = current.getLanguages().split(",");

                        for(int k = 0; k < arr.length; k++){

                            String[] arr2 = arr[k].split("#@");

                            if (arr2[1].equals(name2)){
                                link2 = arr2[2];//link
                                pos = arr2[0];//pos
                                name = arr2[1];
                            }

                        }

                        // findViewById on a view whose own id matches returns that view itself, so
                        // these lines fetch the row's TextViews that onBindViewHolder filled.
                        final TextView link = holder.link.findViewById(R.id.link);
                        final TextView puid = holder.puid.findViewById(R.id.puid);
                        final TextView uid = holder.uid.findViewById(R.id.uid);
                        final TextView title = holder.title.findViewById(R.id.title3);
                        final TextView view = holder.view.findViewById(R.id.views);
                        final TextView likecount = holder.likecount.findViewById(R.id.likecount);
                        final TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                        final TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                        final TextView image = holder.imagelink.findViewById(R.id.image);
                        final TextView date = holder.date.findViewById(R.id.date);
                        final TextView description = holder.description.findViewById(R.id.description);
                        final TextView event = holder.event.findViewById(R.id.event);
                        final TextView eventdate = holder.eventdate.findViewById(R.id.eventdate);
                        final TextView privacy = holder.privacy.findViewById(R.id.privacy);
                        final TextView pass = holder.pass.findViewById(R.id.pass);
                        final TextView multi = holder.multi.findViewById(R.id.multi2);
                        final TextView languages = holder.languages.findViewById(R.id.languages);
                        final TextView newviews = holder.newviews.findViewById(R.id.newviews);


                        String puids = puid.getText().toString();


                        // A Secure item opens the player only when the stored accessCode equals
                        // this item's pass text followed by "Event"; any other stored value,
                        // including a missing one, routes to the Secure screen with the same
                        // extras.
                        if (privacy.getText().toString().equals("Secure")) {

                            String accessCode = sp.getString("accessCode", "");

                            if (accessCode.equals(pass.getText().toString() + "Event")) {

                                Intent intent = new Intent(context, NewsPlayer.class);


                                intent.putExtra("uid", uid.getText().toString().trim());
                                intent.putExtra("puid", puid.getText().toString().trim());
                                // The link comes from the tapped language entry, not from the
                                // row's link view, so each tag plays its own stream.
                                intent.putExtra("link", link2);
                                intent.putExtra("title", title.getText().toString().trim());
                                intent.putExtra("view", newviews.getText().toString().trim());
                                intent.putExtra("likecount", likecount.getText().toString().trim());
                                intent.putExtra("commentcount", commentcount.getText().toString().trim());
                                intent.putExtra("sharecount", sharecount.getText().toString().trim());
                                intent.putExtra("logo", image.getText().toString().trim());
                                intent.putExtra("description", description.getText().toString().trim());
                                intent.putExtra("date", date.getText().toString().trim());
                                intent.putExtra("pass", pass.getText().toString().trim());
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context
                                // that may not be an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                intent.putExtra("multi", multi.getText().toString().trim());
                                intent.putExtra("languages", languages.getText().toString().trim());
                                intent.putExtra("type", "news");
                                // tag "yes" together with name and pos tells the next screen which
                                // language entry was chosen.
                                intent.putExtra("tag", "yes");
                                intent.putExtra("name", name);
                                intent.putExtra("pos", pos);

                                context.startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, Secure.class);

                                intent.putExtra("uid", uid.getText().toString().trim());
                                intent.putExtra("puid", puid.getText().toString().trim());
                                intent.putExtra("link", link2);
                                intent.putExtra("title", title.getText().toString().trim());
                                intent.putExtra("view", newviews.getText().toString().trim());
                                intent.putExtra("likecount", likecount.getText().toString().trim());
                                intent.putExtra("commentcount", commentcount.getText().toString().trim());
                                intent.putExtra("sharecount", sharecount.getText().toString().trim());
                                intent.putExtra("logo", image.getText().toString().trim());
                                intent.putExtra("description", description.getText().toString().trim());
                                intent.putExtra("date", date.getText().toString().trim());
                                intent.putExtra("pass", pass.getText().toString().trim());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                intent.putExtra("multi", multi.getText().toString().trim());
                                intent.putExtra("languages", languages.getText().toString().trim());
                                intent.putExtra("type", "news");
                                intent.putExtra("tag", "yes");
                                intent.putExtra("name", name);
                                intent.putExtra("pos", pos);

                                context.startActivity(intent);
                            }
                        } else {


                            final TextView category = holder.category.findViewById(R.id.category);
                            String cat = category.getText().toString();

                            // Non-secure items go straight to NewsPlayer with the same extras as
                            // the secure branches.
                            Intent intent = new Intent(context, NewsPlayer.class);
                            intent.putExtra("uid", uid.getText().toString().trim());
                            intent.putExtra("puid", puid.getText().toString().trim());
                            intent.putExtra("link", link2);
                            intent.putExtra("title", title.getText().toString().trim());
                            intent.putExtra("view", newviews.getText().toString().trim());
                            intent.putExtra("likecount", likecount.getText().toString().trim());
                            intent.putExtra("commentcount", commentcount.getText().toString().trim());
                            intent.putExtra("sharecount", sharecount.getText().toString().trim());
                            intent.putExtra("logo", image.getText().toString().trim());
                            intent.putExtra("description", description.getText().toString().trim());
                            intent.putExtra("date", date.getText().toString().trim());
                            intent.putExtra("pass", pass.getText().toString().trim());

                            intent.putExtra("multi", multi.getText().toString().trim());
                            intent.putExtra("languages", languages.getText().toString().trim());
                            intent.putExtra("type", "news");
                            intent.putExtra("tag", "yes");
                            intent.putExtra("name", name);
                            intent.putExtra("pos", pos);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

        // Program items show the channel strip with the program image loaded into pimage2, and its
        // button opens VideoList with the puid text as uid and the pimage text as cover. Other
        // kinds hide the strip so a recycled row does not keep it.
        if (current.getId() != null) {
            String kind = current.getKind();
            if (kind.equals("programs")) {

                holder.channel.setVisibility(View.VISIBLE);

                Glide.with(context).load(current.getPimage()).thumbnail(0.01f).into(holder.pimage2);

                holder.tag2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final TextView puid = holder.puid.findViewById(R.id.puid);
                        final TextView cover = holder.pimage.findViewById(R.id.pimage);

                        Intent intent = new Intent(context, VideoList.class);
                        intent.putExtra("uid", puid.getText().toString().trim());
                        intent.putExtra("cover", cover.getText().toString().trim());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.channel.setVisibility(View.GONE);
            }
        }

        String status = current.getStatus();

        if (current.getId() != null) {
            // The live label shows only when status is "on" and the puid text is not "Href"; every
            // other case, including a null id, hides it.
            if (status.equals("on")) {

                String type = current.getPuid();

                if (type.equals("Href")) {
                    //hide live label
                    holder.live.setVisibility(View.GONE);
                } else {
                    //show live label
                    holder.live.setVisibility(View.VISIBLE);
                }

            } else {
                holder.live.setVisibility(View.GONE);
            }
        } else {
            holder.live.setVisibility(View.GONE);
        }

        if (current.getId() != null) {
            final String post_id = current.getPuid();
            final String uid = current.getUid();

            // The language container is shown only for items marked "Yes", matching the tag setup
            // above.
            if (current.getMulti().equals("Yes")) {
                holder.multi_con.setVisibility(View.VISIBLE);
            } else {
                holder.multi_con.setVisibility(View.GONE);
            }


            // The kind checks run first and the post-type checks on puid run after, so where a
            // type matches, its visibility calls override the kind's. The news kind sets the play
            // image and hides the gallery count.
            if (current.getKind().equals("news")) {
                //display 1 video icon
                holder.actionCount.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.play1).into(holder.actionImage);

                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);

            } else if (current.getKind().equals("programs")) {
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
            }

            // puid serves as the post type here. Href shows the web icon and link image and turns
            // the live label off. Video shows the play image and the thumbnail only when the
            // category is empty, and hides both otherwise. Any value other than the four types
            // keeps the settings from the kind step.
            if (post_id.equals("Href")) {
                holder.live.setVisibility(View.GONE);

                Glide.with(context).load(R.drawable.web2).into(holder.action_icon);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
                holder.actionCount.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.link).into(holder.actionImage);

            } else if (post_id.equals("Video")) {
                if (current.getCat().equals("")) {
                    holder.actionCount.setVisibility(View.GONE);
                    Glide.with(context).load(R.drawable.play1).into(holder.actionImage);

                    holder.thumb.setVisibility(View.VISIBLE);
                    holder.gallery_con.setVisibility(View.VISIBLE);
                } else {
                    holder.thumb.setVisibility(View.GONE);
                    holder.gallery_con.setVisibility(View.GONE);
                }

            } else if (post_id.equals("Text")) {
                // Text posts relabel the action as VIEW and show the thumbnail without the gallery
                // block.
                holder.action_title.setText("VIEW");
                Glide.with(context).load(R.drawable.read2).into(holder.action_icon);

                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.GONE);

            } else if (post_id.equals("Image")) {
                Glide.with(context).load(R.drawable.image).into(holder.action_icon);

                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
                holder.actionCount.setVisibility(View.VISIBLE);
                // Image posts show the gallery count prefixed by a plus sign, so a gallery value
                // of "5" reads "+5".
                String gallery = current.getGallery();
                holder.actionCount.setText("+" + gallery);
                Glide.with(context).load(R.drawable.image).into(holder.actionImage);

            }

            // With 0 days, 0 hours and 45 minutes the first branch writes "45 minutes to go"; 0
            // days and 1 hour gives "1 hour to go"; 3 days gives "3 days to go". The singular form
            // is used when the chosen part is exactly 1.
            if (!current.getEventdate().equals("")) {
                if (remTime > 0) {
                    holder.divider2.setVisibility(View.VISIBLE);
                    holder.datetogo.setVisibility(View.VISIBLE);

                    // The label is cleared first so text from a previous item cannot survive if no
                    // branch writes it.
                    holder.datetogo.setText("");

                    if (elapsedDays < 1 && elapsedHours < 1 && elapsedMinutes >= 1) {
                        //less than an hour
                        if (elapsedMinutes > 1) {
                            String minutes = elapsedMinutes + " minutes to go";
                            holder.divider2.setVisibility(View.VISIBLE);
                            holder.datetogo.setText(minutes);
                        } else {
                            String minutes = elapsedMinutes + " minute to go";
                            holder.divider2.setVisibility(View.VISIBLE);
                            holder.datetogo.setText(minutes);
                        }
                    } else if (elapsedDays < 1 && elapsedHours >= 1) {
                        //less than a day and more than an hour
                        if (elapsedHours > 1) {
                            String hours = elapsedHours + " hours to go";
                            holder.divider2.setVisibility(View.VISIBLE);
                            holder.datetogo.setText(hours);
                        } else {
                            String hours = elapsedHours + " hour to go";
                            holder.divider2.setVisibility(View.VISIBLE);
                            holder.datetogo.setText(hours);
                        }

                    } else if (elapsedDays >= 1) {
                        //more that one day

                        if (elapsedDays > 1) {
                            String days = elapsedDays + " days to go";
                            holder.divider2.setVisibility(View.VISIBLE);
                            holder.datetogo.setText(days);
                        } else {
                            String days = elapsedDays + " day to go";
                            holder.divider2.setVisibility(View.VISIBLE);
                            holder.datetogo.setText(days);
                        }

                    }
                } else {
                    // No whole minute remains, so the countdown and its divider are hidden.
                    holder.divider2.setVisibility(View.GONE);
                    holder.datetogo.setVisibility(View.GONE);
                }
            } else {
                holder.divider2.setVisibility(View.GONE);
                holder.datetogo.setVisibility(View.GONE);
            }

        } else {

            // Rows with a null id skip the layout switching and only restore the like icon from
            // preferences; the value stored under the uid is empty, "true" or "false", as written
            // by the like listener.
            String post_id = current.getPuid();
            final String uid = current.getUid();

            String likeStatus = sp.getString(uid, "");


            if (likeStatus.equals("")) {
                holder.like.setImageResource(R.drawable.loveb);

                // Both the empty and the "false" states show the loveb drawable with the pop
                // animation; only "true" shows lover.
                holder.like.setAnimation(animation_pop);
            } else {
                if (likeStatus.equals("true")) {
                    holder.like.setImageResource(R.drawable.lover);
                } else {
                    holder.like.setImageResource(R.drawable.loveb);
                    holder.like.setAnimation(animation_pop);
                }
            }

        }


        // Returns false so the touch is not consumed and the click listener on the thumbnail still
        // receives the tap; the values computed inside have no effect outside the handler.
        holder.thumb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final TextView puid = holder.uid.findViewById(R.id.uid);
                final TextView vid = holder.title.findViewById(R.id.title3);
                final String pst = ((TextView) holder.kind.findViewById(R.id.kind)).getText().toString();

                String action = "";

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        action = "down";// - we've pressed the button, button is not released yet

                        break;
                    case MotionEvent.ACTION_UP:
                        // - button is released
                        action = "released";
                        break;
                }

                return false;
            }
        });

        // Toggles the like for this row's uid, updating the icon, the count text, preferences and
        // the server in one click.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final TextView likecount = holder.likeCount1.findViewById(R.id.likecount1);
                final ImageButton like = holder.like.findViewById(R.id.like);
                final TextView uid = holder.uid.findViewById(R.id.uid);

                String likeUID = uid.getText().toString();

                // The base count is taken from the model on each click, with an empty string
                // counted as 0.
                if (current.getLikeCount().equals("")) {
                    lk = 0;
                } else {
                    lk = Long.parseLong(current.getLikeCount());
                }


                NetworkUtil netUtil = new NetworkUtil(context);

                // When NetworkUtil reports "none" only a toast appears, and neither preferences
                // nor the server are touched.
                if (netUtil.getConnectivityStatus().equals("none")) {
                    //No internet
                    Message.message(context, "No internet");
                } else {

                    final Animation animShow = AnimationUtils.loadAnimation(context, R.anim.popup);
                    likecount.setAnimation(animShow);
                    like.setAnimation(animShow);


                    String likeStatus = sp.getString(likeUID, "");


                    // No stored value or "false" means the click likes; "true" means it unlikes.
                    // For example, a model count of "4" with no stored value gives lk 5 and the
                    // text "5 likes".
                    if (likeStatus.equals("")) {
                        holder.like.setImageResource(R.drawable.lover);

                        Message.message(context, "Liked");

                        lk = lk + 1;

                        if (lk > 1) {
                            likecount.setText(lk + " likes");
                        } else if (lk == 1) {
                            likecount.setText(lk + " like");
                        } else {
                            likecount.setText("");
                        }

                        // commit writes synchronously, so the new state is already stored when the
                        // row is rebound. The count is kept under uid plus "like" as an int.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(likeUID, "true");
                        editor.putInt(likeUID + "like", (int) lk);
                        editor.commit();

                        Likes(name, email, country, likeUID, "true");


                    } else {
                        if (likeStatus.equals("true")) {
                            Message.message(context, "Unliked");

                            like.setImageResource(R.drawable.loveb);
                            holder.like.setAnimation(animation_pop);

                            Likes(name, email, country, likeUID, "false");

                            // Unliking from "1" gives lk 0 and clears the text. From a model count
                            // of 0 the result is -1, which also clears the text and is raised to 0
                            // before being stored.
                            lk = lk - 1;

                            if (lk > 1) {
                                likecount.setText(lk + " likes");
                            } else if (lk == 1) {
                                likecount.setText(lk + " like");
                            } else {
                                likecount.setText("");
                            }

                            if (lk < 0)
                                lk = 0;

                            SharedPreferences.Editor editor = sp.edit();

                            editor.putString(likeUID, "false");
                            editor.putInt(likeUID + "like", (int) lk);

                            editor.commit();
                        } else {
                            // A stored "false" likes again, following the same steps as the first
                            // like.
                            like.setImageResource(R.drawable.lover);

                            Message.message(context, "Liked");

                            Likes(name, email, country, likeUID, "true");
                            lk = lk + 1;

                            if (lk > 1) {
                                likecount.setText(lk + " likes");
                            } else if (lk == 1) {
                                likecount.setText(lk + " like");
                            } else {
                                likecount.setText("");
                            }

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(likeUID, "true");
                            editor.putInt(likeUID + "like", (int) lk);

                            editor.commit();
                        }

                    }
                }
            }
        });

        holder.shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String uid = ((TextView) holder.uid.findViewById(R.id.uid)).getText().toString();
                // The share is reported to the server with an empty puid before the send intent
                // starts.
                Share(name, email, country, uid, "");

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Vidora");
                // The message holds the item title plus links built from the uid; ACTION_SEND with
                // type text/plain lets any app that accepts plain text handle it.
                share.putExtra(Intent.EXTRA_TEXT, "Click here to watch "+current.getTitle()+" http://vidora.example/news?v=" + uid + ". You can also download the Vidora mobile app from the App Store https://apps.apple.com/us/app/vidora/id0000000000?ls=1 or Google Play Store https://vidora.example/android");
                share.setType("text/plain");
                context.startActivity(share);

            }
        });

        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final TextView uid = holder.uid.findViewById(R.id.uid);
                final TextView title = holder.title.findViewById(R.id.title3);

                // Opens the comments screen for this row, passing only its uid and title.
                Intent intent = new Intent(context, Comments.class);
                intent.putExtra("uid", uid.getText().toString());
                intent.putExtra("title", title.getText().toString());
                context.startActivity(intent);
            }
        });


        // The application context ties the load to the app's lifetime rather than an Activity's;
        // thumbnail(0.01f) first shows a copy at 1% of full size while the full image loads.
        Glide.with(context.getApplicationContext())
                .load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);

        // Opens NewsPlayer with the row's extras. Programs get type "program" and skip the access
        // check. Other kinds get type "news"; if privacy is "Secure" and the stored accessCode is
        // not pass plus "Event", setClass retargets the same intent to Secure, keeping every
        // extra.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final TextView link = holder.link.findViewById(R.id.link);
                final TextView puid = holder.puid.findViewById(R.id.puid);
                final TextView uid = holder.uid.findViewById(R.id.uid);
                final TextView title = holder.title.findViewById(R.id.title3);
                final TextView view = holder.view.findViewById(R.id.views);
                final TextView likecount = holder.likecount.findViewById(R.id.likecount);
                final TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                final TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                final TextView image = holder.imagelink.findViewById(R.id.image);
                final TextView date = holder.date.findViewById(R.id.date);
                final TextView description = holder.description.findViewById(R.id.description);
                final TextView event = holder.event.findViewById(R.id.event);
                final TextView eventdate = holder.eventdate.findViewById(R.id.eventdate);
                final TextView privacy = holder.privacy.findViewById(R.id.privacy);
                final TextView pass = holder.pass.findViewById(R.id.pass);
                final TextView multi = holder.multi.findViewById(R.id.multi2);
                final TextView languages = holder.languages.findViewById(R.id.languages);
                final TextView newviews = holder.newviews.findViewById(R.id.newviews);

                String puids = puid.getText().toString();


                if (current.getKind().equals("programs")) {

                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", newviews.getText().toString().trim());
                    intent.putExtra("likecount", likecount.getText().toString().trim());
                    intent.putExtra("commentcount", commentcount.getText().toString().trim());
                    intent.putExtra("sharecount", sharecount.getText().toString().trim());
                    intent.putExtra("logo", image.getText().toString().trim());
                    intent.putExtra("description", description.getText().toString().trim());
                    intent.putExtra("date", date.getText().toString().trim());
                    intent.putExtra("pass", pass.getText().toString().trim());

                    intent.putExtra("multi", multi.getText().toString().trim());
                    intent.putExtra("languages", languages.getText().toString().trim());
                    intent.putExtra("type", "program");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {

                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", newviews.getText().toString().trim());
                    intent.putExtra("likecount", likecount.getText().toString().trim());
                    intent.putExtra("commentcount", commentcount.getText().toString().trim());
                    intent.putExtra("sharecount", sharecount.getText().toString().trim());
                    intent.putExtra("logo", image.getText().toString().trim());
                    intent.putExtra("description", description.getText().toString().trim());
                    intent.putExtra("date", date.getText().toString().trim());
                    intent.putExtra("pass", pass.getText().toString().trim());

                    intent.putExtra("multi", multi.getText().toString().trim());
                    intent.putExtra("languages", languages.getText().toString().trim());
                    intent.putExtra("type", "news");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (privacy.getText().toString().equals("Secure") && !sp.getString("accessCode", "").equals(pass.getText().toString() + "Event")) {
                        intent.setClass(context, Secure.class);
                    }

                    context.startActivity(intent);
                }

            }
        });


        // Same routing as the thumbnail click, so tapping the action image or the thumbnail leads
        // to the same screen with the same extras.
        holder.actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final TextView link = holder.link.findViewById(R.id.link);
                final TextView puid = holder.puid.findViewById(R.id.puid);
                final TextView uid = holder.uid.findViewById(R.id.uid);
                final TextView title = holder.title.findViewById(R.id.title3);
                final TextView view = holder.view.findViewById(R.id.views);
                final TextView likecount = holder.likecount.findViewById(R.id.likecount);
                final TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                final TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                final TextView image = holder.imagelink.findViewById(R.id.image);
                final TextView date = holder.date.findViewById(R.id.date);
                final TextView description = holder.description.findViewById(R.id.description);
                final TextView event = holder.event.findViewById(R.id.event);
                final TextView eventdate = holder.eventdate.findViewById(R.id.eventdate);
                final TextView privacy = holder.privacy.findViewById(R.id.privacy);
                final TextView pass = holder.pass.findViewById(R.id.pass);
                final TextView multi = holder.multi.findViewById(R.id.multi2);
                final TextView languages = holder.languages.findViewById(R.id.languages);
                final TextView newviews = holder.newviews.findViewById(R.id.newviews);

                String puids = puid.getText().toString();


                if (current.getKind().equals("programs")) {

                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", newviews.getText().toString().trim());
                    intent.putExtra("likecount", likecount.getText().toString().trim());
                    intent.putExtra("commentcount", commentcount.getText().toString().trim());
                    intent.putExtra("sharecount", sharecount.getText().toString().trim());
                    intent.putExtra("logo", image.getText().toString().trim());
                    intent.putExtra("description", description.getText().toString().trim());
                    intent.putExtra("date", date.getText().toString().trim());
                    intent.putExtra("pass", pass.getText().toString().trim());

                    intent.putExtra("multi", multi.getText().toString().trim());
                    intent.putExtra("languages", languages.getText().toString().trim());
                    intent.putExtra("type", "program");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {

                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", newviews.getText().toString().trim());
                    intent.putExtra("likecount", likecount.getText().toString().trim());
                    intent.putExtra("commentcount", commentcount.getText().toString().trim());
                    intent.putExtra("sharecount", sharecount.getText().toString().trim());
                    intent.putExtra("logo", image.getText().toString().trim());
                    intent.putExtra("description", description.getText().toString().trim());
                    intent.putExtra("date", date.getText().toString().trim());
                    intent.putExtra("pass", pass.getText().toString().trim());

                    intent.putExtra("multi", multi.getText().toString().trim());
                    intent.putExtra("languages", languages.getText().toString().trim());
                    intent.putExtra("type", "news");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (privacy.getText().toString().equals("Secure") && !sp.getString("accessCode", "").equals(pass.getText().toString() + "Event")) {
                        intent.setClass(context, Secure.class);
                    }

                    context.startActivity(intent);
                }
            }
        });


    }


    /**
     * Reads the list given to the constructor, so a caller that changes it must notify the adapter
     * for the rows to match.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up every row view once so binds and listeners reuse the references. Several TextViews
     * exist only to carry item data for the click handlers. Ids differ from field names in places:
     * multi_con is the layout with id multi, the TextView multi uses multi2, title uses title3 and
     * view uses views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView title, link, id, uid, puid, kind, ptitle, pimage, comments, views, imagelink, description, status, likecount, commentcount, sharecount, category, datetogo;
        ImageView thumb;
        RelativeLayout container, gallery_con;
        ImageButton play, share, shareBtn;
        TextView sharecount2;

        TextView live, date, event, eventdate, privacy, pass, gallery, likeCount1, commentCount1, actionCount, multi, languages, view, newviews;

        ImageView actionImage, action_icon;
        TextView action_title, divider, divider2;
        ImageButton like, commentBtn;

        TagView tag;

        Button tag2;

        LinearLayout multi_con, channel;

        CircularImageView pimage2;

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
     * Writes bmp as a PNG into the app's external Pictures directory under a name made unique by
     * the current time in milliseconds, and returns a file Uri for it. PNG is lossless, so the
     * quality value 90 has no effect. On IOException the trace is printed and null is returned, so
     * callers must handle a null Uri.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Sends the like state for uid to like_con.php as GET parameters, with action "true" for like
     * and "false" for unlike, along with the user's name, country and email.
     */
    public void Likes(String name, String email, String country, String uid, String status) {
        String URL = SERVER.URL()+"like_con.php";

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("action", status);


        // The request runs asynchronously and is tied to context; both handlers leave local state
        // alone, so the icon and count set by the like listener stay as they are even if the
        // server call fails.
        client.get(context,URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                String responseStr = new String(response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });

    }

    /**
     * Reports one share of uid to share_con.php with the user's name, country and email. As with
     * Likes the outcome is ignored, and the only call in this adapter passes an empty puid.
     */
    public void Share(String name, String email, String country, String uid, String puid) {
        String URL = SERVER.URL()+"share_con.php";

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("puid", puid);


        client.get(context,URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });

    }


    /**
     * Reports a view of a news item to news_views_con.php. The uid is placed in the URL query and
     * also sent as the puid parameter with the user fields; the request is not tied to a context
     * and the response is ignored.
     */
    public void Views(String uid, String name, String email, String country) {
        String URL = SERVER.URL()+"news_views_con.php?uid="+uid;

        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        params.put("puid", uid);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);


        client.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });

    }

    /**
     * Same request shape as Views, sent to program_video_views_con.php; the response body is
     * turned into a string but not acted on.
     */
    public void ProgramViews(String uid, String name, String email, String country) {
        String URL = SERVER.URL()+"program_video_views_con.php?uid="+uid;

        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        params.put("puid", uid);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);


        client.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                String responseStr = new String(response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });

    }


}
