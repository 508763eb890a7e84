/*
 * Supplies pages to an auto image slider from a list of VideoListModel items, loading each item's
 * image with Glide. The list is replaced wholesale with renewItems or changed one item at a time,
 * and each change calls notifyDataSetChanged so the slider redraws. Tapping a page's image or its
 * play button checks connectivity first. When the status is "none" it shows "No internet";
 * otherwise it starts NewsPlayer with the item's title, uid, link and image and a type of "news".
 * The constructor also prepares a DataSql helper, a Firestore instance and the stored email.
 */
package com.mobile.ltmlive.Adaptors;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.NetworkUtil;
import com.mobile.ltmlive.NewsPlayer;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SQL.DataSql;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A slider over VideoListModel images. Tapping the image or the play button opens NewsPlayer,
 * but only when a connection is present.
 */
public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    private List<VideoListModel> mSliderItems = new ArrayList<>();
    DataSql dataSql;

    private FirebaseFirestore db;
    SharedPreferences sp;
    /**
     * Static, so it is shared by every instance. Each constructor call overwrites it with the
     * value stored under "email" in the LTMLive2 preferences, or with an empty string when none is
     * stored.
     */
    static String email;
    static CollectionReference recentCol, watchCol, bannerCol, news, category,series,movies,featuredCol,ref;

    public SliderAdapterExample(Context context) {
        this.context = context;
        dataSql = new DataSql(context);
        db = FirebaseFirestore.getInstance();
        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
    }

    public void renewItems(List<VideoListModel> sliderItems) {
        // Keeps the caller's list itself, so later addItem and deleteItem calls change that same
        // list. If an unmodifiable list is passed, those calls throw
        // UnsupportedOperationException.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Later items shift down one position after the removal. An index outside 0..getCount()-1
        // throws IndexOutOfBoundsException.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(VideoListModel sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }
    /**
     * Follows the same index range rule as deleteItem and returns the image URL of the item at
     * that position.
     */
    public String getCurentImage(int position){
        return  this.mSliderItems.get(position).getImage();
    }



    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated without a parent, so layout parameters declared on the root
        // element of image_slider_layout_item are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        // sliderItem is captured as final, so both click handlers below open the item this page
        // was bound to at the time of binding.
        final VideoListModel sliderItem = mSliderItems.get(position);
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImage()).fitCenter()
                .into(viewHolder.imageViewBackground);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });
        viewHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NetworkUtil net = new NetworkUtil(context);
                // The status comes from NetworkUtil, and only the exact string "none" blocks
                // playback. Any other value is treated as connected.
                String status = net.getConnectivityStatus();
                if (status.equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    // No FLAG_ACTIVITY_NEW_TASK is added here, so the context given to the
                    // constructor has to be one that can start activities directly.
                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("title",sliderItem.getTitle());
                    intent.putExtra("uid",sliderItem.getUid());
                    intent.putExtra("link",sliderItem.getLink());
                    intent.putExtra("thumbnail",sliderItem.getImage());
                    intent.putExtra("type","news");
                    context.startActivity(intent);
                }


            }
        });

        viewHolder.imageViewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same connectivity check and the same extras as the play button, so a
                // tap on the image and a tap on play behave alike.
                NetworkUtil net = new NetworkUtil(context);
                String status = net.getConnectivityStatus();
                if (status.equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("title",sliderItem.getTitle());
                    intent.putExtra("uid",sliderItem.getUid());
                    intent.putExtra("link",sliderItem.getLink());
                    intent.putExtra("thumbnail",sliderItem.getImage());
                    intent.putExtra("type","news");
                    context.startActivity(intent);

                }

            }
        });



    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground,imageGifContainer;
        TextView tag,textViewDescription,title;
        CardView watch;
        ImageButton play;

        /**
         * Looks up the page's views once. Binding uses the background image and the play button.
         */
        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            title = itemView.findViewById(R.id.title);
            play = itemView.findViewById(R.id.play);
            this.itemView = itemView;
        }
    }
}
