/*
 * Binds each VideoListModel to a VideoPlayerViewHolder row and wires the row's taps. Taps open
 * NewsPlayer, Secure, VideoList or Comments, or open a share chooser. Like and share counts exist
 * twice: as strings in the model from the server, and as ints in the "LTMLive2" SharedPreferences
 * under uid+"like" and uid+"share". Binding shows the larger of the two and writes the server
 * value back to the preferences when it is larger. Like and share taps update the preferences and
 * views at once, then send a GET through Likes or Share whose reply is ignored. The profile values
 * read in the constructor and the likeCount and shareCount fields are shared by every row.
 */
package com.mobile.ltmlive.Adaptors;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter that binds video list items and handles the like, share, comment and expand actions.
 */
public class VideoPlayerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One value used by every row: binding and the like listener both overwrite it, so it holds
     * the count of whichever row was bound or tapped last.
     */
    long likeCount;
    /**
     * Shared across rows like likeCount; binding sets it, and a share tap sets it only when the
     * new count is 999 or less.
     */
    long shareCount;
    long commentCount;

    Date endd;
    Animation animation_pop;
    long elapsedDays;
    long elapsedHours ;
    long elapsedMinutes ;
    /**
     * Static, so each new adapter's constructor overwrites the name, email and country that every
     * instance sends with Likes and Share.
     */
    static String name;
    static String email;
    static String country;
    /**
     * Holds the same list object as data; onBind takes its item from here while the rest of
     * binding reads data, so both must index the same items.
     */
    private List<VideoListModel> mediaObjects;
    private RequestManager requestManager;
    /**
     * Preferences file holding the profile fields, the access code and per-video like state (key
     * uid), like count (uid+"like") and share count (uid+"share").
     */
    SharedPreferences sp;
    LayoutInflater layoutInflater;
    Context context;
    ArrayList<String> array;
    /**
     * Starts as an empty list and is replaced by the constructor; getItemCount reads its size.
     */
    List<VideoListModel> data = Collections.emptyList();



    // Constructor
    public VideoPlayerRecyclerAdapter(List<VideoListModel> mediaObjects, RequestManager requestManager,Context context) {
        // Both fields receive the same reference, so changes made to the caller's list show up in
        // both mediaObjects and data.
        this.mediaObjects = mediaObjects;
        this.requestManager = requestManager;
        this.context=context;
        this.data = mediaObjects;
        array=new ArrayList<>();
        layoutInflater  = LayoutInflater.from(context);
        // Missing keys read as empty strings, so a user without a saved profile sends empty name,
        // email and country with every like and share.
        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        country = sp.getString("country","");
        email = sp.getString("email","");


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever viewType is; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.list_news_programs_exo, parent, false);

        return new VideoPlayerViewHolder(view);
    }

    /**
     * Binding runs in stages: language tags, channel strip, comment count and live badge, like and
     * share counts, then the click listeners. Each stage re-checks getId() != null, and the
     * listeners are set on every row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ((VideoPlayerViewHolder) holder).onBind(mediaObjects.get(position), requestManager);
        // Read from data while onBind above used mediaObjects; the constructor makes these the
        // same list, so position means the same item.
        final VideoListModel current = data.get(position);
        if (current.getId() != null) {
            // equals is called on getMulti(), getLanguages(), getKind(), getStatus() and the count
            // strings, so these must be non-null for any row with an id.
            if (current.getMulti().equals("Yes")) {
                if (!current.getLanguages().equals("")) {
                    ArrayList<String> language;
                    language = new ArrayList<String>();
                    String langs = current.getLanguages();
                    // Entries are comma-separated, each split on "#@"; for example
                    // "1#@English#@L1,2#@French#@L2" gives the tags English then French. A comma
                    // inside a title would split one entry into two.
                    String[] entries = langs.split(",");
                    ((VideoPlayerViewHolder) holder).tag.removeAll();
                    // Each language entry is "id#@title#@link"
                    for (String entry : entries) {
                        // Each entry needs at least two parts here, or parts[1] throws. The click
                        // handler below also needs a third part.
                        String[] parts = entry.split("#@");
                        String id = parts[0];
                       String title = parts[1];

                       ((VideoPlayerViewHolder) holder).tag.addTag(new Tag(title));
                    }

                    ((VideoPlayerViewHolder) holder).tag.setOnTagClickListener(new TagView.OnTagClickListener() {
                        // Tags were added in split order after removeAll, so the clicked tag
                        // position is the index of its entry. The languages string is split again
                        // from current at click time.
                        @Override
                        public void onTagClick(Tag tag, int position) {
                            String langs = current.getLanguages();
                            String[] entries = langs.split(",");
                            // With the example above, tapping French takes entries[1]
                            // "2#@French#@L2" and uses parts[2] "L2" as the link to play.
                            String[] parts = entries[position].split("#@");
                            String langLink = parts[2];

                            // View.findViewById returns the view itself when its own id matches,
                            // so each lookup gives back the holder's TextView. The handler then
                            // reads the row's values from their text.
                            TextView link = ((VideoPlayerViewHolder) holder).link.findViewById(R.id.link);
                            TextView puid = ((VideoPlayerViewHolder) holder).puid.findViewById(R.id.puid);
                            TextView uid = ((VideoPlayerViewHolder) holder).uid.findViewById(R.id.uid);
                            TextView title = ((VideoPlayerViewHolder) holder).title.findViewById(R.id.title3);
                            TextView views = ((VideoPlayerViewHolder) holder).view.findViewById(R.id.views);
                            TextView likecount = ((VideoPlayerViewHolder) holder).likecount.findViewById(R.id.likecount);
                            TextView commentcount = ((VideoPlayerViewHolder) holder).commentcount.findViewById(R.id.commentcount);
                            TextView sharecount = ((VideoPlayerViewHolder) holder).sharecount.findViewById(R.id.sharecount);
                            TextView logo = ((VideoPlayerViewHolder) holder).imagelink.findViewById(R.id.image);
                            TextView date = ((VideoPlayerViewHolder) holder).date.findViewById(R.id.date);
                            TextView description = ((VideoPlayerViewHolder) holder).description.findViewById(R.id.description);
                            TextView event = ((VideoPlayerViewHolder) holder).event.findViewById(R.id.event);
                            TextView eventdate = ((VideoPlayerViewHolder) holder).eventdate.findViewById(R.id.eventdate);
                            TextView category = ((VideoPlayerViewHolder) holder).category.findViewById(R.id.category);
                            TextView privacy = ((VideoPlayerViewHolder) holder).privacy.findViewById(R.id.privacy);
                            TextView pass = ((VideoPlayerViewHolder) holder).pass.findViewById(R.id.pass);
                            TextView multi = ((VideoPlayerViewHolder) holder).multi.findViewById(R.id.multi2);
                            TextView languages = ((VideoPlayerViewHolder) holder).languages.findViewById(R.id.languages);
                            TextView newviews = ((VideoPlayerViewHolder) holder).newviews.findViewById(R.id.newviews);


                            puid.getText().toString();

                                // Secure rows need a stored accessCode equal to the pass text plus
                                // "Event". For example, pass 1234 needs accessCode "1234Event";
                                // with no pass, "Event" alone matches. A match opens NewsPlayer
                                // directly; anything else opens Secure with the same extras.
                                if (privacy.getText().toString().equals("Secure")) {
                                    String accessCode = sp.getString("accessCode", "");
                                    String expectedCode = pass.getText().toString() + "Event";
                                    if (accessCode.equals(expectedCode)) {
                                        // The extras pass the chosen language link rather than the
                                        // row's link text, and "view" carries the newviews text,
                                        // not views.
                                        Intent performActionIntent = new Intent(context, NewsPlayer.class);
                                        performActionIntent.putExtra("uid", uid.getText().toString().trim());
                                        performActionIntent.putExtra("puid", puid.getText().toString().trim());
                                        performActionIntent.putExtra("link", langLink);
                                        performActionIntent.putExtra("title", title.getText().toString().trim());
                                        performActionIntent.putExtra("view", newviews.getText().toString().trim());
                                        performActionIntent.putExtra("likecount", likecount.getText().toString().trim());
                                        performActionIntent.putExtra("commentcount", commentcount.getText().toString().trim());
                                        performActionIntent.putExtra("sharecount", sharecount.getText().toString().trim());
                                        performActionIntent.putExtra("logo", logo.getText().toString().trim());
                                        performActionIntent.putExtra("description", description.getText().toString().trim());
                                        performActionIntent.putExtra("date", date.getText().toString().trim());
                                        performActionIntent.putExtra("pass", pass.getText().toString().trim());
                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                                        // context is not an Activity, such as an application
                                        // context.
                                        performActionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        performActionIntent.putExtra("multi", multi.getText().toString().trim());
                                        performActionIntent.putExtra("languages", languages.getText().toString().trim());



                                        context.startActivity(performActionIntent);


                                    } else {
                                        Intent performActionIntent = new Intent(context, Secure.class);
                                        performActionIntent.putExtra("uid", uid.getText().toString().trim());
                                        performActionIntent.putExtra("puid", puid.getText().toString().trim());
                                        performActionIntent.putExtra("link", langLink);
                                        performActionIntent.putExtra("title", title.getText().toString().trim());
                                        performActionIntent.putExtra("view", newviews.getText().toString().trim());
                                        performActionIntent.putExtra("likecount", likecount.getText().toString().trim());
                                        performActionIntent.putExtra("commentcount", commentcount.getText().toString().trim());
                                        performActionIntent.putExtra("sharecount", sharecount.getText().toString().trim());
                                        performActionIntent.putExtra("logo", logo.getText().toString().trim());
                                        performActionIntent.putExtra("description", description.getText().toString().trim());
                                        performActionIntent.putExtra("date", date.getText().toString().trim());
                                        performActionIntent.putExtra("pass", pass.getText().toString().trim());
                                        performActionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        performActionIntent.putExtra("multi", multi.getText().toString().trim());
                                        performActionIntent.putExtra("languages", languages.getText().toString().trim());

                                        context.startActivity(performActionIntent);
                                    }

                                }  else if (category.getText().toString().equals("")) {
                                    Intent performActionIntent = new Intent(context, NewsPlayer.class);
                                    performActionIntent.putExtra("uid", uid.getText().toString().trim());
                                    performActionIntent.putExtra("puid", puid.getText().toString().trim());
                                    performActionIntent.putExtra("link", langLink);
                                    performActionIntent.putExtra("title", title.getText().toString().trim());
                                    performActionIntent.putExtra("view", newviews.getText().toString().trim());
                                    performActionIntent.putExtra("likecount", likecount.getText().toString().trim());
                                    performActionIntent.putExtra("commentcount", commentcount.getText().toString().trim());
                                    performActionIntent.putExtra("sharecount", sharecount.getText().toString().trim());
                                    performActionIntent.putExtra("logo", logo.getText().toString().trim());
                                    performActionIntent.putExtra("description", description.getText().toString().trim());
                                    performActionIntent.putExtra("date", date.getText().toString().trim());
                                    performActionIntent.putExtra("pass", pass.getText().toString().trim());
                                    performActionIntent.putExtra("multi", multi.getText().toString().trim());
                                    performActionIntent.putExtra("languages", languages.getText().toString().trim());
                                    performActionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    context.startActivity(performActionIntent);
                                }

                        }

                    });
                }
            }
        }
        // Programs rows show the channel strip and hide expand. Other kinds hide the channel and
        // show expand, so the expand handler below runs only for rows that are not programs.
        if (current.getId() != null) {
            if (current.getKind().equals("programs")) {
                ((VideoPlayerViewHolder) holder).channel.setVisibility(View.VISIBLE);

                // thumbnail(0.01f) first shows a copy at 1% of the requested size while the full
                // image loads.
                Glide.with(context).load(current.getPimage()).thumbnail(0.01f).into(((VideoPlayerViewHolder) holder).pimage2);

                ((VideoPlayerViewHolder) holder).tag2.setOnClickListener(new View.OnClickListener() {

                    // Opens VideoList for the row's parent: the puid text becomes the "uid" extra
                    // and the pimage text the "cover" extra.
                    @Override
                    public void onClick(View view) {

                        TextView puid = ((VideoPlayerViewHolder) holder).puid.findViewById(R.id.puid);
                        TextView pimage = ((VideoPlayerViewHolder) holder).pimage.findViewById(R.id.pimage);



                        Intent performActionIntent = new Intent(context, VideoList.class);
                        performActionIntent.putExtra("uid", puid.getText().toString().trim());
                        performActionIntent.putExtra("cover", pimage.getText().toString().trim());
                        performActionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(performActionIntent);


                    }

                });
                ((VideoPlayerViewHolder) holder).expand.setVisibility(View.GONE);


            }
            else {
                ((VideoPlayerViewHolder) holder).expand.setVisibility(View.VISIBLE);
                ((VideoPlayerViewHolder) holder).channel.setVisibility(View.GONE);

            }
        }




        // Read for every row, but compared only when the id is non-null, so a null status is
        // allowed on rows without an id.
        final String status = current.getStatus();
        if (current.getId() != null) {
            // An empty count leaves commentCount1 untouched. A positive count makes it visible.
            // Zero sets the text "0" but leaves visibility as it was. A non-numeric string makes
            // parseLong throw.
            if (!current.getCommentCount().equals("")) {

                if (Long.parseLong(current.getCommentCount()) > 0) {
                    ((VideoPlayerViewHolder) holder).commentCount1.setVisibility(View.VISIBLE);
                }
                ((VideoPlayerViewHolder) holder).commentCount1.setText(current.getCommentCount());

            }

            // The live badge is visible only when status is "on" and puid is not "Href"; every
            // other case, including rows without an id, hides it.
            if (status.equals("on")) {
                if (current.getPuid().equals("Href")) {
                    ((VideoPlayerViewHolder) holder).live.setVisibility(View.GONE);
                }
                else {
                    ((VideoPlayerViewHolder) holder).live.setVisibility(View.VISIBLE);

                }
            } else {
                ((VideoPlayerViewHolder) holder).live.setVisibility(View.GONE);

            }
        } else {
            ((VideoPlayerViewHolder) holder).live.setVisibility(View.GONE);

        }


        if (current.getId() != null) {

            final String puid = current.getPuid();
            final String uid = current.getUid();
            // multi_con is shown only for "Yes"; any other value, such as "No" or "", hides it.
            if (current.getMulti().equals("Yes")) {
                ((VideoPlayerViewHolder) holder).multi_con.setVisibility(View.VISIBLE);

            }else {
                ((VideoPlayerViewHolder) holder).multi_con.setVisibility(View.GONE);

            }


            // Like state keyed by the bare uid: "true" means liked, "false" means liked then
            // unliked, and "" means never tapped.
            String liked = sp.getString(uid, "");
            // Stored like count for this video, 0 when the key is absent.
            int like_count = sp.getInt(uid + "like", 0);



            // "" and any value other than "true" both show the unliked icon; only "true" shows the
            // liked one.
            if (liked.equals("")) {
                //not liked
                ((VideoPlayerViewHolder) holder).like.setImageResource(R.drawable.loveb);
                ((VideoPlayerViewHolder) holder).like.setAnimation(animation_pop);
            } else if (liked.equals("true")) {
                ((VideoPlayerViewHolder) holder).like.setImageResource(R.drawable.lover);
            } else {
                ((VideoPlayerViewHolder) holder). like.setImageResource(R.drawable.loveb);
                ((VideoPlayerViewHolder) holder).like.setAnimation(animation_pop);

            }

//get like_count saved locally
            long storedLikes = like_count;
            //get likeCount saved on server, an empty one read as 0
            likeCount = current.getLikeCount().equals("") ? 0 : Long.parseLong(current.getLikeCount());


            //get share count saved locally
            int storedShares = sp.getInt(uid + "share", 0);



            //if local like count is at least the server like count
            if (storedLikes >= likeCount) {
                //update view with local like count
                //update likeCount with local like count
                likeCount = storedLikes;

                // Label rule used here and in the like listener: 5 shows "5 likes", 1 shows "1
                // like", and 0 or less shows nothing.
                if (storedLikes > 1){
                    ((VideoPlayerViewHolder) holder).likeCount1.setText(storedLikes + " likes");
                } else if (storedLikes == 1){
                    ((VideoPlayerViewHolder) holder).likeCount1.setText(storedLikes + " like");
                }else {
                    ((VideoPlayerViewHolder) holder).likeCount1.setText("");

                }

            } else {
                //update local with server like count
                //update view with server like count
                SharedPreferences.Editor editor = sp.edit();
                // The server count is written back when it is larger, so the stored value becomes
                // the larger of the two. The int cast wraps counts above Integer.MAX_VALUE.
                editor.putInt(uid + "like", (int) likeCount);
                // commit writes synchronously, so the stored count is on disk before binding goes
                // on.
                editor.commit();

                if (likeCount > 1){
                    ((VideoPlayerViewHolder) holder).likeCount1.setText(likeCount + " likes");
                } else if (likeCount == 1){
                    ((VideoPlayerViewHolder) holder).likeCount1.setText(likeCount + " like");
                }else {
                    ((VideoPlayerViewHolder) holder).likeCount1.setText("");

                }

            }



            //if local share count is at least the server share count
            if (storedShares >= Long.parseLong(current.getShareCount())) {
                //update view and shareCount with local share count
                shareCount = storedShares;
                // Share label rule, same in both branches: 0 hides the view, 42 shows "42", and
                // 1500 shows "999+". Unlike the like count, an empty share string is not treated
                // as 0, and parseLong throws on it.
                if (shareCount >= 1 ){
                    ((VideoPlayerViewHolder) holder).sharecount.setVisibility(View.VISIBLE);

                    // Counts above 999 are capped only in the label; the exact number stays in
                    // shareCount and in the preferences.
                    if (shareCount > 999){
                        String s = "999+";
                        ((VideoPlayerViewHolder) holder).sharecount.setText(s);

                    } else {
                        ((VideoPlayerViewHolder) holder).sharecount.setVisibility(View.VISIBLE);
                        String bi = String.valueOf(shareCount);
                        ((VideoPlayerViewHolder) holder).sharecount.setText(bi);

                    }
                }else {
                    ((VideoPlayerViewHolder) holder).sharecount.setVisibility(View.GONE);
                }


            } else {
                //update local with server share count
                //update view with server share count
                long serverShares = Long.parseLong(current.getShareCount());

                // Same visibility and cap rules as the local branch, applied to the server value.
                if (serverShares>=1){
                    ((VideoPlayerViewHolder) holder).sharecount.setVisibility(View.VISIBLE);

                    if (serverShares > 999){
                        String v = "999+";
                        ((VideoPlayerViewHolder) holder).sharecount.setText(v);

                    } else {
                        String bi = String.valueOf(serverShares);
                        ((VideoPlayerViewHolder) holder).sharecount.setText(bi);

                    }
                }else {
                    ((VideoPlayerViewHolder) holder).sharecount.setVisibility(View.GONE);
                }

                // The server value becomes the stored share count. A share tap then adds 1 to the
                // stored value, so it continues from the number shown.
                shareCount = Long.parseLong(current.getShareCount());
                SharedPreferences.Editor editor = sp.edit();
                // The int cast matches the getInt read above and wraps for counts above
                // Integer.MAX_VALUE.
                editor.putInt(uid + "share", (int) shareCount );
                editor.commit();


            }


            //check for kind for news
            if (current.getKind().equals("news")) {

                ((VideoPlayerViewHolder) holder).gallery_con.setVisibility(View.VISIBLE);

                // News rows show the gallery container with the play1 drawable as its action
                // image; programs rows hide it, and other kinds leave it as the reused view had
                // it.
                Glide.with(context).load(R.drawable.play1).into(((VideoPlayerViewHolder) holder).actionImage);



            } else if (current.getKind().equals("programs")) {
                ((VideoPlayerViewHolder) holder).gallery_con.setVisibility(View.GONE);
            }

            // Repeats the Href rule from the live-badge stage, so rows whose puid is "Href" end
            // with the badge hidden.
            if (puid.equals("Href")) {
                ((VideoPlayerViewHolder) holder).live.setVisibility(View.GONE);
            }


            //Event
            if (current.getEventdate().equals("")) {

                ((VideoPlayerViewHolder) holder).divider2.setVisibility(View.GONE);
                ((VideoPlayerViewHolder) holder).datetogo.setVisibility(View.GONE);
            } else {
                ((VideoPlayerViewHolder) holder).divider2.setVisibility(View.GONE);
                ((VideoPlayerViewHolder) holder).datetogo.setVisibility(View.GONE);
            }
        }else{
            // Rows without an id refresh only the like icon; their count views keep what the
            // reused view last showed.
            final String puid = current.getPuid();
            final String uid = current.getUid();

            // The uid may be null here; getString then looks up a null key, and the missing value
            // reads as "".
            String liked = sp.getString(uid, "");



            if (liked.equals("")) {
                //not liked
                ((VideoPlayerViewHolder) holder).like.setImageResource(R.drawable.loveb);
                ((VideoPlayerViewHolder) holder).like.setAnimation(animation_pop);

            } else if (liked.equals("true")) {
                ((VideoPlayerViewHolder) holder).like.setImageResource(R.drawable.lover);
            } else {
                ((VideoPlayerViewHolder) holder). like.setImageResource(R.drawable.loveb);
                ((VideoPlayerViewHolder) holder).like.setAnimation(animation_pop);

            }


        }


        //Like button
        ((VideoPlayerViewHolder) holder).like.setOnClickListener(new View.OnClickListener() {

            // Each tap rebuilds the count from the row's data and preferences, then moves through
            // three states. Not liked or never tapped ("") becomes liked, "true" becomes unliked,
            // and "false" becomes liked again.
            @Override
            public void onClick(View view) {




                TextView likeCount1 = ((VideoPlayerViewHolder) holder).likeCount1.findViewById(R.id.likecount1);

                ImageButton like = ((VideoPlayerViewHolder) holder).like.findViewById(R.id.like);

                // The preference keys and the request use the uid TextView's text at tap time, not
                // current.getUid().
                final TextView uid = ((VideoPlayerViewHolder) holder).uid.findViewById(R.id.uid);
                String videoUid = uid.getText().toString();
                // An empty server count counts as 0, matching the bind rule.
                if (current.getLikeCount().equals("")){
                    likeCount = 0;
                } else {
                    likeCount = Long.parseLong(current.getLikeCount());

                }
                //count from what the row shows: the larger of the server and the stored like count
                likeCount = Math.max(likeCount, sp.getInt(videoUid + "like", 0));


                // With connectivity status "none" only a toast appears; no state, label or request
                // changes.
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                if (status.equals("none")) {
                   Message.message(context,"No internet");

                } else {
                    // The pop animation is attached to both the count label and the button so they
                    // animate together.
                    Animation imgScale = AnimationUtils.loadAnimation(context, R.anim.popup);
                    likeCount1.setAnimation(imgScale);
                    like.setAnimation(imgScale);


                    // Re-read at tap time, so the branch always follows the latest stored state
                    // even if the row was bound earlier.
                    String liked = sp.getString(videoUid, "");
                    if (liked.equals("")) {
                        //not liked
                        ((VideoPlayerViewHolder) holder).like.setImageResource(R.drawable.lover);
                        Message.message(context,"Liked");

                        // For example, server count 4 and stored count 5 give likeCount 5, so this
                        // shows "6 likes" and stores 6.
                        long newLikes = likeCount + 1;

                        if (newLikes > 1){
                            likeCount1.setText(newLikes + " likes");
                        } else if (newLikes == 1){
                            likeCount1.setText(newLikes + " like");
                        }else {
                            likeCount1.setText("");

                        }

                        // Both the "true" flag and the new count go in one commit, so the icon
                        // state and the count are saved together.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(videoUid, "true");

                        editor.putInt(videoUid + "like", (int) newLikes);

                        editor.commit();

                        // Keeps the shared field equal to the count just shown.
                        likeCount = newLikes;


                        // Sent after the local write. The reply is discarded, so the server and
                        // the preferences can differ until a later bind takes the larger value.
                        Likes(name, email, country, videoUid, "true");



                    } else if (liked.equals("true")) {
                        //Already liked, so unlike
                        Message.message(context,"Unliked");

                        like.setImageResource(R.drawable.loveb);
                        ((VideoPlayerViewHolder) holder).like.setAnimation(animation_pop);

                        // Unlike sends "false" before the local count changes; the order does not
                        // matter because the reply is ignored.
                        Likes(name, email, country, videoUid, "false");

                        // For example, likeCount 1 gives 0 and shows nothing. likeCount 0 gives
                        // -1, which also shows nothing and is stored as 0.
                        long newLikes =  (likeCount - 1);
                        if (newLikes > 1){
                            likeCount1.setText(newLikes + " likes");
                        } else if (newLikes == 1){
                            likeCount1.setText(newLikes + " like");
                        }else {
                            likeCount1.setText("");

                        }

                        long savedLikes;

                        // Clamps at zero so a negative count is never stored.
                        if (newLikes < 0){
                            savedLikes = 0;

                        }else {
                            savedLikes = newLikes;

                        }

                        SharedPreferences.Editor editor = sp.edit();
                        // Stores "false" rather than "", so the next tap takes the like-again
                        // branch.
                        editor.putString(videoUid, "false");

                        editor.putInt(videoUid + "like", (int) savedLikes);
                        likeCount = savedLikes;

                        editor.commit();

                    } else {
                        //Previously unliked, so like again

                        like.setImageResource(R.drawable.lover);
                        Message.message(context,"Liked");

                        Likes(name, email, country, videoUid, "true");

                        // Same arithmetic as a first like: likeCount 2 shows "3 likes" and stores
                        // 3.
                        long newLikes = (likeCount + 1);
                        if (newLikes > 1){
                            likeCount1.setText(newLikes + " likes");
                        } else if (newLikes == 1){
                            likeCount1.setText(newLikes + " like");
                        }else {
                            likeCount1.setText("");

                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(videoUid, "true");

                        editor.putInt(videoUid + "like", (int) newLikes);

                        editor.commit();

                        likeCount = newLikes;

                    }

                }
            }

        });

        ((VideoPlayerViewHolder) holder).shareBtn.setOnClickListener(new View.OnClickListener() {

            // A share tap bumps the local count and label, reports to the server, then opens a
            // text share chooser for news and programs rows.
            @Override
            public void onClick(View view) {

                // As with likes, the preference key and the request use the uid TextView's text.
                final TextView uid = ((VideoPlayerViewHolder) holder).uid.findViewById(R.id.uid);
                String videoUid = uid.getText().toString();


                // Offline taps only show a toast; the count, the request and the chooser are all
                // skipped.
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                if (status.equals("none")) {
                    Message.message(context,"No internet");



                } else {
                    Animation imgScale = AnimationUtils.loadAnimation(context, R.anim.popup);


                    // Binding left the stored count at the larger of server and local, so adding 1
                    // continues from the number the row shows.
                    long newShares =  (sp.getInt(videoUid + "share", 0) + 1);


                    // Same display rule as binding: 1000 shows "999+" while 1000 is stored.
                    if (newShares >= 1 ){
                        ((VideoPlayerViewHolder) holder).sharecount.setVisibility(View.VISIBLE);

                        // Above 999 only the label is capped; the exact count is still stored, but
                        // shareCount is not updated in this branch.
                        if (newShares > 999){
                            String c = "999+";
                            ((VideoPlayerViewHolder) holder).sharecount.setText(c);

                            SharedPreferences.Editor editor = sp.edit();

                            editor.putInt(videoUid + "share", (int) newShares);

                            editor.commit();

                        } else {
                            String bi = String.valueOf(newShares);
                            ((VideoPlayerViewHolder) holder).sharecount.setText(bi);
                            shareCount = newShares;
                            SharedPreferences.Editor editor = sp.edit();

                            editor.putInt(videoUid + "share", (int) newShares);

                            editor.commit();

                        }
                    }else {
                        ((VideoPlayerViewHolder) holder).sharecount.setVisibility(View.GONE);
                    }



                    // Sent before the chooser opens, so it counts taps on the share button, not
                    // completed shares. The puid parameter is always empty here.
                    Share(name, email, country, videoUid, "");

                    // The message differs only in its path by kind. Kinds other than programs and
                    // news still count the share but open no chooser.
                    if (current.kind.equals("programs")) {
                        // ACTION_SEND with type text/plain lets any app that accepts plain text
                        // receive the title and link.
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Watch " + current.getTitle() + " here http://videos.example/video" + "?v=" + videoUid + ". You can also download StreamHub mobile from the Google play store with this link https://get.example/app");
                        sharingIntent.setType("text/plain");
                        context.startActivity(sharingIntent);
                    } else if (current.kind.equals("news")) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Watch " + current.getTitle() + " here http://videos.example/news" + "?v=" + videoUid + ". You can also download StreamHub mobile from the Google play store with this link https://get.example/app");
                        sharingIntent.setType("text/plain");
                        context.startActivity(sharingIntent);

                    }


                }
            }

        });

        //Comment button

        ((VideoPlayerViewHolder) holder).commentBtn.setOnClickListener(new View.OnClickListener() {

            // Opens Comments with the untrimmed uid and title3 text; the extras are read from the
            // row's TextViews at tap time.
            @Override
            public void onClick(View view) {


                TextView uid = ((VideoPlayerViewHolder) holder).uid.findViewById(R.id.uid);

                TextView title = ((VideoPlayerViewHolder) holder).title.findViewById(R.id.title3);



                Intent performActionIntent = new Intent(context, Comments.class);
                performActionIntent.putExtra("uid", uid.getText().toString());
                performActionIntent.putExtra("title", title.getText().toString());
                context.startActivity(performActionIntent);
            }

        });

       //Expand

        ((VideoPlayerViewHolder) holder).expand.setOnClickListener(new View.OnClickListener() {

            // Opens NewsPlayer with the row's own link text, whereas a language tag passes the
            // chosen language link.
            @Override
            public void onClick(View view) {

                // These are the same lookups as in the tag handler, except title uses R.id.title
                // instead of R.id.title3 and there is no category lookup.
                TextView link = ((VideoPlayerViewHolder) holder).link.findViewById(R.id.link);
                TextView puid = ((VideoPlayerViewHolder) holder).puid.findViewById(R.id.puid);
                TextView uid = ((VideoPlayerViewHolder) holder).uid.findViewById(R.id.uid);
                TextView title = ((VideoPlayerViewHolder) holder).title.findViewById(R.id.title);
                TextView views = ((VideoPlayerViewHolder) holder).view.findViewById(R.id.views);
                TextView likecount = ((VideoPlayerViewHolder) holder).likecount.findViewById(R.id.likecount);
                TextView commentcount = ((VideoPlayerViewHolder) holder).commentcount.findViewById(R.id.commentcount);
                TextView sharecount = ((VideoPlayerViewHolder) holder).sharecount.findViewById(R.id.sharecount);
                TextView logo = ((VideoPlayerViewHolder) holder).imagelink.findViewById(R.id.image);
                TextView date = ((VideoPlayerViewHolder) holder).date.findViewById(R.id.date);
                TextView description = ((VideoPlayerViewHolder) holder).description.findViewById(R.id.description);
                TextView event = ((VideoPlayerViewHolder) holder).event.findViewById(R.id.event);
                TextView eventdate = ((VideoPlayerViewHolder) holder).eventdate.findViewById(R.id.eventdate);
                TextView privacy = ((VideoPlayerViewHolder) holder).privacy.findViewById(R.id.privacy);
                TextView pass = ((VideoPlayerViewHolder) holder).pass.findViewById(R.id.pass);
                TextView multi = ((VideoPlayerViewHolder) holder).multi.findViewById(R.id.multi2);
                TextView languages = ((VideoPlayerViewHolder) holder).languages.findViewById(R.id.languages);
                TextView newviews = ((VideoPlayerViewHolder) holder).newviews.findViewById(R.id.newviews);

                puid.getText().toString();

                // Programs rows have expand hidden at bind time; this check keeps a tap from
                // opening NewsPlayer for them anyway.
                if (!current.getKind().equals("programs")) {

                    Intent performActionIntent = new Intent(context, NewsPlayer.class);
                    performActionIntent.putExtra("uid", uid.getText().toString().trim());
                    performActionIntent.putExtra("puid", puid.getText().toString().trim());
                    performActionIntent.putExtra("link", link.getText().toString().trim());
                    performActionIntent.putExtra("title", title.getText().toString().trim());
                    performActionIntent.putExtra("view", newviews.getText().toString().trim());
                    performActionIntent.putExtra("likecount", likecount.getText().toString().trim());
                    performActionIntent.putExtra("commentcount", commentcount.getText().toString().trim());
                    performActionIntent.putExtra("sharecount", sharecount.getText().toString().trim());
                    performActionIntent.putExtra("logo", logo.getText().toString().trim());
                    performActionIntent.putExtra("description", description.getText().toString().trim());
                    performActionIntent.putExtra("date", date.getText().toString().trim());
                    performActionIntent.putExtra("pass", pass.getText().toString().trim());

                    performActionIntent.putExtra("multi", multi.getText().toString().trim());
                    performActionIntent.putExtra("languages", languages.getText().toString().trim());
                    // The flag lets this start from a non-Activity context, as in the tag handler.
                    performActionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(performActionIntent);

                }

            }

        });



    }



    @Override
    public int getItemCount() {
        // Sized from data, the list onBindViewHolder indexes, so every position passed in is valid
        // for it.
        return data.size();
    }

    /**
     * Sends the like or unlike to like_con.php under SERVER.URL(), with action "true" for like and
     * "false" for unlike. The reply body is turned into a string and dropped, and failures are
     * ignored, so nothing here changes the preferences or the views.
     */
    public void Likes(final String name, final String email, final String country, String uid, String action) {

        String url = SERVER.URL()+"like_con.php";

        RequestParams params = new RequestParams();

        params.put("name", name);
        params.put("country", country);
        params.put("email", email);
        params.put("uid", uid);
        params.put("action", action);

                // A new client is made per call. Passing context to get ties the request to that
                // context in the async-http library.
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(context, url, params, new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String rep = new String(responseBody);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                    }
                });

    }

    /**
     * Reports a share to share_con.php with the same profile fields. The share button always
     * passes an empty puid, and the reply and any failure are ignored.
     */
    public void Share(final String name, final String email, final String country,String uid, String puid) {

        String url = SERVER.URL()+"share_con.php";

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
     * The uid goes both in the URL query and as the "puid" parameter. No context is passed to get,
     * and the reply is ignored.
     */
    public void Views(final String uid, final String name, final String email, final String country) {

        String url = SERVER.URL()+"news_views_con.php?uid=" + uid;

        RequestParams params = new RequestParams();

        params.put("puid", uid);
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
     * Same request shape as Views, sent to program_video_views_con.php; the reply body is made
     * into a string and dropped, and failures are ignored.
     */
    public void ProgramViews(final String uid, final String name, final String email, final String country) {

        String url = SERVER.URL()+"program_video_views_con.php?uid=" + uid;

        RequestParams params = new RequestParams();

        params.put("puid", uid);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String rep = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            }
        });

    }

}
