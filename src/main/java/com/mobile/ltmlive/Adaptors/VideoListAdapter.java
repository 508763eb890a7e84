/*
 * Lists the videos of one category as RecyclerView cards and opens Player for the tapped video.
 * onBindViewHolder copies each VideoListModel field into the row's TextViews and formats the view
 * count with digit grouping. It then loads the thumbnail with Glide. The card's click listener
 * reads those TextViews back and passes their trimmed text to Player as intent extras.
 * getLocalBitmapUri writes a bitmap to a timestamped PNG in the app's external pictures folder and
 * returns its file Uri.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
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
import com.mobile.ltmlive.Player;
import com.mobile.ltmlive.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's list, which is kept without
     * copying.
     */
    List<VideoListModel> data = Collections.emptyList();
    MaterialDialog materialDialog;
    LayoutInflater layoutInflater;
    AlertDialog alertDialog, detilDialog;
    ProgressDialog progressDialog;
    /**
     * These fields are static, so every instance shares them, and each new adapter resets them.
     */
    private static int lastcheckedpos = 0;
    private static CheckBox lastchecked = null;
    ArrayList<String> array;
    Context context;
    RequestQueue requestQueue = null;


    public VideoListAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        array = new ArrayList<>();
    }

    @Override
    public VideoListAdapter.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.list_ltm_video_list, parent, false);
        VideoListAdapter.ViewHolder holder = new VideoListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VideoListAdapter.ViewHolder holder, final int position) {

        final VideoListModel current = data.get(position);
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.comments.setText(current.getComments());
        holder.description.setText(current.getDescription());
        holder.imagelink.setText(current.getImage());

        // The counts are stored as text and later forwarded unchanged to Player.
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        holder.sharecount.setText(current.getShareCount());


        // Only a non-null, non-empty view count is parsed and formatted.
        if(current.getView() != null && !current.getView().equals("")){
            // A non-empty count that is not a whole number, such as "1.5", makes Long.parseLong
            // throw NumberFormatException.
            long viewCount = Long.parseLong(current.getView());
            NumberFormat format = NumberFormat.getInstance();
            // The default locale's grouping applies, so in an English locale "1234567" becomes
            // "1,234,567".
            String formatted = format.format(viewCount);
            format.setMinimumFractionDigits(0);
            holder.view.setText(formatted);

        }else {
            // A null or empty count leaves the views text blank, since TextView shows null as
            // empty.
            holder.view.setText(current.getView());

        }



            // Glide first shows a copy at 1% of full size until the full thumbnail loads.
            Glide.with(holder.thumb.getContext())
                    .load(current.getImage())
                    .thumbnail(0.01f)
                    .into(holder.thumb);


        // Values are read from the holder's views at click time, not from current, so a recycled holder
        // sends the row it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //get value from all the text views
                TextView link = holder.link.findViewById(R.id.vlink);
                // View.findViewById returns the view itself when its own id matches, so each
                // lookup yields the holder's own TextView.
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title);
                TextView view = holder.view.findViewById(R.id.views);
                TextView likecount = holder.likecount.findViewById(R.id.likecount);
                TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);



                //Intent for individual player
                Intent intent = new Intent(context, Player.class);
                // Player receives each value under these key names. The image link goes under
                // "logo", unlike the "cover" key used for category screens.
                intent.putExtra("uid", uid.getText().toString().trim());
                intent.putExtra("puid", puid.getText().toString().trim());
                intent.putExtra("link", link.getText().toString().trim());
                intent.putExtra("title", title.getText().toString().trim());
                // This is the displayed text after grouping, such as "1,234,567", not the raw
                // count from the model.
                intent.putExtra("view", view.getText().toString().trim());
                intent.putExtra("likecount", likecount.getText().toString().trim());
                intent.putExtra("commentcount", commentcount.getText().toString().trim());
                intent.putExtra("sharecount", sharecount.getText().toString().trim());
                intent.putExtra("logo", imagelink.getText().toString().trim());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView title = holder.title.findViewById(R.id.title);
                TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);
            }
        });


    }



    /**
     * Returns a file Uri for a new PNG of the bitmap, or null if creating or writing the file
     * throws IOException.
     */
    public Uri getLocalBitmapUri(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            // The millisecond timestamp gives each call its own file name, so an earlier image is
            // never overwritten.
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The Uri is assigned only after the stream is closed, so a failed write leaves bmpUri
            // null.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }



    @Override
    public int getItemCount() {
        // The size of the current list decides how many rows are bound.
        return data.size();
    }



    /**
     * Each view is looked up once, at inflation, and is reused whenever the holder is rebound to
     * another position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, view, id, uid, imagelink,  puid, link, comments, description, likecount, commentcount, sharecount;
        ImageButton play, share;
        CardView cardView;
        ImageView thumb;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            id = itemView.findViewById(R.id.id);
            uid = itemView.findViewById(R.id.uid);
            share = itemView.findViewById(R.id.share);
            thumb = itemView.findViewById(R.id.thumb);
            puid = itemView.findViewById(R.id.puid);
            imagelink = itemView.findViewById(R.id.imageLink);
            // The link TextView uses id vlink, and the click listener must look it up by that same
            // id.
            link = itemView.findViewById(R.id.vlink);
            view = itemView.findViewById(R.id.views);
            description = itemView.findViewById(R.id.description);
            comments = itemView.findViewById(R.id.comments);
            cardView = itemView.findViewById(R.id.card_view);

            likecount = itemView.findViewById(R.id.likecount);
            commentcount = itemView.findViewById(R.id.commentcount);
            sharecount = itemView.findViewById(R.id.sharecount);

        }
    }


}
