package com.mobile.ltmlive;

import android.os.Bundle;

/**
 * The video list of the program in the "uuid" extra: VideoList, which reads that program as "uid".
 */
public class Videos extends VideoList {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("uid", getIntent().getStringExtra("uuid"));
        super.onCreate(savedInstanceState);
    }
}
