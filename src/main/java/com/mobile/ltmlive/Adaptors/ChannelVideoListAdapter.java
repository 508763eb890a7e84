/*
 * Shows VideoListModel channel entries as list_video_home_list rows. Binding copies each model
 * field into a TextView in the row, including the link, ids and image URL. It also loads the
 * thumbnail with Glide. The card click handler later reads those values back from the row's
 * TextViews, not from the model, and forwards them to LTM or NewTVPlayer. The share button sends a
 * plain-text message naming the channel and its uid. getLocalBitmapUri writes a bitmap to a PNG
 * file and returns a Uri for it.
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
import com.mobile.ltmlive.NewTVPlayer;
import com.mobile.ltmlive.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class ChannelVideoListAdapter extends RecyclerView.Adapter<ChannelVideoListAdapter.ViewHolder> {
    List<VideoListModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    RequestQueue requestQueue=null;
    AlertDialog alertDialog;
    AlertDialog detilDialog;
    ProgressDialog progressDialog;


    private static CheckBox lastchecked = null;
    private static int lastcheckedpos=0;
    ArrayList<String> array;
    MaterialDialog materialDialog;
    /**
     * The list is kept by reference, so later changes show up in getItemCount and binding once the
     * adapter is notified.
     */
    public ChannelVideoListAdapter(Context context, List<VideoListModel> data) {
        this.context =context;
        this.data=data;

        this.layoutInflater=LayoutInflater.from(context);
        this.lastchecked = null;
        lastcheckedpos=0;


        array=new ArrayList<>();


    }

    @Override
    public ChannelVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_video_home_list,parent,false);
        ChannelVideoListAdapter.ViewHolder holder=new ChannelVideoListAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ChannelVideoListAdapter.ViewHolder holder, int position) {
        VideoListModel current=data.get(position);
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.comments.setText(current.getComments());
        holder.description.setText(current.getDescription());
        holder.imagelink.setText(current.getImage());
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        holder.sharecount.setText(current.getShareCount());
        holder.category.setText(current.getCat());
        // Both branches show the raw string, and null or empty gives an empty label. A non-empty
        // value that is not a whole number makes parseLong throw, which is ignored.
        if (current.getView()!=null && !current.getView().equals("")) {
            try {
                long n = Long.parseLong(current.getView());
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.format(n);
                numberFormat.setMinimumFractionDigits(0);
            } catch (NumberFormatException e) {
            }
            holder.view.setText(current.getView());
        }else  {
            holder.view.setText(current.getView());
        }
        // The application context ties the load to the app's lifecycle. thumbnail(0.01f) shows a
        // 1%-size version first.
        Glide.with(context.getApplicationContext()).load(current.getImage()).thumbnail(0.01f).into(holder.thumb);

        // Values are read from the holder's TextViews at click time, so they come from the model
        // last bound to this holder. Each listener is replaced on every bind.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View.findViewById checks the view's own id first. Each holder field was found by
                // this same id, so each lookup returns the holder field itself.
                TextView vlink=holder.link.findViewById(R.id.vlink);
                TextView puid=holder.puid.findViewById(R.id.puid);
                TextView uid=holder.uid.findViewById(R.id.uid);
                TextView title=holder.title.findViewById(R.id.title);
                TextView views=holder.view.findViewById(R.id.views);
                TextView likecount=holder.likecount.findViewById(R.id.likecount);
                TextView commentcount=holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount=holder.sharecount.findViewById(R.id.sharecount);
                TextView imageLink=holder.imagelink.findViewById(R.id.imageLink);
                TextView cat=holder.category.findViewById(R.id.cat);

                // The comparison is exact and runs before trimming, while the extras are trimmed.
                // A puid of " Special" therefore goes to NewTVPlayer, not LTM. LTM receives only
                // the uid and puid.
                if (puid.getText().toString().equals("Special")) {
                    Intent intent = new Intent(context, LTM.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("puid", puid.getText().toString().trim());
                    // The adapter may hold a non-activity context. Starting an activity from such
                    // a context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context, NewTVPlayer.class);
                    intent.putExtra("uid",uid.getText().toString().trim());
                    intent.putExtra("puid",puid.getText().toString().trim());
                    intent.putExtra("link",vlink.getText().toString().trim());
                    intent.putExtra("title",title.getText().toString().trim());
                    intent.putExtra("view",views.getText().toString().trim());
                    intent.putExtra("likecount",likecount.getText().toString().trim());
                    intent.putExtra("commentcount",commentcount.getText().toString().trim());
                    intent.putExtra("sharecount",sharecount.getText().toString().trim());
                    intent.putExtra("logo",imageLink.getText().toString().trim());
                    // type is always "TV". type2 is the category text and, unlike the other
                    // extras, is not trimmed.
                    intent.putExtra("type","TV");
                    intent.putExtra("type2",cat.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });

        // Builds an ACTION_SEND text/plain intent whose text embeds the channel title and uid. It
        // is started without a chooser and without FLAG_ACTIVITY_NEW_TASK, so this path needs the
        // context to be an Activity. From any other context, startActivity throws.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView title=holder.title.findViewById(R.id.title);
                TextView imagelink=holder.imagelink.findViewById(R.id.imageLink);
                TextView uid=holder.uid.findViewById(R.id.uid);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Watch inspiring and life transforming contents" +
                        " on "+title.getText().toString()+" http://video-portal.example/tv?id="+uid.getText().toString()+". You can also download StreamHub mobile" +
                        " from the Google play store with this link https://app-link.example/download");
                sendIntent.setType("text/plain");

                context.startActivity(sendIntent);

            }
        });


    }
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
        // The count comes from the stored list, so a null list passed to the constructor fails
        // here.
        return data.size();
    }

    /**
     * Holds the row's views. Their ids must match the ones the click handler searches for: vlink,
     * views, imageLink, cat, puid, uid and title.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder  {
        TextView title;
        TextView comments;
        TextView uid;
        TextView view;
        TextView link;
        TextView puid;
        TextView likecount,commentcount,sharecount;
        TextView id;
        TextView description,imagelink,category;
        ImageView thumb;
        ImageButton play,share;
        CardView cardView;

        /**
         * cardView must resolve, since a listener is set on it at every bind. play is never
         * assigned and stays null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title= itemView.findViewById(R.id.title);
            id= itemView.findViewById(R.id.id);
            uid= itemView.findViewById(R.id.uid);
            share= itemView.findViewById(R.id.share);
            thumb= itemView.findViewById(R.id.thumb);
            puid= itemView.findViewById(R.id.puid);
            imagelink= itemView.findViewById(R.id.imageLink);
            link= itemView.findViewById(R.id.vlink);
            view= itemView.findViewById(R.id.views);
            description= itemView.findViewById(R.id.description);
            comments= itemView.findViewById(R.id.comments);
            cardView= itemView.findViewById(R.id.card_view);
            likecount= itemView.findViewById(R.id.likecount);
            commentcount= itemView.findViewById(R.id.commentcount);
            sharecount= itemView.findViewById(R.id.sharecount);
            category= itemView.findViewById(R.id.cat);


        }

    }
}
