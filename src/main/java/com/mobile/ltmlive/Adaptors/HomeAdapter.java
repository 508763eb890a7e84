/*
 * Lists DSG categories as list_home_cat2 rows, each showing the category name and a drawable
 * chosen by exact title match. A tap on a row reads the title back from its view and opens
 * TVChannels with a "name" extra and a numbered "pos" extra, 1 to 6, one per known category. The
 * constructor also creates a DataSql helper and a ProgressDialog from the same context. getImport
 * hands back the backing list itself.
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
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.TVChannels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {


    LayoutInflater layoutInflater;
    LayoutInflater layoutInflater2;

    Context context;
    List<DSG> data = Collections.emptyList();
   boolean checkVisibility = false;
    int todoid;
    AlertDialog alertDialog,alertDialog2,sharedialog,confirmdelete,extra,cloud;
    ProgressDialog progressDialog;
    String pos,cloudcode;
    CheckBox checkbox2;
    EditText cloud_user,titled,todo;
    ViewHolder holder;
    LinearLayout linearLayout;
    View view,view2;




    DataSql dataSql;

    List<String> sl;

    public HomeAdapter(Context context, List<DSG> data) {

        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.sl = new ArrayList<String>();
        dataSql = new DataSql(context);

        progressDialog = new ProgressDialog(context);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The field view is overwritten on every call, so it only refers to the last row inflated;
        // the click listener below uses the local holder instead.
        view = layoutInflater.inflate(R.layout.list_home_cat2, parent, false);

        final HomeAdapter.ViewHolder holder = new HomeAdapter.ViewHolder(view);


        // The listener is attached once per row view rather than per bind, so it reads the current
        // title from the view at click time instead of capturing a DSG.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // tt was itself found by R.id.title, and View.findViewById returns the view itself
                // when its id matches, so t is the text last bound into tt.
                final String t = ((TextView) holder.tt.findViewById(R.id.title)).getText().toString();



                     // Only these six exact titles open a screen; any other title, including one
                     // differing in case or spacing, makes the tap do nothing.
                     if (t.equals("LoveWorld Stations")){

                         Intent i = new Intent(context, TVChannels.class);
                         // Unlike the other branches, this one sends the fixed name "LoveWorld"
                         // rather than the row title; pos numbers the categories in the same order
                         // as the image mapping in onBindViewHolder, from 1 here to 6 for Kiddies.
                         i.putExtra("name","LoveWorld");
                         i.putExtra("pos",1);

                         context.startActivity(i);


                     } else if(t.equals("Inspirational")){
                         Intent i = new Intent(context, TVChannels.class);
                         // For the remaining titles the name extra is the row title itself, e.g.
                         // tapping News sends name News and pos 3.
                         i.putExtra("name",holder.tt.getText().toString());
                         i.putExtra("pos",2);

                         context.startActivity(i);


                     }else if(t.equals("News")){
                         Intent i = new Intent(context, TVChannels.class);
                         i.putExtra("name",holder.tt.getText().toString());
                         i.putExtra("pos",3);

                         context.startActivity(i);


                     }else if(t.equals("Entertainment")){
                         Intent i = new Intent(context, TVChannels.class);
                         i.putExtra("name",holder.tt.getText().toString());
                         i.putExtra("pos",4);

                         context.startActivity(i);


                     }else if(t.equals("Sports")){
                         Intent i = new Intent(context, TVChannels.class);
                         i.putExtra("name",holder.tt.getText().toString());
                         i.putExtra("pos",5);

                         context.startActivity(i);


                     }else if(t.equals("Kiddies")){
                         Intent i = new Intent(context, TVChannels.class);
                         i.putExtra("name",holder.tt.getText().toString());
                         i.putExtra("pos",6);

                         context.startActivity(i);



                 }





            }
        });



        return holder;
    }

    public void CheckVisibility(boolean b){
        checkVisibility = b;
    }

    @Override
    public void onBindViewHolder(HomeAdapter.ViewHolder holder, final int position) {
        final DSG current = data.get(position);
        // The category is written into tt before the comparisons below, which test that view's
        // text rather than current directly.
        holder.tt.setText(current.getCategory());

        // A title not in this list gets no image, as a fresh row has none.
        if (holder.tt.getText().equals("LoveWorld Stations")) {
            holder.img.setImageResource(R.drawable.fg);
        } else if (holder.tt.getText().equals("Inspirational")) {
            holder.img.setImageResource(R.drawable.insip);
        } else if (holder.tt.getText().equals("News")) {
            holder.img.setImageResource(R.drawable.nw);
        } else if (holder.tt.getText().equals("Entertainment")) {
            holder.img.setImageResource(R.drawable.enter);
        } else if (holder.tt.getText().equals("Sports")) {
            holder.img.setImageResource(R.drawable.sport);
        }else if (holder.tt.getText().equals("Kiddies")) {
            holder.img.setImageResource(R.drawable.kid);
        } else {
            holder.img.setImageDrawable(null);
        }




        // HH gives the device-local hour on a 24-hour clock, e.g. 21 at 9:15 pm, which parseInt
        // turns into 21.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Calendar c = Calendar.getInstance();
        String currTime = sdf.format(c.getTime());
        Integer myhour = Integer.parseInt(currTime);


    }

    @Override
    public int getItemCount() {

        return data.size();
    }


    /**
     * Returns the same list object the adapter binds from, so changes made through it alter the
     * adapter's data directly; the RecyclerView redraws only after a notify call.
     */
    public List<DSG> getImport() {
        return data;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkbox;
        CardView cardView;
        TextView title,type,date,note;
        HtmlTextView note1;
        TextView count,phone;
        ImageView videoImg,audiologo;
        TextView tt;
        RelativeLayout relativeLayout;
        ImageView img;
        ImageButton share;
        TextView id,calid,uid,link1;


        /**
         * Only tt and img are looked up; the other view fields stay null, so binding code must not
         * touch them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tt = itemView.findViewById(R.id.title);
            img = itemView.findViewById(R.id.thumb);


        }

    }


}
