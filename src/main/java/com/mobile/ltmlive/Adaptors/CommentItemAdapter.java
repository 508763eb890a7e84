/*
 * Shows a list of CommentModel entries in a RecyclerView, one list_commentitem row each, with the
 * comment text and its uid. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder. Binding also styles the comment view and wires a click that hands the comment
 * text to the SelectedItem callback given to the constructor.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

public class CommentItemAdapter extends RecyclerView.Adapter<CommentItemAdapter.ViewHolder> {


    LayoutInflater layoutInflater;
    Context context;
    List<CommentModel> data = Collections.emptyList();
    RequestQueue requestQueue = null;
    /**
     * Static, so it is shared by every instance of this adapter, and each constructor call resets
     * it to 0 along with lastchecked.
     */
    private static int lastcheckedpos;
      ProgressDialog progressDialog;
    AlertDialog alertDialog,detilDialog;


    /**
     * Holds the most recently created holder; onBindViewHolder works on its own parameter of the
     * same name, not on this field.
     */
    ViewHolder holder = null;

    int pos2 = 0;
    private static CheckBox lastchecked;
    ArrayList<CommentModel> array;

    SelectedItem selectedItem;

    public CommentItemAdapter(Context context, List<CommentModel> data,SelectedItem selectedItem) {

        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        this.selectedItem = selectedItem;
        array = new ArrayList<CommentModel>();

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = layoutInflater.inflate(R.layout.list_commentitem, parent, false);
        holder = new ViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes data directly, so data must still hold at least position+1 items when
        // the row binds.
        final CommentModel current = data.get(position);
        holder.item.setText(current.getComment());
        holder.uid.setText(current.getUid());
        holder.item.setBackgroundResource(R.drawable.tabitemactive);
        holder.item.setTextColor(Color.parseColor("#ffffff"));

        // The listener is set again on each bind, so a recycled row reports the comment of the
        // item it now shows, not the one it was created for.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItem.ItemName(current.getComment());
            }
        });
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    public void Activate(int pos) {
        pos2 = pos;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView item;
        CardView cardView;
        ImageView image;
        TextView uid;
        ImageButton play;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            uid = itemView.findViewById(R.id.uid);



        }

    }



}
