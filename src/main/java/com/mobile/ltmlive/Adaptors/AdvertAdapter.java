/*
 * Shows advert entries, carried in CommentModel, as list_advert rows with title, details, link,
 * label, company, uid and an image loaded by Glide. Tapping either the visit icon or the row
 * container does the same two things. It hands the advert's title, link and uid to the hosting
 * context through AdvertInterface. It then sends a fire-and-forget view record to the server,
 * using the email and country read from shared preferences when the adapter was built. The context
 * given to the constructor must implement AdvertInterface.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobile.ltmlive.AdvertInterface;
import com.mobile.ltmlive.Models.CommentModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SERVER;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.ocpsoft.prettytime.PrettyTime;

public class AdvertAdapter extends RecyclerView.Adapter<AdvertAdapter.ViewHolder>{
    List<CommentModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    RequestQueue requestQueue=null;
    AlertDialog alertDialog;
    AlertDialog detilDialog;
    ProgressDialog progressDialog;

    AdvertInterface advertInterface;

    private static CheckBox lastchecked = null;
    private static int lastcheckedpos=0;
    ArrayList<String> array;
    SharedPreferences sp;

    String email,country,name;
    MaterialDialog materialDialog;

    /**
     * The cast throws ClassCastException if the context is not an AdvertInterface. Email, name and
     * country are read once from the "LTMLive2" preferences, defaulting to empty strings. Later
     * changes to those preferences are not seen until a new adapter is built.
     */
    public AdvertAdapter(Context context, List<CommentModel> data) {
        this.context =context;
        this.data=data;

        this.layoutInflater=LayoutInflater.from(context);
        this.lastchecked = null;
        lastcheckedpos=0;
        this.advertInterface=(AdvertInterface)context;

        array=new ArrayList<>();
        sp=context.getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);

        email=sp.getString("email","");
        name=sp.getString("name","");
        country=sp.getString("country","");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_advert,parent,false);
        ViewHolder holder=new ViewHolder(view);




        return holder;
    }

    @Override
    public void onBindViewHolder(final AdvertAdapter.ViewHolder holder, int position) {
        final CommentModel current=data.get(position);

        holder.title.setText(current.getTitle());
        holder.details.setText(current.getDetails());
        holder.link.setText(current.getLink());
        holder.label.setText(current.getLabel());
        holder.company.setText(current.getCompany());
        holder.uid.setText(current.getUid());
        //change to miliseconds

        long milisNow = System.currentTimeMillis();
        long milisOld = timeStringToMilis("2014-01-02 00:00:00");
        milisOld = timeStringToMilis(current.getDate());
        PrettyTime p = new PrettyTime();
        String str = current.getTitle();


        // Each bind sets new listeners that capture this position's model, replacing the ones from
        // the holder's previous row. The host is told first, then the view record is sent.
        holder.visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertInterface.AdsData(current.getTitle(),current.getLink(),current.getUid());
                Views(current.getUid(),current.getTitle(),email,country);
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertInterface.AdsData(current.getTitle(),current.getLink(),current.getUid());
                Views(current.getUid(),current.getTitle(),email,country);
            }
        });
        // Loading through the application context ties the request to the app's lifecycle rather
        // than an activity's. thumbnail(0.01f) first shows a version at 1% of the full size while
        // the full image loads.
        Glide.with(context.getApplicationContext()).load(current.getImage()).thumbnail(0.01f).into(holder.image);

    }
    /**
     * Sends a GET to SERVER.URL() plus "ads_views_con.php". The uid goes both in the query string
     * and among the params, and the advert title is sent under the key "name". The call returns at
     * once. Both the success and failure callbacks are empty, so a failed request is neither
     * retried nor reported.
     */
    public void Views(String uid, String title, String email, String country) {
        String url= SERVER.URL()+"ads_views_con.php?uid="+uid;
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("name",title);
        params.put("email",email);
        params.put("country",country);
        AsyncHttpClient client=new AsyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder  {
        TextView title;
        TextView company;
        TextView uid;
        TextView date;
        TextView details;
        TextView status,thumbnail;
        TextView link;
        TextView label;
        TextView expire;
        TextView promote;
        ImageView image;
        ImageButton play;
        ImageView visit;
        CardView cardView;
        RelativeLayout container;
        /**
         * Listeners are set on visit and container unconditionally, so list_advert must contain
         * both ids. The ImageView comes from id thumb2, while the TextView named thumbnail uses id
         * image.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title=itemView.findViewById(R.id.title);
            company=itemView.findViewById(R.id.company);
            date=itemView.findViewById(R.id.date);
            details=itemView.findViewById(R.id.details);
            expire=itemView.findViewById(R.id.expire);
            uid=itemView.findViewById(R.id.uid);
            image=itemView.findViewById(R.id.thumb2);
            label=itemView.findViewById(R.id.label);
            link=itemView.findViewById(R.id.link);
            promote=itemView.findViewById(R.id.promote);
            status=itemView.findViewById(R.id.status);
            thumbnail=itemView.findViewById(R.id.image);
            visit=itemView.findViewById(R.id.visit);
            container=itemView.findViewById(R.id.container);
        }



    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Any failure, including null
     * or a wrong pattern, prints the stack trace and returns 0, so 0 doubles as the failure value.
     * SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls into the
     * next year instead of failing. A new formatter is made on each call, so no formatter state is
     * shared between threads.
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
