/*
 * Shows CommentModel entries as list_comment rows with the commenter's name, the comment text, the
 * country, a date and a one-letter avatar. The date label first gets the raw date string. It is
 * replaced with PrettyTime's relative wording when timeStringToMilis can parse the date. The
 * avatar letter comes from the first character of the name, with "A" when the name is empty.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.ocpsoft.prettytime.PrettyTime;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    List<CommentModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    RequestQueue requestQueue=null;
    AlertDialog alertDialog;
    AlertDialog detilDialog;
    ProgressDialog progressDialog;


    private static CheckBox lastchecked = null;
    private static int lastcheckedpos=0;
    ArrayList<String> array;
    MaterialDialog materialDialog;
    /**
     * The list is kept by reference, so later changes show up in getItemCount and binding once the
     * adapter is notified.
     */
    public CommentAdapter(Context context, List<CommentModel> data) {
        this.context =context;
        this.data=data;

        this.layoutInflater=LayoutInflater.from(context);
        this.lastchecked = null;
        lastcheckedpos=0;


        array=new ArrayList<>();


    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_comment,parent,false);
        ViewHolder holder=new ViewHolder(view);




        return holder;
    }

    @Override
    public void onBindViewHolder(final CommentAdapter.ViewHolder holder, int position) {
        CommentModel current=data.get(position);
        holder.name.setText(current.getName());
        holder.comment.setText(current.getComment());
        holder.date.setText(current.getDate());
        holder.country.setText(current.getCountry());

        long milisOld,milisNow=System.currentTimeMillis();
        milisOld=timeStringToMilis("2014-01-02 00:00:00");

        // Only this value is used. An unparsable or null date gives 0; the row then keeps the raw
        // date set above instead of showing the epoch, decades ago.
        milisOld=timeStringToMilis(current.getDate());


        // PrettyTime words the gap between the given instant and now in the default locale. A
        // comment made about an hour earlier reads like "1 hour ago".
        PrettyTime p = new PrettyTime();
        String str = p.format(new Date(milisOld));
        // This replaces the raw date set above when it parsed.
        if (milisOld != 0) {
            holder.date.setText(str);
        }

        //take the first letter of the name
        String initial="";
        // A null name throws here. An empty name gives "A". "abc" gives "A", and a name starting
        // with a space gives a blank avatar. toUpperCase uses the default locale.
        if (current.getName().equals("")) {
            holder.person.setText("A");
        }else {
            char firstLetter=current.getName().charAt(0);
            initial= String.valueOf(firstLetter);
            initial=initial.toUpperCase();
            holder.person.setText(initial);
        }


    }

    @Override
    public int getItemCount() {
        // The count comes from the stored list, so a null list fails here.
        return data.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder  {
        TextView name;
        TextView comment;
        TextView uid;
        TextView date;
        TextView email;
        TextView person;
        TextView country;
        TextView puid;
        ImageView image;
        ImageButton play;
        CardView cardView;

        /**
         * The name and comment come from ids iMtitle and iMdesc. uid is never assigned and stays
         * null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            name= itemView.findViewById(R.id.iMtitle);
            comment= itemView.findViewById(R.id.iMdesc);
            date= itemView.findViewById(R.id.date);
            email= itemView.findViewById(R.id.email);
            person= itemView.findViewById(R.id.person);
            puid= itemView.findViewById(R.id.puid);
            image= itemView.findViewById(R.id.iMimg);
            country= itemView.findViewById(R.id.iMCountry);

            cardView= itemView.findViewById(R.id.card_view);


        }



    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone, leniently. Null or a non-matching
     * string prints the stack trace and returns 0, which the binding treats as "keep the raw
     * date".
     */
    public static long timeStringToMilis(String dataDate) {
        long millis=0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date mDate = sdf.parse(dataDate);
            millis = mDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

}
