/*
 * Shows TV channel records as cards in a RecyclerView and routes taps to playback or sharing. The
 * constructor stores the context, the list and an inflater in static fields, so each new adapter
 * replaces them for every instance. onCreateViewHolder inflates a card and ViewHolder looks up its
 * views once. onBindViewHolder copies each model field into the card's TextViews. The click
 * handlers later read those TextViews back to build Intent extras, instead of reading the model.
 * getLocalBitmapUri writes a bitmap to a PNG file and returns a file Uri, and nothing else in this
 * class calls it.
 */
package com.mobile.ltmlive;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Static fields hold the context, list and dialogs, so they live beyond any one adapter or
 * activity and are shared by all instances.
 */
public class TVChannelAdapter extends RecyclerView.Adapter<TVChannelAdapter.ViewHolder>{

    static Context context;
    static AlertDialog detilDialog,alertDialog;
    static LayoutInflater layoutInflater;
    static MaterialDialog materialDialog;
    static ProgressDialog progressDialog;

    /**
     * Starts as an empty immutable list, so getItemCount returns 0 until a constructor assigns a
     * real list.
     */
    static List<VideoListModel> data= Collections.emptyList();
    static RequestQueue requestQueue=null;

    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    static ArrayList<String> array;

    /**
     * Overwrites the shared static context, list and inflater, and resets the checked-box tracking
     * and the string array, so the last adapter built decides what every instance binds.
     */
    public TVChannelAdapter(Context context, List<VideoListModel> data){
        TVChannelAdapter.context= context;
        TVChannelAdapter.data=data;
        layoutInflater=LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        array=new ArrayList<String>();
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself, and attaching
        // here would add it twice.
        View view=layoutInflater.inflate(R.layout.list_video_list,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The model is read only here; the click listeners below take their values from the
        // TextViews filled in these lines.
        final VideoListModel current=data.get(position);
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.comments.setText(current.getComments());
        holder.description.setText(current.getDescription());
        holder.type.setText(current.getType());
        holder.imagelink.setText(current.getImage());
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        holder.sharecount.setText(current.getShareCount());
        // Non-numeric text makes Long.parseLong throw, which is ignored; null or empty skips
        // parsing. Either way the raw string is what gets displayed.
        if (current.getView()!=null&&!current.getView().equals("")){//view count
            try {
                long viewCount=Long.parseLong(current.getView());
                NumberFormat formatter= NumberFormat.getInstance();
                formatter.format(viewCount);
                formatter.setMinimumFractionDigits(0);
            } catch (NumberFormatException e) {
            }
            holder.view.setText(current.getView());
        }else{
            holder.view.setText(current.getView());
        }
        // thumbnail(.01f) first shows the image decoded at 1% of its size, then swaps in the full
        // load into the same ImageView.
        Glide.with(holder.thumb.getContext()).load(current.getImage()).thumbnail(.01f).into(holder.thumb);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View.findViewById returns the view itself when its own id matches, so each
                // lookup yields the holder's TextView and its bound text.
                TextView vlink = holder.link.findViewById(R.id.vlink);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title);
                TextView view = holder.view.findViewById(R.id.views);
                TextView likecount = holder.likecount.findViewById(R.id.likecount);
                TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                TextView imageLink = holder.imagelink.findViewById(R.id.imageLink);
                TextView type = holder.type.findViewById(R.id.type);

                // The comparison is exact and happens before any trim, so " Special" with a
                // leading space takes the player branch.
                if(puid.getText().toString().equals("Special")){
                    Intent intent = new Intent(context, LTM.class);
                    intent.putExtra("uid",uid.getText().toString().trim());
                    intent.putExtra("puid",puid.getText().toString().trim());
                    // NEW_TASK is set because the stored context is any Context, and starting an
                    // activity from a non-Activity context requires that flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context,NewTVPlayer.class);
                    intent.putExtra("uid",uid.getText().toString().trim());
                    intent.putExtra("puid",puid.getText().toString().trim());
                    intent.putExtra("link",vlink.getText().toString().trim());
                    intent.putExtra("title",title.getText().toString().trim());
                    intent.putExtra("view",view.getText().toString().trim());
                    intent.putExtra("likecount",likecount.getText().toString().trim());
                    intent.putExtra("commentcount",commentcount.getText().toString().trim());
                    intent.putExtra("sharecount",sharecount.getText().toString().trim());
                    intent.putExtra("logo",imageLink.getText().toString().trim());
                    // "type" is always the literal "TV", while "type2" carries the row's own type
                    // text untrimmed.
                    intent.putExtra("type","TV");
                    intent.putExtra("type2",type.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title and uid are read; they go into the share text, and the uid
                // becomes the id query value of the link.
                TextView title = holder.title.findViewById(R.id.title);
                TextView imageLink = holder.imagelink.findViewById(R.id.imageLink);
                TextView uid = holder.uid.findViewById(R.id.uid);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ExampleTV");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Click here to watch inspiring and life transforming contents on "+title.getText().toString()+" http://tv.example/tv?id="+uid.getText().toString()+". You can also download the ExampleTV mobile app from the App Store https://apps.apple.com/us/app/exampletv/idAPP_ID_PLACEHOLDER or Google Play Store https://link.example/app");
                shareIntent.setType("text/plain");
                // Sends ACTION_SEND directly with type text/plain, so the system resolves it to
                // the apps that accept plain text.
                context.startActivity(shareIntent);
            }
        });

    }
    /**
     * Returns a file Uri for the bitmap saved under the app's external Pictures directory, or null
     * when writing throws IOException.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The name includes the current millisecond time, so each call writes a new file and
            // earlier files stay.
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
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
        // Counts the static list, which is the one given to the most recently built adapter.
        return data.size();
    }

    /**
     * Inner class, so each holder belongs to an adapter instance; all views are found once here
     * and reused for every row bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView  id,link,puid,uid,title,view,description,comments,
                likecount,commentcount,sharecount,type,imagelink;
        CardView cardView;
        ImageView thumb;
        ImageButton play,share;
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
            type= itemView.findViewById(R.id.type);

        }
    }
}
