/*
 * Binds rows of VideoListModel to inflated cards in a RecyclerView, with a Glide-loaded thumbnail
 * on each. onBindViewHolder copies every model field into the holder's TextViews. The card's click
 * listener then reads those same TextViews back and packs them into the Intent extras for the
 * activity it starts. getLocalBitmapUri stands apart from binding: it writes a bitmap to a PNG
 * file and returns a file Uri for it.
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
import com.mobile.ltmlive.LTM;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.NewTVPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Binds each VideoListModel to a list_other_tv_list card. Tapping a card opens LTM for "Special"
 * rows and NewTVPlayer for all other rows.
 */
public class OtherTVChannelsListAdapter extends RecyclerView.Adapter<OtherTVChannelsListAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list reference, so
     * getItemCount and onBindViewHolder both index that same list.
     */
    List<VideoListModel> data = Collections.emptyList();
    RequestQueue requestQueue = null;
    LayoutInflater layoutInflater;
    Context context;
    AlertDialog detilDialog;
    MaterialDialog materialDialog;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    /**
     * These two are static, so every adapter instance shares them, and each new adapter resets
     * them to null and 0 in its constructor.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    ArrayList<String> array;
    /**
     * Must be built with a Context that can start activities. Every launch below adds
     * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context also works.
     */
    public OtherTVChannelsListAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        this.array = new ArrayList<String>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. Attaching it
        // here would add it to the parent twice.
        View view = layoutInflater.inflate(R.layout.list_other_tv_list, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position comes from RecyclerView and stays below getItemCount(), which is data.size(),
        // so this get does not go out of range.
        final VideoListModel current = data.get(position);
        // Each value is stored in a TextView because the click handler later reads the extras back
        // from these views rather than from the model.
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.description.setText( current.getDescription());
        holder.imagelink.setText(current.getImage());
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        holder.sharecount.setText(current.getShareCount());
        holder.category.setText(current.getCat());
        // Both branches display the stored string unchanged. The formatted value is discarded, so
        // a count that is not a whole number (such as "1,200") just skips the formatting.
        if(current.getView() != null && !current.getView().equals("")){
            try {
                // Only a plain integer string such as "1200" parses. Text like "1.2k" throws and
                // is caught below, and either way the raw string is what gets displayed.
                long formatValue = Long.parseLong(current.getView());
                NumberFormat format = NumberFormat.getInstance();
                format.format(formatValue);
                format.setMinimumFractionDigits(0);
            } catch (NumberFormatException e) {
            }
            holder.view.setText(current.getView());
        }else{
            holder.view.setText(current.getView());
        }




        // thumbnail(0.01f) first shows a copy at 1% of full size, then replaces it when the full
        // image from getImage() finishes loading into the same ImageView.
        Glide.with(holder.thumb.getContext())
                .load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);

        // The extras are read back from this holder's TextViews, not from current. A tap therefore
        // sends whatever was last bound into this holder.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View.findViewById returns the view itself when its own id matches, so each of
                // these lookups yields the holder's field unchanged.
                TextView link = holder.link.findViewById(R.id.vlink);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title);
                TextView view = holder.view.findViewById(R.id.views);
                TextView likecount = holder.likecount.findViewById(R.id.likecount);
                TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);
                TextView type = holder.category.findViewById(R.id.cat);
                // The match is exact and case-sensitive on the untrimmed text, so "special" or "
                // Special" go to NewTVPlayer. In the LTM branch only uid and puid are passed.
                if(puid.getText().toString().equals("Special")){
                    Intent intent = new Intent(context, LTM.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is an
                    // application or service context rather than an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }else {
                    Intent intent = new Intent(context, NewTVPlayer.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", view.getText().toString().trim());
                    intent.putExtra("likecount", likecount.getText().toString().trim());
                    intent.putExtra("commentcount", commentcount.getText().toString().trim());
                    intent.putExtra("sharecount", sharecount.getText().toString().trim());
                    intent.putExtra("logo", imagelink.getText().toString().trim());
                    // "type" is always the fixed marker "OTV". The row's category goes in "type2",
                    // and unlike the other extras it is not trimmed.
                    intent.putExtra("type", "OTV");
                    intent.putExtra("type2", type.getText().toString());

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            }
        });

    }

    /**
     * Views are looked up once, when a card is inflated, and reused on every rebind. findViewById
     * returns null for any id the layout lacks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView id;
        TextView link;
        TextView puid;
        TextView uid;
        ImageButton play;
        ImageButton share;
        ImageView thumb;
        TextView imagelink;
        TextView view;
        TextView likecount;
        TextView sharecount;
        TextView commentcount;
        TextView description;
        TextView comments;
        CardView cardView;
        TextView category;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            id = itemView.findViewById(R.id.id);
            uid = itemView.findViewById(R.id.uid);
            share = itemView.findViewById(R.id.share);
            thumb = itemView.findViewById(R.id.thumb);
            puid = itemView.findViewById(R.id.puid);
            imagelink = itemView.findViewById(R.id.imageLink);
            link = itemView.findViewById(R.id.vlink);
            view = itemView.findViewById(R.id.views);
            description = itemView.findViewById(R.id.description);
            comments = itemView.findViewById(R.id.comments);
            cardView = itemView.findViewById(R.id.card_view);
            likecount = itemView.findViewById(R.id.likecount);
            commentcount = itemView.findViewById(R.id.commentcount);
            sharecount = itemView.findViewById(R.id.sharecount);
            category = itemView.findViewById(R.id.cat);

        }
    }
    /**
     * Returns null if writing fails with an IOException, so callers must check for null before
     * sharing the Uri.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The current-millisecond suffix gives each call a new file name, so earlier images
            // are not overwritten. The files stay in the app's external pictures directory.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument of 90 for this format.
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
        // Reads the live size of the shared list, so the caller must call a notify method after
        // changing that list.
        return data.size();
    }

}
