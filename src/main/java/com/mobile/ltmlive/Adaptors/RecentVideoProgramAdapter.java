/*
 * Shows a program's recent videos as RecyclerView rows, binding each CommentModel's title, program
 * title, ids and status to text views, with a grouped view count, a relative date and two images
 * loaded by Glide. Tapping a row does not open a screen itself: it hands the row's uid to the
 * hosting context through VODSelectedInterface.VODUid. The constructor casts the context to that
 * interface and copies name, country and email from the "LTMLive2" preferences into static fields.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.mobile.ltmlive.Models.CommentModel;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.VODSelectedInterface;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.ocpsoft.prettytime.PrettyTime;

public class RecentVideoProgramAdapter extends RecyclerView.Adapter<RecentVideoProgramAdapter.ViewHolder> {

    List<CommentModel> data = Collections.emptyList();
    RequestQueue requestQueue = null;
    Context context;
    LayoutInflater layoutInflater;
    VODSelectedInterface vodSelectedInterface;

    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    AlertDialog detilDialog;
    MaterialDialog materialDialog;
    SharedPreferences sp;
    Date endd;
    long shareCount, elapsedDays, elapsedHours, elapsedMinutes, likeCount, commentCount;

    /**
     * Static, so all instances of this adapter share one copy, and the latest constructor call
     * decides the values.
     */
    static String phone, name, country, email;

    private static int lastcheckedpos;
    private static CheckBox lastchecked;

    Animation animation_pop;
    ArrayList<String> array;

    /**
     * The context must be an instance of VODSelectedInterface; any other context makes the cast in
     * this constructor throw ClassCastException.
     */
    public RecentVideoProgramAdapter(Context c, List<CommentModel> details) {
        context = c;
        data = details;
        layoutInflater = LayoutInflater.from(c);
        lastchecked = null;
        lastcheckedpos = 0;
        vodSelectedInterface = (VODSelectedInterface) c;

        animation_pop = AnimationUtils.loadAnimation(c, R.anim.infinite_popup);
        array = new ArrayList<>();

        sp = c.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name","");
        country = sp.getString("country","");
        email = sp.getString("email", "");
    }

    @Override
    public ViewHolder onCreateViewHolder( final ViewGroup parent, int viewType ) {
        // Rows use the list_recent_video layout; attachToRoot is false because RecyclerView adds
        // the view itself.
        View view = layoutInflater.inflate(R.layout.list_recent_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CommentModel current = data.get(position);
        holder.title.setText(current.getTitle());
        // The " . " suffix separates the program title from the view count, so "Sports" shows as
        // "Sports . ".
        holder.ptitle.setText(current.getPtitle() + " . ");
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.status.setText(current.getStatus());


        // The count is parsed with Long.parseLong, which throws on anything but plain integer
        // text.
        if ((current.getViews() != null) && !(current.getViews().equals(""))) {
            long views = Long.parseLong(current.getViews());
            NumberFormat nf = NumberFormat.getInstance();
            String viewsFormatted = nf.format(views);
            nf.setMinimumFractionDigits(0);
            // When the title is null, the views text is not touched, so a recycled row keeps
            // whatever it showed before.
            if (current.getTitle() != null) {
                if (views <= 1) {
                    holder.views.setText("");
                } else {
                    // For example, "1500" shows as "1,500 views ." in an English locale, with no
                    // trailing space, unlike the home list.
                    holder.views.setText(viewsFormatted + " views .");
                }
            }
        } else {
            holder.views.setText("");
        }

        // getDate() must not be null. An empty date clears the date text.
        if (!current.getDate().equals("")) {
            // The converted value is treated as epoch milliseconds; PrettyTime then shows it
            // relative to now, such as "2 days ago".
            long milis = CommentAdapter.timeStringToMilis(current.getDate());
            PrettyTime p = new PrettyTime();
            Date da = new Date(milis);
            String stringDate= p.format(da);
            holder.date.setText(stringDate);
        } else {
            holder.date.setText("");
        }

        // Both images load through the application context, and thumbnail(0.01f) shows a tiny copy
        // first while the full image loads.
        Glide.with(context.getApplicationContext())
                .load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);

        Glide.with(context.getApplicationContext())
                .load(current.getPimage())
                .thumbnail(0.01f)
                .into(holder.pimage);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView uidTextView = holder.uid.findViewById(R.id.uid);
                // The uid is read from the row's own TextView at tap time, so it is the value set
                // by the latest bind of this holder.
                vodSelectedInterface.VODUid(uidTextView.getText().toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only the fields assigned in the constructor refer to views; the other declared fields remain
     * null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView category, event, title, id, date, pass, uid, likecount, live, commentcount,
                views, link, description, eventdate, privacy, gallery, status, comments,
                datetogo, sharecount,
                sharecount2, puid, divider, ptitle, imagelink, divider2, action_title, view;
        ImageButton like, shareBtn, commentBtn, share;
        ImageView thumb, pimage, action_icon;
        RelativeLayout container;
        CardView cardView;


        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            uid = itemView.findViewById(R.id.uid);
            thumb = itemView.findViewById(R.id.thumb);
            views = itemView.findViewById(R.id.views);
            pimage = itemView.findViewById(R.id.pimage);
            ptitle = itemView.findViewById(R.id.ptitle);
            puid = itemView.findViewById(R.id.puid);
            status = itemView.findViewById(R.id.status);
            // The date field maps to the view with id time in this layout.
            date = itemView.findViewById(R.id.time);
            container = itemView.findViewById(R.id.container);
        }
    }
}
