/*
 * Shows MovieModel items as list_vod_home_cat cards with a title and a Glide-loaded thumbnail.
 * Binding also copies each item's image link, sub flag and uid into views of the row, and both the
 * card and its go button read those values back when tapped. A sub text of exactly "yes" opens
 * Subcategory; anything else opens VideoList. Each screen gets the trimmed uid and image link as
 * the "uid" and "cover" extras.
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

public class HomeProgramsAdapter extends RecyclerView.Adapter<HomeProgramsAdapter.ViewHolder> {


    LayoutInflater layoutInflater;
    Context context;
    List<MovieModel> data = Collections.emptyList();
    RequestQueue requestQueue = null;
    /**
     * Static, so shared by all instances; each new adapter resets it and lastchecked.
     */
    private static int lastcheckedpos;
    ProgressDialog progressDialog;
    AlertDialog alertDialog,detilDialog;
    MaterialDialog materialDialog;




    private static CheckBox lastchecked;
    ArrayList<String> array;

    public HomeProgramsAdapter(Context context, List<MovieModel> data) {

        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        array = new ArrayList<String>();


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = layoutInflater.inflate(R.layout.list_vod_home_cat, parent, false);
        final ViewHolder holder = new ViewHolder(view);



        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MovieModel current = data.get(position);
        holder.title.setText(current.getTitle());
        // These texts are the only place the click handlers below get their values, so they must
        // be set on every bind for recycled rows to open the right item.
        holder.imagelink.setText(current.getImage());
        holder.sub.setText(current.getSub());
        holder.uid.setText(current.getUid());
        // Loading through the application context ties the request to the application rather than
        // to an activity; thumbnail(0.01f) first shows a copy at 1% of full size while the full
        // image loads.
        Glide.with(context.getApplicationContext()).load(current.getImage()).thumbnail(0.01f).into(holder.thumb);






        // The listener captures the bind parameter holder and is replaced on each bind, so a tap
        // acts on the item the row currently holds.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Each lookup returns the holder's own view, since findViewById on a view matches
                // its own id first, so the values are the ones bound last.
                final TextView sub = holder.sub.findViewById(R.id.sub);
                final TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);
                final TextView uid = holder.uid.findViewById(R.id.uid);

                // The test is exact and case-sensitive on untrimmed text, so "Yes" or "yes "
                // routes to VideoList.
                if(sub.getText().toString().equals("yes")){
                    Intent intent = new Intent(context, Subcategory.class);

                    intent.putExtra("uid",uid.getText().toString().trim());
                    intent.putExtra("cover",imagelink.getText().toString().trim());
                    // NEW_TASK lets the start succeed when context is not an Activity, such as an
                    // application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, VideoList.class);

                    intent.putExtra("uid",uid.getText().toString().trim());
                    intent.putExtra("cover",imagelink.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }});

        // Same routing as the card click, so a tap on go and a tap on the card lead to the same
        // screen.
        holder.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                final TextView sub = holder.sub.findViewById(R.id.sub);
                final TextView imagelink = holder.imagelink.findViewById(R.id.imageLink);
                final TextView uid = holder.uid.findViewById(R.id.uid);


                if(sub.getText().toString().equals("yes")) {



                    Intent intent = new Intent(context, Subcategory.class);

                    intent.putExtra("uid", uid.getText().toString().trim());
                    intent.putExtra("cover", imagelink.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);


                }else{
                    Intent intent = new Intent(context, VideoList.class);

                    intent.putExtra("uid",uid.getText().toString().trim());
                    intent.putExtra("cover",imagelink.getText().toString().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView title;
        CardView cardView;
        TextView desc,views,sub,description,imagelink;
        ImageView thumb;
        TextView uid;
        ImageButton play,go;
        CardView back_card;

        /**
         * Only the views used by binding and clicks are looked up; desc, views, description, play
         * and back_card stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            sub = itemView.findViewById(R.id.sub);
            thumb = itemView.findViewById(R.id.thumb);
            uid= itemView.findViewById(R.id.uid);
            imagelink = itemView.findViewById(R.id.imageLink);
            cardView = itemView.findViewById(R.id.card_view);
            go = itemView.findViewById(R.id.go);




        }

    }



}
