/*
 * Binds a list of DSG category entries into RecyclerView rows, each showing a title, a description
 * and a drawable image. The row's card, its back card and its go button each open
 * OtherTVChannelsList, passing the row's displayed title as the type extra. onCreateViewHolder
 * inflates rows from list_other_tv_cat, and ViewHolder looks up only the views that binding and
 * the click handlers use.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.ltmlive.Models.DSG;
import com.mobile.ltmlive.OtherTVChannelsList;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SQL.DataSql;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class OtherTVCatAdapter extends RecyclerView.Adapter<OtherTVCatAdapter.ViewHolder> {

    /**
     * The empty default is replaced by the constructor, which keeps the caller's list by
     * reference; getItemCount and binding read that list directly.
     */
    List<DSG> data = Collections.emptyList();
    LayoutInflater layoutInflater2;
    /**
     * startActivity below runs without NEW_TASK, so this context must be an Activity.
     */
    Context context;
    View view, view2;
    String cloudcode;
    boolean checkVisibility = false;
    EditText titled, todo, cloud_user;
    int todoid;
    AlertDialog alertDialog, extra, sharedialog, alertDialog2, cloud, confirmdelete;
    CheckBox checkbox2;
    LinearLayout linearLayout;
    ViewHolder holder;
    LayoutInflater layoutInflater;
    List<String> sl;
    String channel, pos;
    DataSql dataSql;
    ProgressDialog progressDialog ;


    /**
     * Builds the inflater from context once, so every onCreateViewHolder call reuses it.
     */
    public OtherTVCatAdapter(Context context, List<DSG> data) {


        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.sl = new ArrayList<>();
        this.dataSql = new DataSql(context);
        this.progressDialog = new ProgressDialog(context);
        this.channel = "testconf";




    }

    @Override
    public OtherTVCatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row root's layout params be resolved against the list.
        view = layoutInflater.inflate(R.layout.list_other_tv_cat, parent, false);
        OtherTVCatAdapter.ViewHolder holder = new OtherTVCatAdapter.ViewHolder(view);
        return holder;
    }


    public void CheckVisibility(boolean visible) {

        this.checkVisibility = visible;

    }


    @Override
    public void onBindViewHolder(final OtherTVCatAdapter.ViewHolder holder, final int position) {


        DSG item = data.get(position);
        holder.tt.setText(item.getTitle());
        holder.desc.setText(item.getDescription());
        // getImg must return a drawable resource id, since setImageResource takes one.
        holder.img.setImageResource(item.getImg());


                holder.card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // View.findViewById checks the view's own id first, and tt was found by
                        // R.id.title. So this returns tt itself, and type is the title bound above
                        // for this row at the time of the click.
                        String type = ((TextView) holder.tt.findViewById(R.id.title)).getText().toString();

                        Intent intent = new Intent(context, OtherTVChannelsList.class);
                        intent.putExtra("type", type);
                        context.startActivity(intent);




                    }
                });


                holder.back_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = ((TextView) holder.tt.findViewById(R.id.title)).getText().toString();

                        Intent intent = new Intent(context, OtherTVChannelsList.class);
                        intent.putExtra("type", type);
                        context.startActivity(intent);


                    }
                });

        holder.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = ((TextView) holder.tt.findViewById(R.id.title)).getText().toString();

                Intent intent = new Intent(context, OtherTVChannelsList.class);
                intent.putExtra("type", type);
                context.startActivity(intent);


            }
        });


        SimpleDateFormat hour = new SimpleDateFormat("HH");
        String dateString = hour.format(Calendar.getInstance().getTime());
        int i = Integer.parseInt(dateString);

    }





    @Override
    public int getItemCount() {
        // Count follows the list given to the constructor.
        return data.size();
    }

    /**
     * Returns the same list object the adapter binds from. Edits made through it show on screen
     * only after a notify call on this adapter.
     */
    public List<DSG> getImport() {
        return data;
    }

    /**
     * Only tt, desc, img, back_card, card_view and go are looked up; every other field in this
     * holder stays null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title,
                tt, desc,
                count,
                uid, id,
                link1,
                type,
                note,
                calid,
                date,phone;


        HtmlTextView note1;




        CheckBox checkbox;
        ImageView audiologo, img, videoImg, tin;

        CardView card_view, back_card;


        RelativeLayout filter, relativeLayout;
        ImageButton share,go;


        public ViewHolder(View itemView) {
            super(itemView);



            tt =  itemView.findViewById(R.id.title);
            desc =  itemView.findViewById(R.id.description);

            img = itemView.findViewById(R.id.thumb);
            back_card = itemView.findViewById(R.id.back_card);
            card_view = itemView.findViewById(R.id.card_view);
            go = itemView.findViewById(R.id.go);




        }
    }


}
