/*
 * Shows list_tv_preview rows for a list of VideoListModel items, each with title, link, uid, view
 * count and a Glide-loaded thumbnail. The card and the watch button run the same handler body.
 * Each reads the text back from the row's own TextViews and starts Player in a new task. In the
 * extras sent, puid ends up equal to uid, while type and uuid are empty.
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
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Binds list_tv_preview rows. The card and the watch button both open Player with the same
 * extras.
 */
public class TVPreviewAdapter  extends RecyclerView.Adapter<TVPreviewAdapter.ViewHolder> {



    Context context;
    /**
     * Starts as an immutable empty list. The constructor replaces it with the caller's list
     * reference, and both position lookups and the row count read from it.
     */
    List<VideoListModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    AlertDialog alertDialog,detilDialog;
    ProgressDialog progressDialog;
    /**
     * Static, so it is shared by all instances of this adapter, and each constructor call resets
     * it.
     */
    private static CheckBox lastchecked=null;
    private static int lastcheckedpos = 0;
    MaterialDialog materialDialog;
    ArrayList<String> array;
    RequestQueue requestQueue = null;


    public TVPreviewAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater=LayoutInflater.from(context);
        lastchecked=null;
        lastcheckedpos=0;
        array=new ArrayList<>();
    }

    @Override
    public TVPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout parameters
        // and lets RecyclerView attach the row itself.
        View view = layoutInflater.inflate(R.layout.list_tv_preview, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TVPreviewAdapter.ViewHolder holder, int position) {
        final VideoListModel current = data.get(position);

        holder.title.setText(current.getTitle());
        holder.link.setText(current.getLink());
        holder.uid.setText(current.getUid());
        // The view count is shown exactly as stored, with no number formatting applied.
        holder.view.setText(current.getView());

        // into() replaces any earlier Glide load on this recycled ImageView, so a holder that
        // scrolls to a new row does not end up showing the old row's image.
        Glide.with(holder.thumb.getContext()).load(current.getImage()).into(holder.thumb);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // View.findViewById returns the view itself when its id matches, so these are the
                // holder's TextViews, holding whatever the latest bind wrote.
                TextView link = holder.link.findViewById(R.id.vlink);
                TextView uid=holder.uid.findViewById(R.id.uid);
                TextView title=holder.title.findViewById(R.id.title);
                TextView view=holder.view.findViewById(R.id.view);

                Intent intent = new Intent(context, Player.class);
                intent.putExtra("link", link.getText().toString().trim());
                // This empty puid is replaced two lines later, because a second putExtra with the
                // same key overwrites the first. Player therefore receives a puid equal to uid.
                intent.putExtra("puid","");
                intent.putExtra("uid", uid.getText().toString().trim());
                intent.putExtra("puid", uid.getText().toString().trim());
                intent.putExtra("title", title.getText().toString().trim());
                // Unlike the other text extras, the view count is not trimmed.
                intent.putExtra("view", view.getText().toString());
                intent.putExtra("type", "");
                intent.putExtra("uuid", "");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

        // Sends exactly the same extras as the card click, so any change to one handler must be
        // copied to the other to keep the two taps identical.
        holder.watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView link = holder.link.findViewById(R.id.vlink);
                TextView uid=holder.uid.findViewById(R.id.uid);
                TextView title=holder.title.findViewById(R.id.title);
                TextView view=holder.view.findViewById(R.id.view);

                Intent intent = new Intent(context, Player.class);
                intent.putExtra("link", link.getText().toString().trim());
                intent.putExtra("puid","");
                intent.putExtra("uid", uid.getText().toString().trim());
                intent.putExtra("puid", uid.getText().toString().trim());
                intent.putExtra("title", title.getText().toString().trim());
                intent.putExtra("view", view.getText().toString());
                intent.putExtra("type", "");
                intent.putExtra("uuid", "");

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the held list, so an empty list shows no rows.
        return data.size();
    }

    /**
     * Finds the row views once per holder. watch is a FancyButton from the fancybuttons library
     * and receives the second click handler.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{TextView title,id,uid,puid,imagelink,link,view;
        ImageView thumb;
        CardView cardView;
        ImageButton play;
        FancyButton watch;
        public ViewHolder(View itemView) {
            super(itemView);
            title= itemView.findViewById(R.id.title);
            id = itemView.findViewById(R.id.id);
            uid= itemView.findViewById(R.id.uid);
            thumb= itemView.findViewById(R.id.thumb);
            puid= itemView.findViewById(R.id.puid);
            imagelink= itemView.findViewById(R.id.imageLink);
            link= itemView.findViewById(R.id.vlink);
            view= itemView.findViewById(R.id.view);
            cardView= itemView.findViewById(R.id.card_view);
            watch= itemView.findViewById(R.id.watch);
        }
    }
}
