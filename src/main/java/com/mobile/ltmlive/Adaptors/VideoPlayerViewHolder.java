/*
 * Holds the views of one video row and fills them from a VideoListModel. The constructor finds the
 * row's child views once by id. onBind runs for each item the row shows and does five things: it
 * copies the model's strings into those views, loads the thumbnail through the caller's Glide
 * RequestManager, turns the item's date into a relative phrase, splits the time left until the
 * event date into days, hours and minutes kept in fields, and shows a locale-formatted view count.
 */
package com.mobile.ltmlive.Adaptors;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.cunoraz.tagview.TagView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * ViewHolder for a single video item; binds a {@link VideoListModel} to the
 * {@link #thumbnail ImageView}, the {@link #media_container FrameLayout} and
 * the other views of the item.
 */
public class VideoPlayerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's root view. onBind tags it with this holder, so code that holds only the view can
     * get back to its holder.
     */
    View parent;
    FrameLayout media_container;
    ImageView thumbnail, volumeControl, action_icon, stop, expand;
    TextView title, link, id, uid, puid, imagelink, description, view, status;
    ProgressBar progressBar;
    RequestManager requestManager;
    Button tag2;
    CircularImageView pimage2;
    ImageButton shareBtn, commentBtn, like, share;
    TextView date, live, divider, divider2, datetogo, action_title, multi, languages, kind, ptitle, pimage, newviews;
    RelativeLayout container, gallery_con, control_con;
    TextView likecount, commentcount, sharecount, sharecount2, category, event, eventdate, privacy, pass, gallery, likeCount1, commentCount1, actionCount;
    CardView cardView;
    TagView tag;
    ImageView actionImage, thumb;
    LinearLayout multi_con, channel;
    TextView comments, views;
    /**
     * Results of the event countdown in onBind: the parsed event instant, and the whole days,
     * hours and minutes from now until it. Each part is truncated toward zero, so a past event
     * gives zero or negative parts.
     */
    Date endd;
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;

    /**
     * Resolves the child views once by id so binding need not search the tree again. An id absent
     * from the inflated layout leaves its field null.
     */
    public VideoPlayerViewHolder(View itemView) {
        super(itemView);
        parent = itemView;


        media_container = itemView.findViewById(R.id.media_container);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        title = itemView.findViewById(R.id.title);
        link = itemView.findViewById(R.id.link);
        thumb = itemView.findViewById(R.id.thumb2);
        progressBar = itemView.findViewById(R.id.progressBar);
        volumeControl = itemView.findViewById(R.id.volume_control);

        id = itemView.findViewById(R.id.id);
        uid = itemView.findViewById(R.id.uid);
        puid = itemView.findViewById(R.id.puid);
        imagelink = itemView.findViewById(R.id.image);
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
        stop = itemView.findViewById(R.id.stop);
        expand = itemView.findViewById(R.id.expand);
        control_con = itemView.findViewById(R.id.control_con);


    }

    /**
     * Fills the row from mediaObject. RecyclerView reuses holders, so this may run many times on
     * one instance, and values from an earlier item persist wherever a branch below does not set
     * them.
     */
    @SuppressLint("SetTextI18n")
    public void onBind(VideoListModel mediaObject, RequestManager requestManager) {
        this.requestManager = requestManager;
        parent.setTag(this);
        title.setText(mediaObject.getTitle());
        link.setText(mediaObject.getLink());


        // Glide loads the image string into the thumbnail asynchronously. Going through the
        // RequestManager handed in ties the load to that manager's lifecycle.
        requestManager
                .load(mediaObject.getImage())
                .into(thumbnail);


        puid.setText(mediaObject.getPuid());
        uid.setText(mediaObject.getUid());
        status.setText(mediaObject.getStatus());
        description.setText(mediaObject.getDescription());
        imagelink.setText(mediaObject.getImage());
        commentcount.setText(mediaObject.getCommentCount());
        likecount.setText(mediaObject.getLikeCount());

        category.setText(mediaObject.getCat());

        multi.setText(mediaObject.getMulti());
        languages.setText(mediaObject.getLanguages());
        kind.setText(mediaObject.getKind());
        ptitle.setText(mediaObject.getPtitle());
        pimage.setText(mediaObject.getPimage());
        newviews.setText(mediaObject.getView());

        if (mediaObject.getLikeCount() == "") {
            String n = mediaObject.getLikeCount();
        }


        sharecount.setText(mediaObject.getShareCount());

        event.setText(mediaObject.getEvent());
        eventdate.setText(mediaObject.getEventdate());
        privacy.setText(mediaObject.getPrivacy());
        pass.setText(mediaObject.getPass());

        // An empty date blanks the text rather than leaving the previous item's phrase in a reused
        // view.
        if (!mediaObject.getDate().equals("")) {
            String d = mediaObject.getDate();
            // The returned value is used as epoch milliseconds, and PrettyTime turns it into a
            // phrase relative to now, such as 3 hours ago.
            long millis = CommentAdapter.timeStringToMilis(d);
            PrettyTime p = new PrettyTime();
            String ago = p.format(new Date(millis));
            date.setText(ago);

        } else {
            date.setText("");
        }

        if (!mediaObject.getEventdate().equals("")) {

            // The parser and the Joda formatter share one pattern: two-digit day, unpadded month,
            // four-digit year, then 24-hour time. The event date string must follow it.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm");
            DateTime currentLocalTime = new DateTime();

            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd-M-yyyy HH:mm");
            // The current moment is written out as wall-clock time in the Africa/Lagos zone. It is
            // then parsed back in the device's default zone, the same zone used for the event
            // date, so the difference compares the event time with the current Lagos clock
            // reading.
            String currentTime = currentLocalTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(formatter);





            try {

                Date startDate = sdf.parse((currentTime.toString()));
                Date endDate = sdf.parse((mediaObject.getEventdate()));

                // Milliseconds until the event, positive while it is still ahead.
                long difference = endDate.getTime() - startDate.getTime();

                System.out.println("startDate : " + startDate);
                System.out.println("endDate : " + endDate);
                System.out.println("different : " + difference);


                endd = endDate;
                // Each step takes the whole units and passes the remainder to the next, smaller
                // unit. For example, 90,061,000 ms gives 1 day, leaving 3,661,000, then 1 hour,
                // leaving 61,000, then 1 minute and 1 second.
                elapsedDays = difference / (24 * 60 * 60 * 1000);

                difference = difference % (24 * 60 * 60 * 1000);
                elapsedHours = difference / (60 * 60 * 1000);

                difference = difference % (60 * 60 * 1000);
                elapsedMinutes = difference / (60 * 1000);

                difference = difference % (60 * 1000);
                long elapsedSeconds = difference / 1000;

            } catch (ParseException e) {
                // A malformed event date only prints a trace, and endd and the elapsed fields keep
                // whatever they held before.
                e.printStackTrace();
            }


        }

        // A null or empty view string shows no count. Otherwise it must hold a whole number, since
        // Long.parseLong throws NumberFormatException on anything else.
        if (mediaObject.getView() != null && !mediaObject.getView().equals("")) {

            long viewCount = Long.parseLong(mediaObject.getView());


            // Uses the default locale's grouping, so 1234567 becomes 1,234,567 in an English
            // locale.
            NumberFormat formatter = NumberFormat.getInstance();
            String views = formatter.format(viewCount);
            formatter.setMinimumFractionDigits(0);


            // A null id skips the update entirely, so the view text and divider keep their
            // previous state.
            if (mediaObject.getId() != null) {


                // Counts of 0 or 1 are hidden along with the divider. A count of 2 or more is
                // shown, for example 1,500 views.
                if (viewCount <= 1) {

                    view.setText("");
                    divider.setVisibility(View.GONE);
                } else {
                    view.setText(views + " views");
                    divider.setVisibility(View.VISIBLE);
                }


            }
        } else {

            view.setText("");
        }


    }


}
