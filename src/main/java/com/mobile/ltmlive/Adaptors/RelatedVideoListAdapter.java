/*
 * Fills list_ltm_video_list rows from a list of VideoListModel items and reacts to taps on a row's
 * card. onBindViewHolder writes each model field into a TextView of the row. It shows the view
 * count with digit grouping and loads the thumbnail with Glide. The click handler reads those same
 * TextViews back, so a tap uses whatever the holder currently shows, and passes the values to
 * GetClick.GetIt.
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
import com.mobile.ltmlive.GetClick;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.Player;
import com.mobile.ltmlive.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class RelatedVideoListAdapter extends RecyclerView.Adapter<RelatedVideoListAdapter.ViewHolder> {



    Context context;
    /**
     * Starts as an immutable empty list. The constructor replaces it with the caller's list, which
     * is held as the same reference, so changes the caller makes to it need a notify call before
     * the rows reflect them.
     */
    List<VideoListModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    AlertDialog alertDialog,detilDialog;
    ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance of this adapter, and each constructor call resets
     * it.
     */
    private static CheckBox lastchecked=null;
    private static int lastcheckedpos = 0;
    MaterialDialog materialDialog;
    ArrayList<String> array;
    RequestQueue requestQueue = null;

    public RelatedVideoListAdapter(Context context, List<VideoListModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater=LayoutInflater.from(context);
        lastchecked=null;
        lastcheckedpos=0;
        array=new ArrayList<>();
    }

    @Override
    public RelatedVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout parameters
        // and leaves attaching the row to RecyclerView.
        View view = layoutInflater.inflate(R.layout.list_ltm_video_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RelatedVideoListAdapter.ViewHolder holder, int position) {
        // position is always within 0..getItemCount()-1, so it indexes the held list directly.
        final VideoListModel current = data.get(position);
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

        // Only a non-null, non-empty count is parsed. Long.parseLong throws NumberFormatException
        // for anything that is not a whole number, such as "1.2k". Grouping follows the device
        // locale: with a US locale "1234567" becomes "1,234,567". A null or empty count takes the
        // else branch and leaves the TextView empty.
        if(!(current.getView()==null)&&!(current.getView().equals(""))){
            long value=Long.parseLong(current.getView());
            NumberFormat nf = NumberFormat.getInstance();
            String formatted = nf.format(value);
            nf.setMinimumFractionDigits(0);
            holder.view.setText(formatted);
        }else {
            holder.view.setText(current.getView());
        }


        // thumbnail(0.01f) first shows a copy at 1% of full size while the full image loads.
        Glide.with(holder.thumb.getContext())
                .load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // View.findViewById returns the view itself when its own id matches, so these are
                // the holder's own TextViews. Their text is whatever the latest bind wrote, which
                // keeps the tap in step with a recycled holder.
                TextView link = holder.link.findViewById(R.id.vlink);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView uid=holder.uid.findViewById(R.id.uid);
                TextView title=holder.title.findViewById(R.id.title);
                TextView view=holder.view.findViewById(R.id.views);
                TextView likecount=holder.likecount.findViewById(R.id.likecount);
                TextView commentcount=holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount=holder.sharecount.findViewById(R.id.sharecount);
                TextView imagelink=holder.imagelink.findViewById(R.id.imageLink);

                Intent intent = new Intent(context, Player.class);
                // Each extra is the trimmed text of the matching row view.
                intent.putExtra("uid", uid.getText().toString().trim());
                intent.putExtra("puid", puid.getText().toString().trim());
                intent.putExtra("link", link.getText().toString().trim());
                intent.putExtra("title", title.getText().toString().trim());
                intent.putExtra("view", view.getText().toString().trim());
                intent.putExtra("likecount", likecount.getText().toString().trim());
                intent.putExtra("commentcount", commentcount.getText().toString().trim());
                intent.putExtra("sharecount", sharecount.getText().toString().trim());

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                   // GetIt takes its arguments in a fixed order: uid, puid, link, title, like
                   // count, comment count, share count, image link. Of these, only the like and
                   // share counts are trimmed here, and the view count is not passed.
                   GetClick getClick = new GetClick();
                   getClick.GetIt(uid.getText().toString(), puid.getText().toString(), link.getText().toString(), title.getText().toString(),
                    likecount.getText().toString().trim(), commentcount.getText().toString(), sharecount.getText().toString().trim(), imagelink.getText().toString());

            }
        });
    }




    @Override
    public int getItemCount() {
        // The count follows the held list, so an empty list gives zero rows.
        return data.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses them. Any id
     * missing from list_ltm_video_list leaves its field null, and the setText call that uses it
     * then throws NullPointerException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{TextView title,id,uid,puid,link,view,description,comments,imagelink;
        ImageView thumb;
        CardView cardView;TextView likecount;TextView commentcount;TextView sharecount;
        ImageButton play;

        public ViewHolder(View itemView) {
            super(itemView);
            title= itemView.findViewById(R.id.title);
            id = itemView.findViewById(R.id.id);
            uid= itemView.findViewById(R.id.uid);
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


        }
    }
}
