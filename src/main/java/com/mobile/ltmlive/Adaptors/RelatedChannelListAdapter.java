/*
 * Lists related channels as cards, binding each VideoListModel's link, ids, counts, description
 * and image URL into the row's text views, with a grouped view count and a Glide thumbnail. On
 * tap, the listener reads those values back from the text views rather than from the model. A puid
 * of exactly "Special" opens LTM with the uid and puid; any other value passes the link, title,
 * counts and image link to GetChannelClick.GetIt. No user profile or preferences are read here.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.mobile.ltmlive.NewTVPlayer;
import com.mobile.ltmlive.GetChannelClick;
import com.mobile.ltmlive.LTM;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class RelatedChannelListAdapter extends RecyclerView.Adapter<RelatedChannelListAdapter.ViewHolder> {

    List<VideoListModel> data = Collections.emptyList();
    RequestQueue requestQueue = null;
    Context context;
    LayoutInflater layoutInflater;

    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    AlertDialog detilDialog;
    MaterialDialog materialDialog;

    private static int lastcheckedpos;
    private static CheckBox lastchecked;

    ArrayList<String> array;

    /**
     * Stores the caller's list by reference, so changes to it appear once the adapter is notified.
     */
    public RelatedChannelListAdapter(Context c, List<VideoListModel> details) {
        context = c;
        data = details;
        layoutInflater = LayoutInflater.from(c);
        lastchecked = null;
        lastcheckedpos = 0;
        array = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder( final ViewGroup parent, int viewType ) {
        View view = layoutInflater.inflate(R.layout.list_channels, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        VideoListModel current = data.get(position);
        // Link, puid, uid, counts and the image URL go into text views because the click listener
        // later reads its values back from them.
        holder.title.setText(current.getTitle());
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.comments.setText(current.getComments());
        holder.description.setText(current.getDescription());
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        holder.sharecount.setText(current.getShareCount());
        holder.imagelink.setText(current.getImage());

        // A non-empty count must be plain integer text, or Long.parseLong throws
        // NumberFormatException.
        if ((current.getView() != null) && !(current.getView().equals(""))) {
            long views = Long.parseLong(current.getView());
            NumberFormat nf = NumberFormat.getInstance();
            String viewsFormatted = nf.format(views);
            nf.setMinimumFractionDigits(0);
            // No " views" suffix is added here; 12000 shows as "12,000" in an English locale.
            holder.view.setText(viewsFormatted);
        } else {
            // A null or empty count is passed through unchanged, and a TextView shows null as
            // empty text.
            holder.view.setText(current.getView());
        }

        // The load is tied to the thumbnail view's own context, and thumbnail(0.01f) shows a
        // one-percent-size copy first.
        Glide.with(holder.thumb.getContext())
                .load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);

        // A new listener is set on each bind, so a recycled card never keeps the listener from its
        // previous item.
        holder.cardView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each lookup checks the view itself first and finds its own id, so these return
                // the holder's own views; vlink and imageLink are the ids used for the link and
                // image fields.
                TextView link = holder.link.findViewById(R.id.vlink);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title);
                TextView views = holder.view.findViewById(R.id.views);
                TextView likecount = holder.likecount.findViewById(R.id.likecount);
                TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);

                // The comparison is exact and case-sensitive on untrimmed text, so " Special" or
                // "special" takes the other branch, though the extras below are trimmed.
                if (puid.getText().toString().equals("Special")) {
                    Intent intent = new Intent(context, LTM.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NewTVPlayer.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    intent.putExtra("link", link.getText().toString().trim());
                    intent.putExtra("title", title.getText().toString().trim());
                    intent.putExtra("view", views.getText().toString().trim());
                    intent.putExtra("likecount", likecount.getText().toString().trim());
                    intent.putExtra("commentcount", commentcount.getText().toString().trim());
                    intent.putExtra("sharecount", sharecount.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The values are passed as plain strings; uid, puid, link, title and
                    // commentcount are passed untrimmed, while likecount and sharecount are
                    // trimmed.
                    new GetChannelClick().GetIt(uid.getText().toString(), puid.getText().toString(), link.getText().toString(),
                            title.getText().toString(), likecount.getText().toString().trim(), commentcount.getText().toString(),
                            sharecount.getText().toString().trim(), imagelink.getText().toString());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds each row's views once when the row is inflated; id, play and some other fields may
     * stay null if the layout lacks those ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, id, uid, likecount, commentcount,
                sharecount, link, description, comments, puid, view;
        ImageButton play;
        ImageView thumb;
        TextView imagelink;
        CardView cardView;


        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            id = itemView.findViewById(R.id.id);
            uid = itemView.findViewById(R.id.uid);
            thumb = itemView.findViewById(R.id.thumb);
            puid = itemView.findViewById(R.id.puid);
            imagelink = itemView.findViewById(R.id.imageLink);
            link = itemView.findViewById(R.id.vlink);
            view = itemView.findViewById(R.id.views);
            description = itemView.findViewById(R.id.description);
            comments = itemView.findViewById(R.id.comments);
            // The card that takes the tap has the id card; binding will fail if the layout does
            // not provide it.
            cardView = itemView.findViewById(R.id.card);
            likecount = itemView.findViewById(R.id.likecount);
            commentcount = itemView.findViewById(R.id.commentcount);
            sharecount = itemView.findViewById(R.id.sharecount);
        }
    }
}
