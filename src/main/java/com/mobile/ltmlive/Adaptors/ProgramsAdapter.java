/*
 * Binds program rows to cards, each carrying a button whose label and colour come from a countdown
 * to the row's start time. For each bind, the current time in Africa/Lagos is compared with the
 * row's date string. The gap is split into day, hour and minute fields on the adapter, and those
 * fields choose a label and a status of "live" or "video". Two identical click listeners, one on
 * the card and one on the button, read the holder's TextViews back. From the status they start
 * Player with a built stream link, or start Videos.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.Player;
import com.mobile.ltmlive.Videos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import mehdi.sakout.fancybuttons.FancyButton;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Binds program rows to list_programs cards and labels each one with a countdown to its start,
 * based on Lagos time. The card and the button both open Player or Videos, depending on the
 * status text set here.
 */
public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.ViewHolder> {
    List<VideoListModel> data = Collections.emptyList();
    RequestQueue requestQueue = null;
    LayoutInflater layoutInflater;
    Context context;
    AlertDialog detilDialog;
    MaterialDialog materialDialog;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    /**
     * Adapter fields rather than locals: each bind writes them in the countdown and reads them
     * straight after. If a bind's date fails to parse, they keep the previous bind's values.
     */
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    ArrayList<String> array;
    /**
     * Overwritten on every successful parse with that row's start date.
     */
    Date endd;

    public ProgramsAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        this.array = new ArrayList<String>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_programs, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VideoListModel current = data.get(position);
        // Values go into TextViews so the click listeners can read them back. The views and uuid
        // texts become Intent extras.
        holder.title.setText(current.getPtitle());
        holder.video.setText(current.getPvideo());
        holder.rtmp.setText(current.getPrtmp());
        holder.username.setText( current.getPusername());
        holder.image.setText(current.getPimage());
        holder.unique.setText(current.getPunique());
        holder.tags.setText(current.getPtags());
        holder.video.setText(current.getPvideo());
        holder.uuid.setText(current.getPuuid());
        holder.views.setText(current.getPviews());

        // The current Lagos wall-clock time is formatted with HH and then parsed back with this
        // same 24-hour pattern. Both dates are parsed in the device's default zone, so they are
        // compared as wall-clock values in the same zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-M-yyyy HH:mm");
        DateTime dateTime = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("dd-M-yyyy HH:mm");
        DateTime lagos = dateTime.withZone(DateTimeZone.forID("Africa/Lagos"));
        // The pattern gives day, month without padding, four-digit year, and 24-hour hour and
        // minute, the same form getPdate() must use.
        String currenttime = lagos.toString(fmt);
        try {
            Date startDate = dateFormat.parse(currenttime.toString());
            // A date string that doesn't fit the pattern throws ParseException. The catch below
            // only prints it, and the label then comes from the stale fields.
            Date endDate = dateFormat.parse(current.getPdate());
            // Calculate difference in milliseconds
            long difference = endDate.getTime() - startDate.getTime();
            System.out.println("startDate : " + startDate);
            System.out.println("endDate : " + endDate);
            System.out.println("different : " + difference);
            endd = endDate;

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            // Worked example: a gap of 90,061,000 ms gives 1 day, leaving 3,661,000; that gives 1
            // hour, leaving 61,000; that gives 1 minute, leaving 1,000. The label is "1 day more".
            elapsedDays = difference / daysInMilli;
            difference %= daysInMilli;

            elapsedHours = difference / hoursInMilli;
            difference %= hoursInMilli;

            elapsedMinutes = difference / minutesInMilli;
            difference %= minutesInMilli;

            // Seconds are computed but no label uses them, so a start under a minute away counts
            // as zero in every field.
            long elapsedSeconds = difference / secondsInMilli;


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Java division truncates toward zero, so all three parts share the sign of the
        // difference. The sum is at least 1 only when the start is a minute or more ahead, and it
        // is below 1 when the start is under a minute away or already past.
        long totaldate = elapsedDays + elapsedHours + elapsedMinutes;
        String live = "LIVE NOW";
        // A label is chosen only for a start a minute or more ahead, using the largest nonzero
        // unit. For example, 2 h 30 min gives "2 hours more" and 45 min gives "45 minutes more".
        // Otherwise live stays "LIVE NOW".
        if(totaldate >= 1) {
            if (elapsedDays < 1) {
                if(elapsedHours < 1){
                    if(elapsedMinutes >= 1){
                        if(elapsedMinutes > 1){
                            live = elapsedMinutes+" minutes more";
                        }else {
                            live = elapsedMinutes+" minute more";
                        }
                    }

                }else{
                    if (elapsedHours > 1){
                        live = elapsedHours+" hours more";
                    }else{
                        live = elapsedHours+" hour more";
                    }

                }


            }else{
                if (elapsedDays > 1){
                    live = elapsedDays+" days more";
                }else {
                    live = elapsedDays+" day more";
                }

            }
        }
        // A status of "true" takes precedence over the countdown: the row is styled as live even
        // when its start is past, showing "LIVE NOW" in that case.
        if(current.getPstatus().equals("true")) {
                if(current.getPtitle() != null) {

                    holder.livebtn.setText(live);
                    holder.livebtn.setBackgroundColor(Color.rgb(242,5,99));
                    holder.status.setText("live");
                }else{
                    holder.livebtn.setText(live);
                    holder.livebtn.setBackgroundColor(Color.rgb(242,5,99));
                    holder.status.setText("live");
                }

        }
        else if(totaldate < 1){
                            holder.livebtn.setText("WATCH EXCERPTS");
                            holder.livebtn.setBackgroundColor(Color.rgb(32,160,232));
                            holder.livebtn.setTextSize(13);
                            holder.status.setText("video");
                        }
        else {
            holder.livebtn.setText(live);
            holder.livebtn.setBackgroundColor(Color.rgb(242,5,99));
            holder.status.setText("live");

        }

        // getPimage() is treated as a path relative to a fixed server address, not as a full URL.
        Glide.with(holder.thumb.getContext())
                .load("http://tv.example/watchlive/admin/"+current.getPimage())
                .into(holder.thumb);

        // The status text decides the target: "live" opens Player and "video" opens Videos.
        // Any other text makes the tap do nothing.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each lookup returns the holder's own TextView, because a view whose id matches
                // is returned by its own findViewById.
                TextView puid = holder.uid.findViewById(R.id.puid1);
                TextView title = holder.title.findViewById(R.id.ptitle);
                TextView rtmp = holder.rtmp.findViewById(R.id.prtmp);
                TextView username = holder.username.findViewById(R.id.pusername);
                TextView status = holder.status.findViewById(R.id.pstatus);
                TextView uuid = holder.uuid.findViewById(R.id.puuid);
                TextView views = holder.views.findViewById(R.id.pviews);
                String link = "";
                if(username.getText().toString().equals("")){
                    link = rtmp.getText().toString().trim();
                }else{
                    link = "rtsp:"+rtmp.getText().toString().trim()+"/"+username.getText().toString().trim();
                }
                if(status.getText().toString().equals("live")) {
                    Intent intent = new Intent(context, Player.class);
                    intent.putExtra("link", link);
                    // Both "uid" and "puid" carry the same puid1 text. "view" and "uuid" are
                    // passed untrimmed, while the Videos branch trims uuid.
                    intent.putExtra("uid", puid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", views.getText().toString());
                    intent.putExtra("type", "programs");
                    intent.putExtra("uuid", uuid.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if(status.getText().toString().equals("video")) {
                    Intent intent = new Intent(context, Videos.class);
                    intent.putExtra("uuid", uuid.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });
        // Same logic as the card listener above, so a change to routing or extras must be made in
        // both.
        holder.livebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView puid = holder.uid.findViewById(R.id.puid1);
                TextView title = holder.title.findViewById(R.id.ptitle);
                TextView rtmp = holder.rtmp.findViewById(R.id.prtmp);
                TextView username = holder.username.findViewById(R.id.pusername);
                TextView status = holder.status.findViewById(R.id.pstatus);
                TextView uuid = holder.uuid.findViewById(R.id.puuid);
                TextView views = holder.views.findViewById(R.id.pviews);
                String link = "";
                if(username.getText().toString().equals("")){
                    link = rtmp.getText().toString().trim();
                }else{
                    link = "rtsp:"+rtmp.getText().toString().trim()+"/"+username.getText().toString().trim();
                }
                if(status.getText().toString().equals("live")) {
                    Intent intent = new Intent(context, Player.class);
                    intent.putExtra("link", link);
                    intent.putExtra("uid", puid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", views.getText().toString());
                    intent.putExtra("type", "programs");
                    intent.putExtra("uuid", uuid.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if(status.getText().toString().equals("video")) {
                    Intent intent = new Intent(context, Videos.class);
                    intent.putExtra("uuid", uuid.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });

    }

    /**
     * Views are found once, when a card is inflated. Any field whose id isn't looked up here, or
     * is missing from the layout, stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView uid;
        TextView live;
        TextView rtmp;
        TextView username;
        FancyButton livebtn;
        TextView unique;
        TextView image;
        TextView video;
        TextView tags;
        TextView uuid;
        TextView views;
        ImageButton play;
        TextView zone;
        TextView status;
        ImageView thumb;
        CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ptitle);
            uid = itemView.findViewById(R.id.puid1);
            rtmp = itemView.findViewById(R.id.prtmp);
            username = itemView.findViewById(R.id.pusername);
            unique = itemView.findViewById(R.id.punique);
            thumb = itemView.findViewById(R.id.pthumb);
            image = itemView.findViewById(R.id.pimage);
            video = itemView.findViewById(R.id.pvideo);
            tags = itemView.findViewById(R.id.ptags);
            uuid = itemView.findViewById(R.id.puuid);
            views = itemView.findViewById(R.id.pviews);
            cardView = itemView.findViewById(R.id.card_view);
            livebtn = itemView.findViewById(R.id.plivebtn);
            live = itemView.findViewById(R.id.plive);
            status = itemView.findViewById(R.id.pstatus);

        }
    }

    @Override
    public int getItemCount() {
        // Returns the size of the caller's list held by reference, so changes to that list need a
        // notify call before RecyclerView sees them.
        return data.size();
    }

}
