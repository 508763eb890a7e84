/*
 * Shows a list of CommentModel entries as rows, each with the comment text, the uid and an icon
 * picked by matching the comment text. The constructor stores the caller's list and the inflater.
 * onCreateViewHolder inflates list_actionitem rows. onBindViewHolder fills one row from the entry
 * at the given position.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.mobile.ltmlive.Models.CommentModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SelectedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionItemAdapter extends RecyclerView.Adapter<ActionItemAdapter.ViewHolder> {
    List<CommentModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    RequestQueue requestQueue=null;
    AlertDialog alertDialog;
    AlertDialog detilDialog;
    ProgressDialog progressDialog;

    SelectedItem selectedItem;

    private static CheckBox lastchecked = null;
    private static int lastcheckedpos=0;
    ArrayList<CommentModel> array;
    int activePosition=0;

    ViewHolder holder=null;
    /**
     * The list is kept by reference, not copied, so later changes to it show up in getItemCount
     * and binding once the adapter is notified.
     */
    public ActionItemAdapter(Context context, List<CommentModel> data, SelectedItem selectedItem) {
        this.context =context;
        this.data=data;

        this.layoutInflater=LayoutInflater.from(context);
        this.lastchecked = null;
        lastcheckedpos=0;
        this.selectedItem=selectedItem;
        array=new ArrayList<>();


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_actionitem,parent,false);
        // This field is overwritten by every call, so it only ever holds the most recently created
        // holder. Binding uses its own holder parameter instead.
        holder=new ViewHolder(view);




        return holder;
    }

    @Override
    public void onBindViewHolder(final ActionItemAdapter.ViewHolder holder, final int position) {
        CommentModel current=data.get(position);

        // A null comment shows as an empty label. The icon check below skips null for the same
        // reason.
        holder.item.setText(current.getComment());
        holder.uid.setText(current.getUid());
        // The matches are exact and case-sensitive, so "like" or any other text sets no image. The
        // recycled view then keeps whatever icon it already showed.
        if (current.getComment()!=null) {
            if (current.getComment().equals("Like")) {
                holder.icon.setImageResource(R.drawable.like);
            }else if (current.getComment().equals("Share")) {
                holder.icon.setImageResource(R.drawable.share);
            }else if (current.getComment().equals("Super Thanks")) {
                holder.icon.setImageResource(R.drawable.heart);
            }else if (current.getComment().equals("Save")) {
                holder.icon.setImageResource(R.drawable.add);
            }
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the stored list, so a null list passed to the constructor
        // fails here.
        return data.size();
    }

    /**
     * Only stores the position. The adapter is not notified, so this call redraws no row.
     */
    public void Activate(int position) {
        activePosition=position;
    }

    public  class ViewHolder extends RecyclerView.ViewHolder  {
        TextView item;
        TextView uid;
        ImageView icon;
        ImageButton play;
        ImageView image;
        CardView cardView;

        /**
         * Only item, uid and icon are looked up here, once per inflated row. The other view fields
         * stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            item=itemView.findViewById(R.id.item);
            uid=itemView.findViewById(R.id.uid);
            icon=itemView.findViewById(R.id.icon);



        }





    }
}
