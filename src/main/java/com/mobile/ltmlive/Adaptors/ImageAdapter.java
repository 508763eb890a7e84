/*
 * Pages through DSG entries in a ViewPager, one list_images page each with a title, a link text
 * and a Glide-loaded picture that can be pinch-zoomed. Tapping the picture opens the entry's url
 * with an ACTION_VIEW intent when that url is not empty. Two helpers are not used by the paging
 * methods: getLocalBitmapUri saves a bitmap as a PNG file and returns its file Uri.
 * downloadThroughManager queues a URL with the system DownloadManager and reports the result in a
 * toast when it finishes.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.mobile.ltmlive.Models.DSG;
import com.mobile.ltmlive.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    Context context;
    ArrayList<DSG> _arrayList;
    int Resources;
    private Activity _activity;
    LayoutInflater vi;
    View view;
    LayoutInflater li;



    public ImageAdapter(Context context,ArrayList<DSG> arrayList ){

        this.context = context;
        this._arrayList = arrayList;

    }
    /**
     * Static and reassigned in each instantiateItem, so it refers to the url view of the most
     * recently built page, which need not be the page on screen.
     */
    static TextView url;

    @Override
    public int getCount() {
        return _arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key returned by instantiateItem, so matching is by
        // identity; the cast assumes list_images has a RelativeLayout root.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout attributes are not applied; the ViewPager
        // supplies its own params when the view is added below.
        view = li.inflate(R.layout.list_images, null);
        ImageView imageView = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.title);
      url = view.findViewById(R.id.url);

        title.setText(_arrayList.get(position).getTitle());
        url.setText(_arrayList.get(position).getUrl());

        // Kept as a local final so the click handler keeps this page's url even after the static
        // url field points at a later page.
        final String url1 = _arrayList.get(position).getUrl();

        Glide.with(imageView.getContext()).load(_arrayList.get(position).getPicture()).into(imageView);
        imageView.setOnTouchListener(new ImageMatrixTouchHandler(view.getContext()));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url makes the tap do nothing; a null url would throw here, so entries
                // are expected to carry a non-null url.
                if(!url1.equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }});


        ViewPager vp = (ViewPager) container;
        // The page view is added at index 0 and then returned, and it is the same object
        // destroyItem later removes.
        vp.addView(view, 0);
        return view;
    }

    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try
        {
            // Appending the current millisecond count gives each call at a different time its own
            // file name, kept in the app's own external Pictures directory.
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // Stays null when writing fails, so callers must check before using it.
        return bmpUri;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        // The cast relies on the same RelativeLayout root as isViewFromObject.
        RelativeLayout rl = (RelativeLayout) object;
        vp.removeView(rl);
    }

    public void downloadThroughManager(String url, Context context) {
        DownloadManager downloadManager;
        // The file name is the last path segment of the URL, e.g. a/b/cat.jpg gives cat.jpg, and
        // is reused for the title, description and destination file.
        String fileName = new File(url).getName();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        //Set a description of this download, to be displayed in notifications (if enabled)
        request.setDescription(fileName);
        request.setTitle(fileName);

        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//Notification stays visible after the download completes
        // Saves into the shared Pictures directory on external storage under that name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,fileName);
        //Enqueue a new download
        final long enqueuedId = downloadManager.enqueue(request);
        // Each call registers another receiver, which unregisters itself once its own download
        // completes. Until then it reacts to any download-complete broadcast and reports the
        // download whose id that broadcast carries.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the broadcast carries no id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == enqueuedId) context.unregisterReceiver(this);
                // Logged for every broadcast this receiver gets, before the status is checked, so
                // it also appears for failed downloads.
                Log.i("GenerateTurePDfAsync", "Download completed");
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                // No row for the id means no toast at all; the toast reports the status of
                // whichever download the broadcast named.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Toast.makeText(context, "File has been downloaded successfully.", Toast.LENGTH_SHORT).show();
                    }else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                        int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                        int reason = c.getInt(columnReason);
                        // Only these reason codes produce a message; any other failure reason
                        // leaves the failure silent.
                        switch(reason) {
                            case DownloadManager.ERROR_CANNOT_RESUME:
                                Toast.makeText(context, "ERROR_CANNOT_RESUME", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                Toast.makeText(context, "ERROR_DEVICE_NOT_FOUND", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_FILE_ERROR:
                                Toast.makeText(context, "Download Failed.File is corrupt.", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                Toast.makeText(context, "Download Failed.Http Error Found.", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                Toast.makeText(context,"Download Failed due to insufficient space in internal storage",Toast.LENGTH_LONG).show();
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
                        }
                    }
                }
            }
        };
        // Registered on the context passed to this method, not on the adapter's own context field.
        context.registerReceiver(downloadReceiver, intentFilter);
    }



}
