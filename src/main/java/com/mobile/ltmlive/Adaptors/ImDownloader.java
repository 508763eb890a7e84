package com.mobile.ltmlive.Adaptors;

import android.content.Context;

import com.mobile.ltmlive.Models.DSG;

import java.util.ArrayList;

/**
 * Saves one image of a gallery to the public Pictures folder, through
 * ImageAdapter.downloadThroughManager.
 */
public class ImDownloader {
    Context context;
    ArrayList<DSG> list;

    public ImDownloader(Context context, ArrayList<DSG> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Downloads the image at position in the list.
     */
    public void download(int position) {
        new ImageAdapter(context, list).downloadThroughManager(list.get(position).getUrl(), context);
    }
}
