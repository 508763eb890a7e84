/*
 * Binds a list of VideoListModel posts into list_news cards in a RecyclerView and opens a matching
 * screen when a card is tapped. onBindViewHolder copies the model's fields into TextViews of the
 * row, formats the post age and view count, shows a live badge and a countdown to an event date,
 * and picks the action label and icons from the post type held in puid. The tap listener then
 * reads those same TextViews back, not the model, and starts Web, ReadMode, ImageOnly, NewsPlayer
 * or Secure with their text as extras. The countdown parts pass from the parse step to the display
 * step of a bind through adapter fields.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.mobile.ltmlive.ImageOnly;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.NewsPlayer;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.ReadMode;
import com.mobile.ltmlive.Secure;
import com.mobile.ltmlive.Web;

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

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
    Date endd;
    AlertDialog detilDialog;
    LayoutInflater layoutInflater;
    List<VideoListModel> data = Collections.emptyList();
    ProgressDialog progressDialog;
    Context context;
    /**
     * These two are static, so every adapter instance shares them; the constructor resets them to
     * 0 and null each time an adapter is built.
     */
    private static int lastcheckedpos = 0;
    private static CheckBox lastchecked = null;
    RequestQueue requestQueue = null;
    AlertDialog alertDialog;
    MaterialDialog materialDialog;
    SharedPreferences sp;
    ArrayList<String> array;
    /**
     * The three countdown parts are fields, not locals: the parse block in onBindViewHolder writes
     * them, and later steps of the same bind read them for remTime and for the "to go" label.
     */
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in getItemCount
     * and binding. The "LTMLive2" preferences opened here supply the accessCode checked when a
     * secure video is tapped.
     */
    public NewsListAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        array=new ArrayList<>();
        sp = context.getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);
    }

    @Override
    public NewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the inflated view is
        // wrapped in a new ViewHolder that looks up all its child views once.
        View view = layoutInflater.inflate(R.layout.list_news, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes straight into data, so it must lie within 0 to data.size() - 1, the
        // range getItemCount reports.
        VideoListModel current = data.get(position);

        // These TextViews act as a per-row store: the click listener below reads them back to
        // build its intent extras, so each field it sends has to be set here.
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.status.setText(current.getStatus());
        holder.description.setText(current.getDescription());
        holder.imagelink.setText(current.getImage());
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        holder.sharecount.setText(current.getShareCount());
        holder.event.setText(current.getEvent());
        holder.eventdate.setText(current.getEventdate());
        holder.privacy.setText(current.getPrivacy());
        holder.pass.setText(current.getPass());



        // The post date becomes epoch milliseconds, and PrettyTime renders that Date relative to
        // the current moment as short text such as "3 hours ago".
        long time = CommentAdapter.timeStringToMilis(current.getDate());
        String timeAgo = new PrettyTime().format(new Date(time));

        holder.date.setText(timeAgo);

        // Time left until the event, measured against the current time in Lagos
        if (!current.getEventdate().equals("")) {
            // The event date must use the pattern "dd-M-yyyy HH:mm", a two-digit day, an unpadded
            // month and a 24-hour time. Because the pattern stops at minutes, the countdown has
            // minute resolution and seconds are dropped from both ends.
            SimpleDateFormat format = new SimpleDateFormat("dd-M-yyyy HH:mm");

            DateTime dateTime = new DateTime();
            DateTimeFormatter fmt = DateTimeFormat.forPattern("dd-M-yyyy HH:mm");
            // The current instant is written as Lagos wall-clock text in the same pattern as the
            // event date, so both strings describe times on the same clock.
            String dateTimeNow = dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);

            try {
                // Both strings are parsed by one SimpleDateFormat in the device's default zone.
                // Any zone offset applies to both equally and cancels in the subtraction, which
                // leaves the wall-clock gap measured against Lagos time.
                Date startDate = format.parse(dateTimeNow.toString());
                Date endDate = format.parse(current.getEventdate());

                // A positive result means the event is still ahead; a past event gives a negative
                // number of milliseconds.
                long different = endDate.getTime() - startDate.getTime();
                System.out.println("startDate : " + startDate);
                System.out.println("endDate : " + endDate);
                System.out.println("different : " + different);

                endd=endDate;

                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                 // Each step takes the whole units and keeps the remainder for the next. For a gap
                 // of 90,061,000 ms: 1 day, leaving 3,661,000; then 1 hour, leaving 61,000; then 1
                 // minute, leaving 1,000, which is 1 second. Java integer division truncates
                 // toward zero, so a negative gap gives parts that are zero or negative.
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

        }
        // The sum only serves as a sign test. For a future event, every part is zero or more, so
        // the sum is positive once at least one part reaches 1. For example, 2 days, 3 hours and
        // 15 minutes gives 20. A past event gives zero or a negative sum.
        final long remTime=(elapsedDays+elapsedHours+elapsedMinutes);



        // A null or empty view string clears the views text. The divider's visibility is left as
        // it is.
        if(current.getView()!=null&&!current.getView().equals("")){

            // Long.parseLong accepts only an optional sign followed by digits, so the view string
            // must be a plain whole number.
            long viewCount = Long.parseLong(current.getView());

            NumberFormat formatter = NumberFormat.getInstance();
            String formattedViews=formatter.format(viewCount);
            formatter.setMinimumFractionDigits(0);

            // View counts are shown only for rows with an id. A count of 0 or 1 hides both the
            // text and its divider. Larger counts are grouped by the default locale, so 1234 shows
            // as "1,234 views" in an English locale.
            if(current.getId()!=null){
                if(viewCount<=1){
                    holder.view.setText("");
                    holder.divider.setVisibility(View.GONE);
                }else{
                    holder.view.setText(formattedViews+" views");
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }


        }else{
            holder.view.setText("");
        }
        String status=current.getStatus();

        // The live badge shows only when the row has an id, status is "on" and the post type is
        // not "Href". When id is set, status must be non-null, because equals is called on it.
        if(current.getId()==null){

            holder.live.setVisibility(View.GONE);

        }else{

            if(status.equals("on")){

                if(current.getPuid().equals("Href")){
                    holder.live.setVisibility(View.GONE);
                }else{
                    holder.live.setVisibility(View.VISIBLE);
                }
            }else{
                holder.live.setVisibility(View.GONE);
            }

        }


        if(current.getId()!=null){

            // This first pass over the post type sets the thumbnail, the gallery overlay and the
            // overlay image. The Image type also shows the gallery count with a leading "+". Text
            // posts hide the overlay entirely.
            String puid=current.getPuid();

            if(puid.equals("Href")){

                holder.live.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.web2).into(holder.action_icon);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
                holder.actionCount.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.link).into(holder.actionImage);

            }else if(puid.equals("Video")){
                holder.actionCount.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.play1).into(holder.actionImage);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
            }else if(puid.equals("Text")){
                holder.action_title.setText("VIEW");
                Glide.with(context).load(R.drawable.read2).into(holder.action_icon);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.GONE);
            }else if(puid.equals("Image")){
                Glide.with(context).load(R.drawable.image).into(holder.action_icon);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
                holder.actionCount.setVisibility(View.VISIBLE);
                holder.actionCount.setText("+"+current.getGallery());
                Glide.with(context).load(R.drawable.image).into(holder.actionImage);
            }

            // This second pass decides the final action label and icon. Because it runs after the
            // first pass, its action_icon and action_title values replace any set above. For
            // example, an Image post ends with the label "+" followed by the gallery size.
            if(puid.equals("Href")){

                holder.live.setVisibility(View.GONE);
                holder.action_title.setText("VISIT");
                Glide.with(context).load(R.drawable.web2).into(holder.action_icon);
            }else if(puid.equals("Video")){
                holder.action_title.setText("PLAY");
                Glide.with(context).load(R.drawable.play1).into(holder.action_icon);
            }else if(puid.equals("Text")){
                holder.action_title.setText("VIEW");
                Glide.with(context).load(R.drawable.read2).into(holder.action_icon);
            }else if(puid.equals("Image")){
                holder.action_title.setText("+"+current.getGallery());
                Glide.with(context).load(R.drawable.image).into(holder.action_icon);
            }


            if(!current.getEventdate().equals("")){

                // The countdown appears only while the event is ahead. The text is cleared first,
                // so a recycled row keeps no old label if none of the branches below sets one.
                if(remTime>0){

                    holder.divider2.setVisibility(View.VISIBLE);
                    holder.datetogo.setVisibility(View.VISIBLE);
                            holder.datetogo.setText(""+"");

                            if(elapsedDays<1&&elapsedHours<1&&elapsedMinutes<1){

                            }else{

                                // Only the largest non-zero unit is shown. With 0 days, 5 hours
                                // and 30 minutes this falls to the hours branch and shows "5 hours
                                // to go". With 1 day and any number of hours, it shows "1 day to
                                // go".
                                if(elapsedDays<1&&elapsedHours<1){

                                    if(elapsedMinutes<1){

                                    }else{
                                        // A value of exactly 1 takes the singular wording;
                                        // anything above 1 takes the plural. The days and hours
                                        // branches below follow the same rule.
                                        if(elapsedMinutes>1){
                                            String to=""+elapsedMinutes+" minutes to go";
                                            holder.divider2.setVisibility(View.VISIBLE);
                                            holder.datetogo.setText(to);

                                        }else{
                                            String to=""+elapsedMinutes+" minute to go";
                                            holder.divider2.setVisibility(View.VISIBLE);
                                            holder.datetogo.setText(to);

                                        }
                                    }

                                }else if(elapsedDays<1){

                                    if(elapsedHours<1){

                                    }else{
                                        if(elapsedHours>1){
                                            String to=""+elapsedHours+" hours to go";
                                            holder.divider2.setVisibility(View.VISIBLE);
                                            holder.datetogo.setText(to);
                                        }else{
                                            String to=""+elapsedHours+" hour to go";
                                            holder.divider2.setVisibility(View.VISIBLE);
                                            holder.datetogo.setText(to);
                                        }
                                    }


                                }else{

                                    if(elapsedDays>1){

                                        String to=""+elapsedDays+" days to go";
                                        holder.divider2.setVisibility(View.VISIBLE);
                                        holder.datetogo.setText(to);
                                    }else{
                                        String to=""+elapsedDays+" day to go";
                                        holder.divider2.setVisibility(View.VISIBLE);
                                        holder.datetogo.setText(to);
                                    }
                                }


                            }

                }else{
                    // Past events, and events under a minute away (whose parts all truncate to
                    // zero), hide the countdown and its divider.
                    holder.divider2.setVisibility(View.GONE);
                    holder.datetogo.setVisibility(View.GONE);
                }


            }else{
                holder.divider2.setVisibility(View.GONE);
                holder.datetogo.setVisibility(View.GONE);
            }

        }
        String link = current.getImage();

        // Glide's thumbnail(0.01f) first shows a copy at 1% of full size while the full image from
        // the row's image URL loads into the same view.
        Glide.with(holder.thumb.getContext()).load(link).thumbnail(0.01f).into(holder.thumb);

        // The listener is rebuilt on every bind and captures this holder, so it always reads
        // whatever row the holder currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // View.findViewById checks the view itself first. Each lookup here therefore
                // returns the same TextView the holder already stores, since each was found by
                // that id in the ViewHolder constructor.
                TextView link=holder.link.findViewById(R.id.link);

                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title);
                TextView viewCount= holder.view.findViewById(R.id.views);
                TextView likecount= holder.likecount.findViewById(R.id.likecount);
                TextView commentcount= holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount= holder.sharecount.findViewById(R.id.sharecount);
                TextView image= holder.imagelink.findViewById(R.id.image);

                TextView date= holder.date.findViewById(R.id.date);
                TextView description= holder.description.findViewById(R.id.description);
                TextView event= holder.event.findViewById(R.id.event);
                TextView eventdate= holder.eventdate.findViewById(R.id.eventdate);
                TextView privacy= holder.privacy.findViewById(R.id.privacy);
                TextView pass= holder.pass.findViewById(R.id.pass);



                // The post type text chooses the target screen: Href opens Web, Text opens
                // ReadMode, Image opens ImageOnly, and Video opens NewsPlayer or Secure. Any other
                // value does nothing.
                String postType= puid.getText().toString();

                if(postType.equals("Href")){
                    Intent intent=new Intent(context,Web.class);
                    intent.putExtra("title",title.getText().toString());
                    intent.putExtra("link",link.getText().toString());
                    intent.putExtra("uid",uid.getText().toString().trim());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is
                    // not an Activity, for example an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else if(postType.equals("Text")){
                    Intent intent=new Intent(context,ReadMode.class);
                    intent.putExtra("title",title.getText().toString());
                    intent.putExtra("link",link.getText().toString());
                    intent.putExtra("uid",uid.getText().toString().trim());
                    intent.putExtra("thumb",image.getText().toString().trim());
                    intent.putExtra("description",description.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else if(postType.equals("Image")){
                    Intent intent=new Intent(context,ImageOnly.class);
                    intent.putExtra("title",title.getText().toString());
                    intent.putExtra("link",link.getText().toString());
                    intent.putExtra("uid",uid.getText().toString().trim());
                    intent.putExtra("thumb",image.getText().toString().trim());
                    intent.putExtra("description",description.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else if(postType.equals("Video")){
                    // Only the exact text "Secure" counts as protected. Any other privacy value,
                    // including an empty one, goes straight to the player.
                    String privac=privacy.getText().toString();

                    if(privac.equals("Secure")){
                        // Secure videos play directly only if the stored access code matches this event's pass
                        if(sp.getString("accessCode","").equals(pass.getText().toString()+"Event")){
                            Intent intent=new Intent(context,NewsPlayer.class);
                            intent.putExtra("uid",uid.getText().toString().trim());
                            intent.putExtra("puid",puid.getText().toString().trim());
                            intent.putExtra("link",link.getText().toString().trim());
                            intent.putExtra("title",title.getText().toString().trim());
                            intent.putExtra("view",viewCount.getText().toString().trim());
                            intent.putExtra("likecount",likecount.getText().toString().trim());
                            intent.putExtra("commentcount",commentcount.getText().toString().trim());
                            intent.putExtra("sharecount",sharecount.getText().toString().trim());
                            intent.putExtra("logo",image.getText().toString().trim());
                            intent.putExtra("description",description.getText().toString().trim());
                            intent.putExtra("date",date.getText().toString().trim());
                            intent.putExtra("pass",pass.getText().toString().trim());
                            intent.putExtra("type","News");

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }else{
                            // Secure receives the same extras as the player, including pass and
                            // the "News" type, so it has what it needs to check the code and then
                            // open the video.
                            Intent intent=new Intent(context,Secure.class);
                            intent.putExtra("uid",uid.getText().toString().trim());
                            intent.putExtra("puid",puid.getText().toString().trim());
                            intent.putExtra("link",link.getText().toString().trim());
                            intent.putExtra("title",title.getText().toString().trim());
                            intent.putExtra("view",viewCount.getText().toString().trim());
                            intent.putExtra("likecount",likecount.getText().toString().trim());
                            intent.putExtra("commentcount",commentcount.getText().toString().trim());
                            intent.putExtra("sharecount",sharecount.getText().toString().trim());
                            intent.putExtra("logo",image.getText().toString().trim());
                            intent.putExtra("description",description.getText().toString().trim());
                            intent.putExtra("date",date.getText().toString().trim());
                            intent.putExtra("pass",pass.getText().toString().trim());
                            intent.putExtra("type","News");

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }else{
                        // Public videos get the same extras as the secure path except "type", so
                        // the player sees no type value on this route.
                        Intent intent=new Intent(context,NewsPlayer.class);
                        intent.putExtra("uid",uid.getText().toString().trim());
                        intent.putExtra("puid",puid.getText().toString().trim());
                        intent.putExtra("link",link.getText().toString().trim());
                        intent.putExtra("title",title.getText().toString().trim());
                        intent.putExtra("view",viewCount.getText().toString().trim());
                        intent.putExtra("likecount",likecount.getText().toString().trim());
                        intent.putExtra("commentcount",commentcount.getText().toString().trim());
                        intent.putExtra("sharecount",sharecount.getText().toString().trim());
                        intent.putExtra("logo",image.getText().toString().trim());
                        intent.putExtra("description",description.getText().toString().trim());
                        intent.putExtra("date",date.getText().toString().trim());
                        intent.putExtra("pass",pass.getText().toString().trim());

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            }
        });
    }
    /**
     * Holds the row's visible views along with the hidden TextViews that carry the model's fields
     * for the click listener. Each reference is looked up once, when the holder is created, and
     * reused on every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, link,status,description,commentCount1,likeCount1,views,comments,imagelink,date,live,divider,datetogo,uid, puid,id,view,commentcount,likecount,sharecount,action_title,event,eventdate,privacy,pass,gallery,actionCount,divider2;
        ImageButton share, play;
        CardView cardView;
        ImageView thumb,action_icon,actionImage;
        RelativeLayout container,gallery_con;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            id = itemView.findViewById(R.id.id);
            uid = itemView.findViewById(R.id.uid);
            thumb = itemView.findViewById(R.id.thumb);
            puid = itemView.findViewById(R.id.puid);
            imagelink = itemView.findViewById(R.id.image);
            link = itemView.findViewById(R.id.link);
            description = itemView.findViewById(R.id.description);
            // The views TextView is stored under the field name view. The click listener looks it
            // up again by R.id.views.
            view = itemView.findViewById(R.id.views);
            live = itemView.findViewById(R.id.live);
            divider = itemView.findViewById(R.id.divider);
            divider2 = itemView.findViewById(R.id.divider2);
            datetogo = itemView.findViewById(R.id.datetogo);
            action_icon=itemView.findViewById(R.id.action_icon);
            action_title=itemView.findViewById(R.id.action_title);
            status = itemView.findViewById(R.id.status);

            date = itemView.findViewById(R.id.date);
            container=itemView.findViewById(R.id.container);
            likecount = itemView.findViewById(R.id.likecount);
            commentcount = itemView.findViewById(R.id.commentcount);
            sharecount = itemView.findViewById(R.id.sharecount);
            event = itemView.findViewById(R.id.event);
            eventdate = itemView.findViewById(R.id.eventdate);
            privacy = itemView.findViewById(R.id.privacy);
            pass = itemView.findViewById(R.id.pass);
            gallery = itemView.findViewById(R.id.gallery);

            actionImage=itemView.findViewById(R.id.action_image);
            actionCount=itemView.findViewById(R.id.action_gallery_count);
            gallery_con=itemView.findViewById(R.id.gallery_con);


        }

    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory and returns a file Uri
     * for it. The name includes the current millisecond time, so repeated calls create separate
     * files. On an IOException the stack trace is printed and null is returned. The 90 quality
     * argument has no effect, because PNG is a lossless format.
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
    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so it changes whenever
        // the caller changes that list.
        return data.size();
    }

}
