/*
 * Shows video categories as RecyclerView cards and opens the matching screen when a card is
 * tapped. The constructor takes the caller's list, and onBindViewHolder copies each MovieModel's
 * fields into the row's TextViews. The three click listeners read the category id, cover link and
 * sub flag back from those TextViews. When the sub flag is "yes" the row opens Subcategory, and
 * otherwise it opens VideoList. Both screens receive the same "uid" and "cover" extras.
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
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.Subcategory;
import com.mobile.ltmlive.VideoList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class VideoCatAdapter extends RecyclerView.Adapter<VideoCatAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's list, which is kept rather
     * than copied, so later changes to that list appear only after the adapter is notified.
     */
    List<MovieModel> data = Collections.emptyList();
    MaterialDialog materialDialog;
    LayoutInflater layoutInflater;
    AlertDialog alertDialog, detilDialog;
    ProgressDialog progressDialog;
    /**
     * These two fields are static, so every instance shares them; each new adapter resets them in
     * its constructor.
     */
    private static int lastcheckedpos = 0;
    private static CheckBox lastchecked = null;
    ArrayList<String> array;
    Context context;
    RequestQueue requestQueue = null;


    /**
     * The context is kept because the click listeners start activities through it. It also
     * supplies the inflater used for every row.
     */
    public VideoCatAdapter(Context context, List<MovieModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        array = new ArrayList<>();
    }

    @Override
    public VideoCatAdapter.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned row to the parent
        // itself.
        View view = layoutInflater.inflate(R.layout.list_vod_cat, parent, false);
        VideoCatAdapter.ViewHolder holder = new VideoCatAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VideoCatAdapter.ViewHolder holder, final int position) {



        // RecyclerView passes a position in 0..getItemCount()-1, so data.get cannot go out of
        // range while the list stays the same size.
        MovieModel current = data.get(position);
        holder.description.setText(current.getDescriptions());
        holder.title.setText(current.getTitle());
        // The image link, sub flag and category id are stored in TextViews so the click listeners
        // can read them back from the holder.
        holder.imagelink.setText(current.getImage());
        holder.sub.setText(current.getSub());
        holder.uid.setText(current.getUid()); //Set Category ID to card uid

        // The video count must be an integer string. Anything else throws NumberFormatException,
        // and the count is parsed before the sub check, so this holds for subcategory rows too.
        int count = Integer.parseInt(current.getVideos());
        // This is an exact, case-sensitive match, so "Yes" counts as no and falls through to the
        // video count label.
        if(current.getSub().equals("yes")){
            holder.views.setText("VIEW");
        }else {
            // Counts below 2 take the singular, so "0" becomes "0 video", "1" becomes "1 video"
            // and "5" becomes "5 videos".
            if ( count < 2 ) holder.views.setText(
                    current.getVideos() + " video" );
            else holder.views.setText(
                    current.getVideos() + " videos" );
        }


            // Glide first shows a copy at 1% of full size, then swaps in the full image when it is
            // ready.
            Glide.with(holder.thumb.getContext())
                    .load(current.getImage())
                    .thumbnail(0.01f)
                    .into(holder.thumb);

        // Values are read from the holder's views at click time, not from current, so a recycled holder
        // routes with the row it currently shows. The go and back_card listeners repeat this same
        // routing and must be kept in step.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // View.findViewById returns the view itself when its own id matches, so each
                // lookup here gives back the holder's own TextView.
                TextView sub = holder.sub.findViewById(R.id.sub);
                TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);
                TextView uid = holder.uid.findViewById(R.id.uid);
                // The sub flag chosen at bind time decides the screen: "yes" goes to Subcategory,
                // and any other value goes to VideoList.
                if(sub.getText().toString().equals("yes")){
                    Intent intent = new Intent(context, Subcategory.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("cover", imagelink.getText().toString().trim());
                    // FLAG_ACTIVITY_NEW_TASK is needed whenever the stored context is not an
                    // Activity; without it startActivity throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, VideoList.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("cover", imagelink.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });


        holder.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView sub = holder.sub.findViewById(R.id.sub);
                TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);
                TextView uid = holder.uid.findViewById(R.id.uid);
                if(sub.getText().toString().equals("yes")){
                    Intent intent = new Intent(context, Subcategory.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("cover", imagelink.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, VideoList.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("cover", imagelink.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });




        holder.back_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView sub = holder.sub.findViewById(R.id.sub);
                TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);
                TextView uid = holder.uid.findViewById(R.id.uid);
                if(sub.getText().toString().equals("yes")){
                    Intent intent = new Intent(context, Subcategory.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("cover", imagelink.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, VideoList.class);
                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("cover", imagelink.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });





    }

    @Override
    public int getItemCount() {
        // The size of the current list decides how many rows RecyclerView asks this adapter to
        // bind.
        return data.size();
    }



    /**
     * Each field is looked up once, when a row is inflated, and is then reused every time the
     * holder is rebound to another position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, views, uid, imagelink, desc, description, sub;
        ImageButton play, go;
        CardView cardView, back_card;
        ImageView thumb;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            // desc and description both point at the same R.id.description view.
            desc = itemView.findViewById(R.id.description);
            sub = itemView.findViewById(R.id.sub);
            views = itemView.findViewById(R.id.views);
            thumb = itemView.findViewById(R.id.thumb);
            uid = itemView.findViewById(R.id.uid);
            imagelink = itemView.findViewById(R.id.imageLink);
            description = itemView.findViewById(R.id.description);
            cardView = itemView.findViewById(R.id.card_view);
            back_card = itemView.findViewById(R.id.back_card);
            go = itemView.findViewById(R.id.go);
        }
    }


}
