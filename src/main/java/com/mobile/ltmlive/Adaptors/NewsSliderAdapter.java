/*
 * Feeds a ViewPager with one page per VideoListModel. Each page shows the item's image and copies
 * its fields into TextViews of the list_news_slider layout. Tapping a page's image routes by the
 * item's puid to a web, read, image or player screen; for secure event videos it first checks a
 * stored access code. instantiateItem returns the inflated page as its own key, which
 * isViewFromObject compares against and destroyItem removes. Two helpers stand apart from paging:
 * one writes a Bitmap to a PNG file and returns its Uri, the other queues a DownloadManager
 * download and reports the result in a toast.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mobile.ltmlive.ImageOnly;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.NewsPlayer;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.ReadMode;
import com.mobile.ltmlive.Secure;
import com.mobile.ltmlive.Web;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NewsSliderAdapter extends PagerAdapter {

    /**
     * Shared across pages: each instantiateItem call reassigns these to the views of the page it
     * just inflated. After paging they point at the most recently built page, not necessarily the
     * visible one.
     */
    TextView title, id, uid, puid, imagelink, link, description, views,
            status, date, likecount, commentcount, sharecount, event, eventdate,
            privacy, pass, gallery;

    LayoutInflater li;
    /**
     * Static, so every adapter instance shares it; it holds the url view of whichever page, from
     * any instance, was inflated last.
     */
    static TextView url;
    TextView comments, live, action_title, divider, divider2, datetogo;
    LayoutInflater vi;
    View view;
    int Resources;
    private Activity _activity;
    /**
     * The items the pager shows; getCount, binding and every click handler read it by position, so
     * pages built from it rely on those positions still existing.
     */
    ArrayList<VideoListModel> _arrayList;
    Context context;
    SharedPreferences sp;


    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * are what getCount reports.
     */
    public NewsSliderAdapter(Context context, ArrayList<VideoListModel> arrayList) {


        this.context = context;
        this._arrayList = arrayList;
        // Preferences file "LTMLive2" in private mode. The click handler reads the stored
        // "accessCode" from it for secure event videos.
        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);


    }

    @Override
    public int getCount() {
        // Page count follows the list size directly; the pager only picks up a new size after
        // notifyDataSetChanged.
        return _arrayList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough. The cast requires object to be a RelativeLayout, which holds only when the
        // inflated root of list_news_slider is one.
        return view == ((RelativeLayout) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // pager; the view is attached to the container at the end of this method instead.
        view = li.inflate(R.layout.list_news_slider, null);

        ImageView videoImg = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        id = view.findViewById(R.id.id);
        uid = view.findViewById(R.id.uid);
        puid = view.findViewById(R.id.puid);
        imagelink = view.findViewById(R.id.image2);
        link = view.findViewById(R.id.link);
        description = view.findViewById(R.id.description);
        views = view.findViewById(R.id.views);
        status = view.findViewById(R.id.status);
        date = view.findViewById(R.id.date);
        likecount = view.findViewById(R.id.likecount);
        commentcount = view.findViewById(R.id.commentcount);
        sharecount = view.findViewById(R.id.sharecount);
        event = view.findViewById(R.id.event);
        eventdate = view.findViewById(R.id.eventdate);
        privacy = view.findViewById(R.id.privacy);
        pass = view.findViewById(R.id.pass);
        gallery = view.findViewById(R.id.gallery);
        url = view.findViewById(R.id.url);


        // These TextViews only carry the item's fields on the page; the click handler below
        // ignores them and reads the model again from _arrayList.
        title.setText(_arrayList.get(position).getTitle());
        url.setText(_arrayList.get(position).getLink());
        String user_url = _arrayList.get(position).getLink();
        link.setText(_arrayList.get(position).getLink());


        title.setText(_arrayList.get(position).getTitle());
        puid.setText(_arrayList.get(position).getPuid());
        uid.setText(_arrayList.get(position).getUid());
        status.setText(_arrayList.get(position).getStatus());
        imagelink.setText(_arrayList.get(position).getImage());
        description.setText(_arrayList.get(position).getDescription());
        commentcount.setText(_arrayList.get(position).getCommentCount());
        likecount.setText(_arrayList.get(position).getLikeCount());
        sharecount.setText(_arrayList.get(position).getShareCount());
        event.setText(_arrayList.get(position).getEvent());
        eventdate.setText(_arrayList.get(position).getEventdate());
        privacy.setText(_arrayList.get(position).getPrivacy());
        pass.setText(_arrayList.get(position).getPass());

        // Glide shows the loading drawable until the image at the item's image link has loaded,
        // with the request tied to the page view's context.
        Glide.with(view.getContext()).load(_arrayList.get(position).getImage())
                .placeholder(R.drawable.loading)
                .into(videoImg);


        videoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is captured from instantiateItem, so each page's listener reads, at
                // click time, the item its page was built for.
                String ti = _arrayList.get(position).getTitle();
                String ur = _arrayList.get(position).getLink();
                String pu = _arrayList.get(position).getLink();
                String li = _arrayList.get(position).getLink();
                String pid = _arrayList.get(position).getPuid();
                String uid = _arrayList.get(position).getUid();
                String sta = _arrayList.get(position).getStatus();
                String ima = _arrayList.get(position).getImage();
                String desc = _arrayList.get(position).getDescription();
                String comment = _arrayList.get(position).getCommentCount();
                String like = _arrayList.get(position).getLikeCount();
                String share = _arrayList.get(position).getShareCount();
                String even = _arrayList.get(position).getEvent();
                String dat = _arrayList.get(position).getEventdate();
                String privacy = _arrayList.get(position).getPrivacy();
                String passcode = _arrayList.get(position).getPass();
                String puid = _arrayList.get(position).getPuid();




                // The item's puid picks the destination, and it must be non-null because equals is
                // called on it. Any value other than Href, Text, Image or Video makes the tap do
                // nothing.
                if (puid.equals("Href")) {

                    // NEW_TASK is set on every launch because context may be a non-Activity
                    // context, and starting an activity from one needs that flag.
                    Intent intent = new Intent(context, Web.class);
                    intent.putExtra("title", ti);
                    intent.putExtra("link", li);
                    intent.putExtra("uid", uid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if (puid.equals("Text")) {


                    Intent intent = new Intent(context, ReadMode.class);
                    intent.putExtra("title", ti);
                    intent.putExtra("link", li);
                    intent.putExtra("uid", uid);
                    intent.putExtra("thumb", ima);
                    intent.putExtra("description", desc);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if (puid.equals("Image")) {


                    Intent intent = new Intent(context, ImageOnly.class);
                    intent.putExtra("title", ti);
                    intent.putExtra("link", li);
                    intent.putExtra("uid", uid);
                    intent.putExtra("description", desc);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if (puid.equals("Video")) {

                    // Only event videos with Secure privacy need a prior unlock; every other
                    // video, event or not, opens NewsPlayer directly with the same extras.
                    if (even.equals("on")) {

                        if (privacy.equals("Secure")) {

                            String access = sp.getString("accessCode", "");
                            // The expected code is the item's pass with Event appended. For
                            // example, pass 4821 gives 4821Event, and only a stored accessCode
                            // equal to that exact string opens the player.
                            String key = passcode + "Event";

                            if (access.equals(key)) {

                                Intent intent = new Intent(context, NewsPlayer.class);

                                intent.putExtra("uid", uid);
                                intent.putExtra("puid", puid);
                                intent.putExtra("link", li);
                                intent.putExtra("title", ti);
                                intent.putExtra("view", "");
                                intent.putExtra("likecount", like);
                                intent.putExtra("commentcount", comment);
                                intent.putExtra("sharecount", share);
                                intent.putExtra("logo", ima);
                                intent.putExtra("description", desc);
                                intent.putExtra("pass", passcode);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);


                            } else {

                                // Without a matching code, the same extras the player would get,
                                // including pass, go to the Secure screen instead.
                                Intent intent = new Intent(context, Secure.class);

                                intent.putExtra("uid", uid);
                                intent.putExtra("puid", puid);
                                intent.putExtra("link", li);
                                intent.putExtra("title", ti);
                                intent.putExtra("view", "");
                                intent.putExtra("likecount", like);
                                intent.putExtra("commentcount", comment);
                                intent.putExtra("sharecount", share);
                                intent.putExtra("logo", ima);
                                intent.putExtra("description", desc);
                                intent.putExtra("pass",passcode);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);

                            }

                        } else {


                            Intent intent = new Intent(context, NewsPlayer.class);

                            intent.putExtra("uid", uid);
                            intent.putExtra("puid", puid);
                            intent.putExtra("link", li);
                            intent.putExtra("title", ti);
                            intent.putExtra("view", "");
                            intent.putExtra("likecount", like);
                            intent.putExtra("commentcount", comment);
                            intent.putExtra("sharecount", share);
                            intent.putExtra("logo", ima);
                            intent.putExtra("description", desc);
                            intent.putExtra("pass",passcode);

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }


                    } else {

                        Intent intent = new Intent(context, NewsPlayer.class);

                        intent.putExtra("uid", uid);
                        intent.putExtra("puid", puid);
                        intent.putExtra("link", li);
                        intent.putExtra("title", ti);
                        intent.putExtra("view", "");
                        intent.putExtra("likecount", like);
                        intent.putExtra("commentcount", comment);
                        intent.putExtra("sharecount", share);
                        intent.putExtra("logo", ima);
                        intent.putExtra("description", desc);
                        intent.putExtra("pass",passcode);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }

                }
            }
        });


        ((ViewPager) container).addView(view, 0);
        // The page was inserted at index 0 of the pager. Returning it makes it the key the pager
        // later hands to isViewFromObject and destroyItem.
        return view;
    }


    /**
     * Writes the bitmap as a PNG into this app's external Pictures folder, under a name made
     * unique by the current time in milliseconds, and returns a file Uri for it. On an IOException
     * the stack trace is printed and null is returned, so callers must handle a null Uri. The
     * quality value 90 has no effect because PNG is lossless.
     */
    public Uri getLocalBitmapUri(Bitmap image) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    /**
     * Removes the page that instantiateItem added; object is that same page view, cast back to
     * RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }




    /**
     * Queues a download of url through the system DownloadManager into the public Pictures folder,
     * then registers a receiver that reports the outcome as a toast. The saved name is the last
     * path segment of url: a url ending in /media/photo.jpg is saved as photo.jpg, and photo.jpg
     * is also used as the title and description. The context parameter, not the adapter's field,
     * supplies the services and the registration.
     */
    public void downloadThroughManager(String url, final Context context) {
        File file = new File(url);
        String fileName = file.getName();
        String title = fileName;
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setDescription(fileName);
        // The download is listed in the system Downloads UI, and its notification stays visible
        // after it completes.
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
        // The receiver below unregisters itself once the download with this id completes.
        final long enqueuedId = downloadManager.enqueue(request);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the id extra yields -1, which matches no queued download.
                Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only the broadcast for this call's download unregisters the receiver. Broadcasts
                // for other downloads still run the status check below, using their own id.
                if (downloadId == enqueuedId) context.unregisterReceiver(this);
                Log.i("GenerateTurePDfAsync", "Download completed");
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                // An empty cursor, as for an id the manager does not know, ends handling without
                // any toast.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Statuses other than successful or failed, such as still running or paused,
                    // produce no toast.
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        String downloadFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Toast.makeText(context, "File has been downloaded successfully.", Toast.LENGTH_SHORT).show();
                    } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                        int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                        switch (reason) {
                            case DownloadManager.ERROR_CANNOT_RESUME:
                                Toast.makeText(context, "ERROR_CANNOT_RESUME", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                Toast.makeText(context, "ERROR_DEVICE_NOT_FOUND", Toast.LENGTH_LONG).show();
                                break;
                            // An existing file at the destination gives no message, as does any
                            // reason not listed in this switch.
                            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                break;
                            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                Toast.makeText(context, "Download Failed.Http Error Found.", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_FILE_ERROR:
                                Toast.makeText(context, "Download Failed.File is corrupt.", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                Toast.makeText(context, "Download Failed due to insufficient space in internal storage", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                Toast.makeText(context, "ERROR_TOO_MANY_REDIRECTS", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                Toast.makeText(context, "Download Failed. Http Code Error Found.", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_UNKNOWN:
                                Toast.makeText(context, "Download Failed.", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        // A new receiver is registered on each call; it stays registered until its own download
        // completes.
        context.registerReceiver(broadcastReceiver, filter);
    }
}
