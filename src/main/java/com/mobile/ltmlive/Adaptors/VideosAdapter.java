/*
 * Shows one card per VideoListModel in data, inflated from list_videos. Binding writes the model's
 * title, uid, url and image name into the card's text views and loads its thumbnail with Glide.
 * Tapping the card or its play button opens Player with values read back from those text views
 * rather than from the model, so the launch carries exactly what the row displays.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Adapter for the video list. Each card or play-button tap opens Player with the text shown
 * in that row.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {
    /**
     * Static, so shared by every VideosAdapter instance; each new adapter resets both to null and
     * 0.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    /**
     * Empty until the constructor replaces it with the caller's list. The list is kept by
     * reference, so getItemCount and binding follow changes the caller makes to it.
     */
    List<VideoListModel> data = Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    ProgressDialog progressDialog;
    MaterialDialog materialDialog;
    RequestQueue requestQueue = null;
    ArrayList<String> array;
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    Date endd;
    AlertDialog alertDialog;
    AlertDialog detilDialog;


    // create constructor to initialize context and data
    public VideosAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        this.array = new ArrayList<String>();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params are resolved against it.
        View view = layoutInflater.inflate(R.layout.list_videos, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Get current position of item in recyclerview to bind data and assign values from list
        final VideoListModel current = data.get(position);
        holder.title.setText(current.getVtitle());
        holder.uid.setText(current.getVuid());
        holder.url.setText(current.getVurl());
        holder.image.setText(current.getVimage());

        // The thumbnail address is a fixed server folder with the model's image name appended.
        // Glide loads it in the background into the row's ImageView.
        Glide.with(holder.thumb.getContext())
                .load("http://media-host.example/watchlive/admin/" + current.getVimage())
                .into(holder.thumb);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each lookup uses the same id the holder field was found with, and findViewById
                // returns the view itself when its own id matches. So these are the holder's own
                // views, and their text is whatever this row last bound.
                TextView uid = holder.uid.findViewById(R.id.vuid);
                TextView title = holder.title.findViewById(R.id.ptitle);
                TextView url = holder.url.findViewById(R.id.vurl);


                Intent mIntent = new Intent(context, Player.class);
                // Player receives the url as link, the uid for both uid and puid, the title, and
                // fixed values for view, type and uuid.
                mIntent.putExtra("link", url.getText().toString());
                mIntent.putExtra("uid", uid.getText().toString().trim());
                mIntent.putExtra("puid", uid.getText().toString().trim());
                mIntent.putExtra("title", title.getText().toString().trim());
                mIntent.putExtra("view", "0");
                mIntent.putExtra("type", "videos");
                mIntent.putExtra("uuid", "");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);



            }

        });

        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TextView uid = holder.uid.findViewById(R.id.vuid);
                TextView title = holder.title.findViewById(R.id.ptitle);
                TextView url = holder.url.findViewById(R.id.vurl);


                Intent mIntent = new Intent(context, Player.class);
                mIntent.putExtra("link", url.getText().toString());
                mIntent.putExtra("uid", uid.getText().toString().trim());
                mIntent.putExtra("puid", uid.getText().toString().trim());
                mIntent.putExtra("title", title.getText().toString().trim());
                mIntent.putExtra("view", "0");
                mIntent.putExtra("type", "videos");
                mIntent.putExtra("uuid", "");
                // This launch sets no NEW_TASK flag, so it needs context to be an Activity.
                context.startActivity(mIntent);



            }

        });



    }

    // return total item from List
    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Inner class holding one row's views, each found once by id when the row is inflated.
     * onBindViewHolder writes title, uid, url and image and loads thumb.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView id;
        TextView uid;
        TextView puid;
        TextView url;
        ImageView thumb;
        TextView image;
        CardView cardView;
        TextView view;
        ImageButton play;



        public ViewHolder(final View root) {
            super(root);
            title = root.findViewById(R.id.ptitle);
            id = root.findViewById(R.id.vid);
            uid = root.findViewById(R.id.vuid);
            puid = root.findViewById(R.id.vpuid);
            url = root.findViewById(R.id.vurl);
            thumb = root.findViewById(R.id.pthumb);
            image = root.findViewById(R.id.vimage);
            cardView = root.findViewById(R.id.card_view);
            play = root.findViewById(R.id.play);
            view = root.findViewById(R.id.vview);


        }


    }
}
