/*
 * Binds a list of video and news items into RecyclerView cards, and wires each card's buttons to
 * other screens and to server calls whose replies are ignored. onBindViewHolder copies the item's
 * fields into the holder's text views. The click handlers later read those texts back to build the
 * intents for NewsPlayer, Secure, VideoList and Comments. Like and share counts are merged with
 * per-item counters kept in the "LTMLive2" shared preferences, which both the bind pass and the
 * click handlers read and write. Likes and Share send the user's name, email and country, which
 * the constructor loads, along with each action.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mobile.ltmlive.Comments;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.NetworkUtil;
import com.mobile.ltmlive.NewsPlayer;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.Secure;
import com.mobile.ltmlive.VideoList;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.ocpsoft.prettytime.PrettyTime;

public class NewsProgramAdapter1 extends RecyclerView.Adapter<NewsProgramAdapter1.ViewHolder> {
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list reference,
     * so getItemCount and onBindViewHolder work directly on the caller's list.
     */
    List<VideoListModel> data = Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater;
    RequestQueue requestQueue = null;
    Animation animation_pop;
    SharedPreferences sp;
    /**
     * Static, so every adapter instance shares these two fields; each constructor call resets them
     * to null and 0.
     */
    private static CheckBox lastchecked;
    private static int lastcheckedpos;
    AlertDialog detilDialog, alertDialog;
    ProgressDialog progressDialog;
    /**
     * Static profile strings shared by all instances; each constructor overwrites them from
     * preferences, and the like and share handlers pass them to Likes and Share.
     */
    static String name, country, email, phone;
    ArrayList<String> array;
    /**
     * Adapter-wide counters rather than per-row ones: they hold the like and share counts of
     * whichever row was last bound or clicked. The like handler therefore recomputes lk before
     * using it instead of trusting the value left by a bind.
     */
    long lk,sh;
    MaterialDialog materialDialog;

    /**
     * Takes the row list and a context that is used for inflation, preferences, Glide, network
     * checks and starting activities.
     */
    public NewsProgramAdapter1(Context context, List<VideoListModel> Data) {
        this.context = context;
        this.data = Data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        // This looping pop animation is attached to the heart button whenever a row is shown as
        // not liked.
        animation_pop = AnimationUtils.loadAnimation(context, R.anim.infinite_popup);
        array = new ArrayList<>();
        // In this store the like state is kept as a string under the item uid, the like count as
        // an int under uid+"like", the share count as an int under uid+"share", and the event
        // access code under "accessCode".
        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        // An empty string is the default for each profile value, so the server calls still run
        // with blank fields when no profile has been saved.
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        email = sp.getString("email", "");

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (false) so that the RecyclerView itself adds the card to the
        // parent.
        View view = layoutInflater.inflate(R.layout.list_news_programs, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    /**
     * These are written by the event-date parse in onBindViewHolder and read later in the same
     * bind for the countdown text. Because they live on the adapter, they keep their values
     * between binds until a later parse succeeds.
     */
    Date endd;
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    long comt;

    /**
     * Besides the visible widgets, many of these TextViews carry raw item values (uid, puid, link,
     * image url, privacy, pass, languages, kind). The click handlers read these back instead of
     * reading the model.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, id, uid, puid, link, view,event,
                imagelink, description, status,
                date,category,sharecount2,
                newviews,live,divider,divider2,datetogo,
                likecount,commentcount,sharecount,
                eventdate,privacy,pass,
                gallery,multi,languages,
                kind,ptitle,action_title,views;
        TagView tag;
        ImageView action_icon;
        ImageButton like,play,share,shareBtn;
        ImageButton commentBtn;
        ImageView thumb;
        RelativeLayout container,gallery_con;
        TextView likeCount1,commentCount1;
        ImageView actionImage;
        TextView actionCount;
        LinearLayout multi_con;
        Button tag2;
        LinearLayout channel;

        CardView cardView;
        TextView comments;

        CircularImageView pimage2;
        TextView pimage;



        /**
         * The view ids do not always match the field names: title uses title3, thumb uses thumb2,
         * multi uses multi2 while multi_con uses R.id.multi, and view uses R.id.views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title =  itemView.findViewById(R.id.title3);
            id = itemView.findViewById(R.id.id);
            uid = itemView.findViewById(R.id.uid);
            thumb = itemView.findViewById(R.id.thumb2);
            puid = itemView.findViewById(R.id.puid);
            imagelink = itemView.findViewById(R.id.image);
            link = itemView.findViewById(R.id.link);
            description = itemView.findViewById(R.id.description);
            view = itemView.findViewById(R.id.views);
            live = itemView.findViewById(R.id.live);
            divider = itemView.findViewById(R.id.divider);
            divider2 = itemView.findViewById(R.id.divider2);
            datetogo = itemView.findViewById(R.id.datetogo);
            action_icon = itemView.findViewById(R.id.action_icon);
            action_title = itemView.findViewById(R.id.action_title);
            status =  itemView.findViewById(R.id.status);
            date = itemView.findViewById(R.id.date);
            container =  itemView.findViewById(R.id.container);
            likecount = itemView.findViewById(R.id.likecount);
            commentcount= itemView.findViewById(R.id.commentcount);
            sharecount= itemView.findViewById(R.id.sharecount);
            sharecount2= itemView.findViewById(R.id.sharecount2);
            category= itemView.findViewById(R.id.category);
            shareBtn =itemView.findViewById(R.id.shareBtn);
            event =  itemView.findViewById(R.id.event);
            eventdate =  itemView.findViewById(R.id.eventdate);
            privacy = itemView.findViewById(R.id.privacy);
            pass = itemView.findViewById(R.id.pass);
            gallery = itemView.findViewById(R.id.gallery);

            gallery_con = itemView.findViewById(R.id.gallery_con);
            likeCount1=itemView.findViewById(R.id.likecount1);
            commentCount1=itemView.findViewById(R.id.commentcount1);
            actionImage = itemView.findViewById(R.id.action_image);
            actionCount = itemView.findViewById(R.id.action_gallery_count);
            like = itemView.findViewById(R.id.like);
            commentBtn = itemView.findViewById(R.id.commentBtn);
            tag = itemView.findViewById(R.id.tag);
            tag2 = itemView.findViewById(R.id.tag2);
            multi_con =itemView.findViewById(R.id.multi);
            multi = itemView.findViewById(R.id.multi2);
            languages = itemView.findViewById(R.id.languages);

            kind = itemView.findViewById(R.id.kind);

            ptitle = itemView.findViewById(R.id.ptitle);
            pimage = itemView.findViewById(R.id.pimage);
            pimage2 = itemView.findViewById(R.id.pimage2);
            channel =  itemView.findViewById(R.id.channel);

            newviews =   itemView.findViewById(R.id.newviews);


        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // current is final so that the anonymous listeners created below can capture it; each
        // listener keeps the item that was bound when it was created.
        final VideoListModel current = data.get(position);
        // These setText calls put the raw fields into the card's views, where the tag, like and
        // container handlers read them back from the holder.
        holder.link.setText(current.getLink());
        holder.title.setText(current.getTitle());
        holder.puid.setText(current.getPuid());
        holder.uid.setText(current.getUid());
        holder.status.setText(current.getStatus());


        holder.description.setText(current.getDescription());
        holder.imagelink.setText(current.getImage());
        holder.commentcount.setText(current.getCommentCount());
        holder.likecount.setText(current.getLikeCount());
        holder.category.setText(current.getCat());
        holder.multi.setText(current.getMulti());
        holder.languages.setText(current.getLanguages());
        holder.kind.setText(current.getKind());


       holder.ptitle.setText(current.getPtitle());
        holder.pimage.setText(current.getPimage());

        holder.newviews.setText(current.getView());


        String likecount2=current.getLikeCount();
        if(likecount2=="")
        {
            current.getLikeCount();
        }
        holder.sharecount.setText(current.getShareCount());
        holder.event.setText(current.getEvent());
        holder.eventdate.setText(current.getEventdate());
        holder.privacy.setText(current.getPrivacy());
        holder.pass.setText(current.getPass());



        // An empty date skips setText, so a recycled card keeps whatever date text it showed
        // before. Otherwise the string is turned into epoch millis by
        // CommentAdapter.timeStringToMilis, and PrettyTime renders it as relative text such as "3
        // hours ago".
        if(!current.getDate().equals(""))
        {
            long time = CommentAdapter.timeStringToMilis(current.getDate());
            PrettyTime p = new PrettyTime();
            String ago = p.format(new Date(time));
            holder.date.setText(ago);
        }

        long remTime;
        if(current.getEventdate().equals(""))
        {
            remTime=0;
        }
        else
        {
            // Both timestamps go through the same "dd-M-yyyy HH:mm" pattern. The event string must
            // match it, or a ParseException is printed and the elapsed fields are left unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-M-yyyy HH:mm");
            DateTime dateTime = new DateTime();
            DateTimeFormatter dtfOut = DateTimeFormat.forPattern("dd-M-yyyy HH:mm");
            // The current time is taken in the Africa/Lagos zone and formatted to a string, then
            // parsed back with the same pattern as the event date, so both values are read in the
            // same way before they are subtracted.
            String now =dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(dtfOut);
            String date2 = current.getEventdate();
            try {
                Date d1 = simpleDateFormat.parse(now.toString());
                Date d2 = simpleDateFormat.parse(date2.toString());
                long difference = d2.getTime() - d1.getTime();

                System.out.println("startDate : " + d1);
                System.out.println("endDate : " + d2);
                System.out.println("different : " + difference);
                endd=d2;

                // Splits the millisecond difference into whole units by repeated division and
                // remainder. Example: a difference of 93,780,000 ms gives 1 day (86,400,000),
                // which leaves 7,380,000, giving 2 hours (7,200,000), which leaves 180,000, giving
                // 3 minutes.
                long elapsedDays = difference / (24 * 60 * 60 * 1000);
                difference = difference % (24 * 60 * 60 * 1000);
                long elapsedHours = difference / (60 * 60 * 1000);
                difference = difference % (60 * 60 * 1000);
                long elapsedMinutes = difference / (60 * 1000);
                difference = difference % (60 * 1000);
                long elapsedSeconds = difference / 1000;
                // These copy the local results into the adapter fields, because the locals go out
                // of scope when the try block ends.
                this.elapsedDays=elapsedDays;
                this.elapsedHours=elapsedHours;
                this.elapsedMinutes=elapsedMinutes;

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Adds the field values and is only ever tested with > 0. For a past event the
            // difference is negative, and Java division and remainder keep each part zero or
            // negative, so the sum is at most 0 and the countdown is hidden. An event less than a
            // minute away also sums to 0.
            remTime=elapsedDays+elapsedHours+elapsedMinutes;
        }




        // The view count must be numeric, because parseLong throws on any other non-empty text.
        // NumberFormat groups digits for the default locale, so 12345 becomes "12,345 views" under
        // an English locale.
        if(current.getView()!=null&&!current.getView().equals("")) {

            long viewcount = Long.parseLong(current.getView());


            NumberFormat nf = NumberFormat.getInstance();
            String formattedViewCount = nf.format(viewcount);
            nf.setMinimumFractionDigits(0);
            if (current.getId() != null) {
                // A count of 0 or 1 shows no view text and hides the divider next to it.
                if (viewcount<=1) {
                    holder.view.setText("");
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.view.setText(formattedViewCount + " views");
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }else
        {
            holder.view.setText("");
        }
        // languages is a comma-separated list of entries of the form code#@name#@link. Only the
        // name becomes a chip, and an entry with no "#@" throws ArrayIndexOutOfBoundsException
        // here.
        if(current.getId() != null&&current.getMulti().equals("Yes")&&!current.getLanguages().equals(""))
        {
            String languageCode;
            String languageName;
            ArrayList<String> multiList = new ArrayList<>();
            String myString = current.getLanguages();
            String[] langLink=myString.split(",");
            // Clears the chips first so that a recycled holder does not add new tags on top of the
            // previous row's tags.
            holder.tag.removeAll();
            for(int i=0; i<langLink.length; i++)
            {
                String[] string=langLink[i].split("#@");
                languageCode=string[0];
                languageName=string[1];
                Tag mTag = new Tag(languageName);
                holder.tag.addTag(mTag);

            }

            // The tag position is used as an index into the same comma split, so chip order
            // matches entry order. The third "#@" part, the language-specific link, replaces the
            // row's own link in the intent.
            holder.tag.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int position) {
                    String myString = current.getLanguages();
                    String[] langLink=myString.split(",");
                    final String[] string=langLink[position].split("#@");
                    final String link=string[2];

                    // View.findViewById returns the view itself when its id matches, so each of
                    // these lookups just gives back the holder's own view and its current text.
                    TextView linkView = holder.link.findViewById(R.id.link);
                    TextView newsId = holder.puid.findViewById(R.id.puid);
                    TextView uid = holder.uid.findViewById(R.id.uid);
                    TextView title = holder.title.findViewById(R.id.title3);
                    TextView view = holder.view.findViewById(R.id.views);
                    TextView likecount = holder.likecount.findViewById(R.id.likecount);
                    TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                    TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                    TextView logo = holder.imagelink.findViewById(R.id.image);
                    TextView date = holder.date.findViewById(R.id.date);
                    TextView description = holder.description.findViewById(R.id.description);

                    TextView event = holder.event.findViewById(R.id.event);
                    TextView eventdate = holder.eventdate.findViewById(R.id.eventdate);
                    TextView privacy = holder.privacy.findViewById(R.id.privacy);
                    TextView pass = holder.pass.findViewById(R.id.pass);
                    TextView multi = holder.multi.findViewById(R.id.multi2);
                    TextView languages = holder.languages.findViewById(R.id.languages);
                    TextView newviews = holder.newviews.findViewById(R.id.newviews);


                    String v = newsId.getText().toString();
                    // A "Secure" item opens the player directly only when the stored access code
                    // equals pass plus "Event"; for example, pass "abc" requires accessCode
                    // "abcEvent". Any other stored value sends the same extras to the Secure
                    // screen instead.
                    if(privacy.getText().toString().equals("Secure")){

                        String accessCode = sp.getString("accessCode", "");
                        if(accessCode.equals(pass.getText().toString()+"Event"))
                        {
                            Intent i = new Intent(context, NewsPlayer.class);
                            i.putExtra("uid", uid.getText().toString().trim());
                            i.putExtra("puid", newsId.getText().toString().trim());
                            i.putExtra("link", link);

                            i.putExtra("title", title.getText().toString().trim());
                            i.putExtra("view", newviews.getText().toString().trim());
                            i.putExtra("likecount", likecount.getText().toString().trim());
                            i.putExtra("commentcount", commentcount.getText().toString().trim());
                            i.putExtra("sharecount", sharecount.getText().toString().trim());
                            i.putExtra("logo", logo.getText().toString().trim());
                            i.putExtra("description", description.getText().toString().trim());
                            i.putExtra("date", date.getText().toString().trim());
                            i.putExtra("pass", pass.getText().toString().trim());
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's
                            // context is not an Activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("multi", multi.getText().toString().trim());
                            i.putExtra("languages", languages.getText().toString().trim());
                            context.startActivity(i);
                        }
                        else
                        {

                            Intent i = new Intent(context, Secure.class);
                            i.putExtra("uid", uid.getText().toString().trim());
                            i.putExtra("puid", newsId.getText().toString().trim());
                            i.putExtra("link", link);

                            i.putExtra("title", title.getText().toString().trim());
                            i.putExtra("view", newviews.getText().toString().trim());
                            i.putExtra("likecount", likecount.getText().toString().trim());
                            i.putExtra("commentcount", commentcount.getText().toString().trim());
                            i.putExtra("sharecount", sharecount.getText().toString().trim());
                            i.putExtra("logo", logo.getText().toString().trim());
                            i.putExtra("description", description.getText().toString().trim());
                            i.putExtra("date", date.getText().toString().trim());
                            i.putExtra("pass", pass.getText().toString().trim());
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            i.putExtra("multi", multi.getText().toString().trim());
                            i.putExtra("languages", languages.getText().toString().trim());
                            context.startActivity(i);
                        }
                    }else
                    {
                        // For items that are not secure, the tap opens the player only when the
                        // category text is empty; an item with a category ignores the tag tap.
                        TextView cat = holder.category.findViewById(R.id.category);
                        String mcat = cat.getText().toString();
                        if (mcat.equals("")) {

                            Intent i = new Intent(context, NewsPlayer.class);
                            i.putExtra("uid", uid.getText().toString().trim());
                            i.putExtra("puid", newsId.getText().toString().trim());
                            i.putExtra("title", title.getText().toString().trim());
                            i.putExtra("view", newviews.getText().toString().trim());
                            i.putExtra("link", link);

                            i.putExtra("likecount", likecount.getText().toString().trim());
                            i.putExtra("commentcount", commentcount.getText().toString().trim());
                            i.putExtra("sharecount", sharecount.getText().toString().trim());
                            i.putExtra("logo", logo.getText().toString().trim());
                            i.putExtra("description", description.getText().toString().trim());
                            i.putExtra("date", date.getText().toString().trim());
                            i.putExtra("pass", pass.getText().toString().trim());
                            i.putExtra("multi", multi.getText().toString().trim());
                            i.putExtra("languages", languages.getText().toString().trim());
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        }
                    }
                }
            });
        }

        // Only items with a non-null id reach the kind checks below. A "programs" item shows the
        // channel row with its program image, and every other kind hides that row.
        if(current.getId()!=null)
        {
            if(current.getKind().equals("programs")) {
                holder.channel.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(current.getPimage())
                        .thumbnail(0.01f)
                        .into(holder.pimage2);

                // The channel button opens VideoList, using the puid text as "uid" and the program
                // image url as "cover".
                holder.tag2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView newsId = holder.puid.findViewById(R.id.puid);
                        TextView img = holder.pimage.findViewById(R.id.pimage);

                        Intent intent = new Intent(context, VideoList.class);
                        intent.putExtra("uid", newsId.getText().toString().trim());
                        intent.putExtra("cover", img.getText().toString().trim());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }else
            {
                holder.channel.setVisibility(View.GONE);
            }
        }

        //COMMENT COUNT

        String status=current.getStatus();
        if(current.getId()!=null) {

            // The comment count must be numeric when it is not empty. The badge is made visible
            // only for counts above zero, and a zero count leaves the badge's visibility as it
            // already was.
            if(!current.getCommentCount().equals(""))
            {
                long ccount=Long.parseLong(current.getCommentCount());
               if(ccount>0)
               {
                   holder.commentCount1.setVisibility(View.VISIBLE);
               }
                holder.commentCount1.setText(current.getCommentCount());
            }

            // The live badge appears only when status is "on" and the puid is not "Href"; rows
            // with a null id always hide it.
            if (status.equals("on")) {
                if(current.getPuid().equals("Href")) {
                   holder.live.setVisibility(View.GONE);
                }else
                {
                    holder.live.setVisibility(View.VISIBLE);
                }
            } else
            {
                holder.live.setVisibility(View.GONE);
            }

        }else
        {
            holder.live.setVisibility(View.GONE);
        }


        if(current.getId()!=null) {
            String puid = current.getPuid();
            final String uid = current.getUid();

            //Tags
            if(current.getMulti().equals("Yes"))
            {
                holder.multi_con.setVisibility(View.VISIBLE);

            }else
            {
                holder.multi_con.setVisibility(View.GONE);
            }


            //Like
            String likeStatus=sp.getString(uid,"");
         if(likeStatus.equals("")) {
            holder.like.setImageResource(R.drawable.loveb);
            holder.like.setAnimation(animation_pop);
        } else if (likeStatus.equals("true")) {
            holder.like.setImageResource(R.drawable.lover);
        } else {
            holder.like.setImageResource(R.drawable.loveb);
            holder.like.setAnimation(animation_pop);
        }

//Likes
            long lk = sp.getInt(uid + "like", 0);
            this.lk= current.getLikeCount().equals("") ? 0 : Long.parseLong(current.getLikeCount());

            if(lk >= this.lk){
                this.lk=lk;
                if (this.lk>1) {
                    holder.likeCount1.setText(this.lk + " likes");
                } else if (this.lk==1) {
                    holder.likeCount1.setText(this.lk + " like");
                }else
                {
                    holder.likeCount1.setText("");
                }
            }
            else
            {
                SharedPreferences.Editor editor = sp.edit();
                // The (int) cast truncates server counts above Integer.MAX_VALUE before they are
                // stored.
                editor.putInt(uid + "like", (int) this.lk);
                editor.commit();
                    if (this.lk>1) {
                        holder.likeCount1.setText(this.lk + " likes");
                    } else if (this.lk==1) {
                        holder.likeCount1.setText(this.lk + " like");
                    }else
                    {
                        holder.likeCount1.setText("");
                    }
            }


            //Share
            int sharec = sp.getInt(uid + "share", 0);
            // The share count uses the same larger-wins merge, but it has no empty-string guard,
            // so a blank share count makes parseLong throw. Example: stored 3 and server 7 shows
            // "7" and stores 7; any value above 999 shows "999+".
            sh= Long.parseLong(current.getShareCount());
            if (sharec >= sh) {
                sh=sharec;
                    if (sh >= 1) {
                        holder.sharecount.setVisibility(View.VISIBLE);
                        if(sh>999) {
                            holder.sharecount.setText("999+");
                        }else{
                            holder.sharecount.setVisibility(View.VISIBLE);
                            String share = String.valueOf(sh);
                            holder.sharecount.setText(share);
                        }
                    }else
                    {
                        holder.sharecount.setVisibility(View.GONE);
                    }
            }
            else
            {

                    if (sh >= 1) {

                        holder.sharecount.setVisibility(View.VISIBLE);
                        if(sh>999) {
                            holder.sharecount.setText("999+");
                        }else{
                            String share = String.valueOf(sh);
                            holder.sharecount.setText(share);
                        }

                    }else
                    {
                        holder.sharecount.setVisibility(View.GONE);
                    }


                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(uid + "share", (int) sh);
                editor.commit();

            }


            //Action Gallery
            if (current.getKind().equals("news")) {

                holder.actionCount.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.play1).into(holder.actionImage);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
            } else if(current.getKind().equals("programs"))
            {
                holder.thumb.setVisibility(View.GONE);
                holder.gallery_con.setVisibility(View.GONE);
            }
            // For "Href" the live badge is hidden even if the status block above showed it, and a
            // link overlay is drawn.
            if (puid.equals("Href")) {
               holder.live.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.web2).into(holder.action_icon);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
                holder.actionCount.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.link).into(holder.actionImage);
            }
            else if (puid.equals("Video")) {

                // Video items with a category hide the thumbnail entirely; only those with no
                // category show the play overlay.
                if (current.getCat().equals(""))
                {
                    holder.actionCount.setVisibility(View.GONE);
                    Glide.with(context).load(R.drawable.play1).into(holder.actionImage);
                    holder.thumb.setVisibility(View.VISIBLE);
                    holder.gallery_con.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.thumb.setVisibility(View.GONE);
                    holder.gallery_con.setVisibility(View.GONE);
                }

            }
            else if (puid.equals("Text"))
            {
                // Text items show the thumbnail, hide the overlay and relabel the action as
                // "VIEW".
                holder.action_title.setText("VIEW");
                Glide.with(context).load(R.drawable.read2).into(holder.action_icon);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.GONE);
            }
            else if (puid.equals("Image"))
            {
                Glide.with(context).load(R.drawable.image).into(holder.action_icon);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.gallery_con.setVisibility(View.VISIBLE);
                holder.actionCount.setVisibility(View.VISIBLE);
                // The gallery badge shows the raw gallery value after a plus sign, for example
                // "+4".
                holder.actionCount.setText("+"+current.getGallery());
                Glide.with(context).load(R.drawable.image).into(holder.actionImage);
            }


            //Time left until the event
            if(!current.getEventdate().equals("")) {
                if (remTime > 0) {

                            holder.divider2.setVisibility(View.VISIBLE);
                            holder.datetogo.setVisibility(View.VISIBLE);

                            // The text is cleared first so that a recycled card does not keep an
                            // earlier row's countdown when no branch below matches.
                            holder.datetogo.setText("");
                            if (elapsedDays < 1 && elapsedHours < 1 && elapsedMinutes >= 1) {
                                if (elapsedMinutes > 1) {
                                    String datetogo = elapsedMinutes + " minutes to go";
                                    holder.divider2.setVisibility(View.VISIBLE);
                                    holder.datetogo.setText(datetogo);
                                }else {
                                    String datetogo = elapsedMinutes + " minute to go";
                                    holder.divider2.setVisibility(View.VISIBLE);
                                    holder.datetogo.setText(datetogo);
                                }


                            } else  if (elapsedDays < 1 && elapsedHours >=1) {
                                if (elapsedHours > 1) {
                                    String datetogo = elapsedHours + " hours to go";
                                    holder.divider2.setVisibility(View.VISIBLE);
                                    holder.datetogo.setText(datetogo);
                                }else {
                                    String datetogo = elapsedHours + " hour to go";
                                    holder.divider2.setVisibility(View.VISIBLE);
                                    holder.datetogo.setText(datetogo);
                                }

                            }
                            else if (elapsedDays >= 1) {
                                if (elapsedDays > 1) {
                                    String datetogo = elapsedDays + " days to go";
                                    holder.divider2.setVisibility(View.VISIBLE);
                                    holder.datetogo.setText(datetogo);
                                }else {
                                    String datetogo = elapsedDays + " day to go";
                                    holder.divider2.setVisibility(View.VISIBLE);
                                    holder.datetogo.setText(datetogo);
                                }
                            }
                        }
                        else
                        {

                    holder.divider2.setVisibility(View.GONE);
                    holder.datetogo.setVisibility(View.GONE);

                        }
            }else
            {
                holder.divider2.setVisibility(View.GONE);
                holder.datetogo.setVisibility(View.GONE);
            }



        }else
{
    String puid = current.getPuid();
    final String uid = current.getUid();

    String likeStatus=sp.getString(uid,"");
    if(likeStatus.equals("")) {
        holder.like.setImageResource(R.drawable.loveb);
        holder.like.setAnimation(animation_pop);
    } else if (likeStatus.equals("true")) {
        holder.like.setImageResource(R.drawable.lover);
    } else {
        holder.like.setImageResource(R.drawable.loveb);
        holder.like.setAnimation(animation_pop);
    }
}

        // Returning false means this listener does not consume the touch, so the thumbnail's other
        // touch and click handling still receive it.
        holder.thumb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final TextView uid = holder.uid.findViewById(R.id.uid);
                final TextView title = holder.title.findViewById(R.id.title3);
                final TextView kindView = holder.kind.findViewById(R.id.kind);
                String kind = kindView.getText().toString();
                event.getAction();
                kind.contains("news");
                return false;

            }
        });




        //Like
        holder.like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The like count label, the heart and the uid are read back from the holder, so
                // the handler acts on the row that is currently bound to these views.
                final TextView likeCount=holder.likeCount1.findViewById(R.id.likecount1);
                final ImageButton like=holder.like.findViewById(R.id.like);
                final TextView uid = holder.uid.findViewById(R.id.uid);
                String likecount2=current.getLikeCount();


                if(likecount2.equals(""))
                {
                    NewsProgramAdapter1.this.lk= 0;
                }else {
                    NewsProgramAdapter1.this.lk = Long.parseLong(current.getLikeCount());
                }
                // Recomputes the shared lk as the larger of the server count and the stored count,
                // so the click starts from the same number the bind showed even if another row
                // changed lk in between.
                NewsProgramAdapter1.this.lk = Math.max(NewsProgramAdapter1.this.lk, sp.getInt(uid.getText().toString()+"like", 0));


                NetworkUtil mNetworkUtil = new NetworkUtil(context);
                String networkStatus = mNetworkUtil.getConnectivityStatus();


                // With no connection the handler only shows a toast: no icon, count, preference or
                // request changes.
                if (networkStatus.equals("none")) {
                    Message.message(context, "No internet");
                }
                else
                {
                    Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.popup);likeCount.setAnimation(animation1);
                    like.setAnimation(animation1);
                    String likeStatus=sp.getString(uid.getText().toString(),"");
                    // Three-way toggle. An empty state and any value other than "true" count as
                    // not liked and add 1; "true" removes 1. Example: lk 4 and not liked shows "5
                    // likes" and stores "true" with 5; tapping again shows "4 likes" and stores
                    // "false" with 4.
                    if(likeStatus.equals(""))
                {
                    holder.like.setImageResource(R.drawable.lover);
                    Message.message(context, "Liked");
                    long likeA=lk+1;
                    if (likeA>1) {
                        likeCount.setText(likeA + " likes");
                    } else if (likeA==1) {
                        likeCount.setText(likeA + " like");
                    } else {
                        likeCount.setText("");

                    }

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(uid.getText().toString(), "true");
                    editor.putInt(uid.getText().toString()+"like", (int)likeA);

                    editor.commit();
                    lk=likeA;
                    // The server request is sent after the local state has been saved, and its
                    // reply is ignored, so a failed request does not undo the local change.
                    Likes(NewsProgramAdapter1.name, NewsProgramAdapter1.email, NewsProgramAdapter1.country, uid.getText().toString(), "true");
                }
                else if(likeStatus.equals("true"))
                {

                    Message.message(context, "Unliked");
                    like.setImageResource(R.drawable.loveb);
                    like.setAnimation(animation_pop);
                    Likes(NewsProgramAdapter1.name, NewsProgramAdapter1.email, NewsProgramAdapter1.country, uid.getText().toString(), "false");
                    long likeA=lk -1;
                    if (likeA>1) {
                        likeCount.setText(likeA + " likes");
                    } else if (likeA==1 ){
                        likeCount.setText(likeA + " like");
                    } else {
                        likeCount.setText("");
                    }
                    // The clamp runs after the label is set and only affects the stored value. For
                    // example, lk 0 gives likeA -1: the label shows nothing and 0 is stored.
                    if(likeA<0)
                    {
                        likeA=0;
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(uid.getText().toString(), "false");
                    editor.putInt(uid.getText().toString()+"like", (int)likeA);
                    lk=likeA;
                    editor.commit();

                }
                else
                {
                    like.setImageResource(R.drawable.lover);
                    Message.message(context, "Liked");
                    Likes(NewsProgramAdapter1.name, NewsProgramAdapter1.email, NewsProgramAdapter1.country, uid.getText().toString(), "true");
                    long likeA=lk+1;
                    if (likeA>1) {
                        likeCount.setText(likeA + " likes");
                    } else if (likeA==1) {
                        likeCount.setText(likeA + " like");
                    } else {
                        likeCount.setText("");

                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(uid.getText().toString(), "true");
                    editor.putInt(uid.getText().toString()+"like", (int)likeA);
                    editor.commit();
                    lk=likeA;
                }


                }






            }
        });

//share
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final TextView uid = holder.uid.findViewById(R.id.uid);

                // With no connection the handler only shows a toast and leaves the counter
                // unchanged.
                NetworkUtil mNetworkUtil = new NetworkUtil(context);
                String networkStatus = mNetworkUtil.getConnectivityStatus();


                if (networkStatus.equals("none")) {
                    Message.message(context, "No internet");
                }
                else
                {

                    Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.popup);

                    // Adds one to the stored share counter and stores the result. Example: stored
                    // 999 becomes 1000 and displays "999+"; sh is updated only while the new value
                    // is 999 or below.
                    long num=sp.getInt(uid.getText().toString()+"share", 0) +1;
                    if (num >= 1) {

                        holder.sharecount.setVisibility(View.VISIBLE);
                        if(num>999) {
                            holder.sharecount.setText("999+");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid.getText().toString()+"share", (int)num);
                            editor.commit();
                        }else{
                            String share = String.valueOf(num);
                            holder.sharecount.setText(share);
                            sh=num;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(uid.getText().toString()+"share", (int)num);
                            editor.commit();

                        }
                    }else
                    {
                        holder.sharecount.setVisibility(View.GONE);
                    }



                    // Reports the share to the server with an empty puid, then opens a plain-text
                    // send intent whose message differs only in its link path: the video path for
                    // "programs" and the news path for "news". Other kinds still count and report
                    // the share but open no send intent.
                    Share(NewsProgramAdapter1.name, NewsProgramAdapter1.email, NewsProgramAdapter1.country, uid.getText().toString(), "");

                    if(current.kind.equals("programs")) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Watch "+current.getTitle()+" here http://streamhub.example/video?v="+uid.getText().toString()+". You can also download StreamHub mobile from the Google play store with this link https://streamhub.example/app");

                        sendIntent.setType("text/plain");
                        context.startActivity(sendIntent);
                    }
                    else if(current.kind.equals("news")) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Watch "+current.getTitle()+" here http://streamhub.example/news?v="+uid.getText().toString()+". You can also download StreamHub mobile from the Google play store with this link https://streamhub.example/app");

                        sendIntent.setType("text/plain");
                        context.startActivity(sendIntent);
                    }

                    
                }


            }
        });

        //COMMENT
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final TextView uid = holder.uid.findViewById(R.id.uid);
                final TextView title = holder.title.findViewById(R.id.title3);

                // The comments screen receives the raw uid and title texts, without trimming,
                // unlike the player intents.
                Intent i = new Intent(context, Comments.class);
                i.putExtra("uid", uid.getText().toString());
                i.putExtra("title", title.getText().toString());
                context.startActivity(i);
            }
        });


        // thumbnail(0.01f) has Glide show a version at 1% of full size while the full image loads.
        Glide.with(holder.thumb.getContext())
                .load(current.getImage())
                .thumbnail(0.01f)
                .into(holder.thumb);
        // Tapping a card does nothing for "programs" items, which are opened through the channel
        // button. Every other kind opens the player with the row's own link.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {

                TextView linkView = holder.link.findViewById(R.id.link);
                TextView newsId = holder.puid.findViewById(R.id.puid);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView title = holder.title.findViewById(R.id.title3);
                TextView view = holder.view.findViewById(R.id.views);
                TextView likecount = holder.likecount.findViewById(R.id.likecount);
                TextView commentcount = holder.commentcount.findViewById(R.id.commentcount);
                TextView sharecount = holder.sharecount.findViewById(R.id.sharecount);
                TextView logo = holder.imagelink.findViewById(R.id.image);
                TextView date = holder.date.findViewById(R.id.date);
                TextView description = holder.description.findViewById(R.id.description);

                TextView event = holder.event.findViewById(R.id.event);
                TextView eventdate = holder.eventdate.findViewById(R.id.eventdate);
                TextView privacy = holder.privacy.findViewById(R.id.privacy);
                TextView pass = holder.pass.findViewById(R.id.pass);
                TextView multi = holder.multi.findViewById(R.id.multi2);
                TextView languages = holder.languages.findViewById(R.id.languages);
                TextView newviews = holder.newviews.findViewById(R.id.newviews);


                String v = newsId.getText().toString();
                if(!current.getKind().equals("programs")) {
                    Intent i = new Intent(context, NewsPlayer.class);
                    i.putExtra("uid", uid.getText().toString().trim());
                    i.putExtra("puid", newsId.getText().toString().trim());
                    i.putExtra("link", linkView.getText().toString().trim());
                    i.putExtra("title", title.getText().toString().trim());
                    i.putExtra("view", newviews.getText().toString().trim());
                    i.putExtra("likecount", likecount.getText().toString().trim());
                    i.putExtra("commentcount", commentcount.getText().toString().trim());
                    i.putExtra("sharecount", sharecount.getText().toString().trim());
                    i.putExtra("logo", logo.getText().toString().trim());
                    i.putExtra("description", description.getText().toString().trim());
                    i.putExtra("date", date.getText().toString().trim());
                    i.putExtra("pass", pass.getText().toString().trim());

                    i.putExtra("multi", multi.getText().toString().trim());
                    i.putExtra("languages", languages.getText().toString().trim());

                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Uses the same access-code rule as the tag handler. setClass swaps the target
                    // to Secure while keeping every extra already added.
                    if(privacy.getText().toString().equals("Secure") && !sp.getString("accessCode", "").equals(pass.getText().toString()+"Event")) {
                        i.setClass(context, Secure.class);
                    }
                    context.startActivity(i);
                }
            }
        });
    }
    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory, named with the
     * current time in millis so that names differ. PNG is lossless, so the quality argument of 90
     * has no effect. On an IOException it returns null.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public int getItemCount() {
        // The item count is read live from the list passed to the constructor.
        return data.size();
    }


    /**
     * Sends a GET to like_con.php with the user's profile, the item uid and an action of "true" or
     * "false". Both reply callbacks are empty, so the outcome never changes local state.
     */
    public void Likes(String name, String email, String country, String uid, String action) {
        String url = SERVER.URL() + "like_con.php";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("action", action);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /**
     * Sends a GET to share_con.php with the profile and uid; the share handler in this class
     * passes an empty puid, and the reply is ignored.
     */
    public void Share(String name, String email, String country, String uid, String puid) {
        String url = SERVER.URL() + "share_con.php";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("puid", puid);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /**
     * Sends a GET to news_views_con.php. The id goes into the URL as uid and is also sent as the
     * puid parameter, alongside the profile; the reply is ignored.
     */
    public void Views(String puid, String name, String email, String country) {
        String url = SERVER.URL() + "news_views_con.php?uid=" + puid;
        RequestParams params = new RequestParams();
        params.put("puid", puid);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Works like Views but targets program_video_views_con.php; the body is read into a string in
     * onSuccess and not used further.
     */
    public void ProgramViews(String puid, String name, String email, String country) {
        String url = SERVER.URL() + "program_video_views_con.php?uid=" + puid;
        RequestParams params = new RequestParams();
        params.put("puid", puid);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

}
