/*
 * Draws tab labels, one per TextView in the list, copying only each TextView's text into a
 * list_tabitem row. Every bound label is remembered in array. A click paints all remembered labels
 * inactive (tabitem background, grey #666666 text) and paints the clicked one active
 * (tabitemactive, white text). About 100 ms later it reports the position through
 * SelectedItem.ItemPosition. At bind time activePosition decides which label starts highlighted,
 * and Activate changes it.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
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
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SelectedItem;
import com.mobile.ltmlive.TVChannels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabItemAdapter  extends RecyclerView.Adapter<TabItemAdapter.ViewHolder> {



    Context context;
    List<TextView> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    AlertDialog alertDialog,detilDialog;
    ProgressDialog progressDialog;
    /**
     * A TVChannels created in the constructor; the adapter uses it only to receive the selected
     * position through ItemPosition.
     */
    SelectedItem selectedItem;
    ArrayList<TextView> array;
    RequestQueue requestQueue = null;
    private static CheckBox lastchecked=null;
    private static int lastcheckedpos = 0;
    /**
     * Holds the most recently created holder. onBindViewHolder works with its own parameter
     * instead.
     */
    ViewHolder holder=null;
    int activePosition=0;

    public TabItemAdapter(Context context, List<TextView> data) {
        this.context = context;
        this.data = data;
        layoutInflater=LayoutInflater.from(context);
        lastchecked=null;
        lastcheckedpos=0;
        selectedItem=new TVChannels();
        array=new ArrayList<>();
    }

    @Override
    public TabItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_tabitem, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabItemAdapter.ViewHolder holder, final int position) {

        final TextView current = data.get(position);

        holder.item.setText(current.getText().toString());

        // Appended on every bind, so rebinding a recycled holder adds the same TextView again. The
        // reset loop below then simply styles it more than once.
        array.add(holder.item);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for(TextView view:array) {
                    view.setBackgroundResource(R.drawable.tabitem);
                    view.setTextColor(Color.parseColor("#666666"));
                }
                // With a 100 ms span and a 100 ms interval, the timer finishes about 100 ms after
                // the click. By then the active style set below has already been applied, because
                // the handler runs on to those lines before any timer callback.
                new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // position is the final bind-time parameter, so a holder rebound to
                        // another row gets a new listener carrying the new position.
                        selectedItem.ItemPosition(position);
                    }
                }.start();



                holder.item.setBackgroundResource(R.drawable.tabitemactive);
                holder.item.setTextColor(Color.parseColor("#ffffff"));

            }
        });

        // activePosition decides the highlight at bind time. Its default of 0 makes the first tab active.
        if(activePosition==position){
            holder.item.setBackgroundResource(R.drawable.tabitemactive);
            holder.item.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.item.setBackgroundResource(R.drawable.tabitem);
            holder.item.setTextColor(Color.parseColor("#666666"));
        }

    }



    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Only stores the position. Rows already on screen keep their style until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void Activate(int pos){
        activePosition=pos;

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView item;
        ImageView image;
        CardView cardView;
        ImageButton play;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the item label is looked up, because binding and the click handler touch
            // nothing else in the row.
            item= itemView.findViewById(R.id.item);
        }
    }
}
