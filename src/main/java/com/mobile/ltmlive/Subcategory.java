package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.ltmlive.Adaptors.VideoCatAdapter;
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.SQL.DataSql;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub-channels of the program in the "uid" extra from the local programSubChannel
 * table, under the program's "cover". Each row opens VideoList.
 */
public class Subcategory extends AppCompatActivity {
    Context context;
    Intent intent;
    RecyclerView recyclerView;
    ImageView coverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        intent = getIntent();
        coverView = findViewById(R.id.cover);
        Glide.with(context).load(intent.getStringExtra("cover")).placeholder(R.drawable.loading).into(coverView);

        // Columns: 0 _id, 1 UID, 2 Title, 3 Thumb, 4 PUID, 5 Videos, 6 Date. The table has no sub
        // column, so every row is given sub "no" and VideoCatAdapter opens VideoList for it.
        Cursor cursor = new DataSql(context).getProgramSubChannel(intent.getStringExtra("uid"));
        List<MovieModel> data = new ArrayList<>();
        while (cursor.moveToNext()) {
            MovieModel model = new MovieModel();
            model.setUid(cursor.getString(1));
            model.setTitle(cursor.getString(2));
            model.setImage(cursor.getString(3));
            model.setVideos(cursor.getString(5));
            model.setSub("no");
            data.add(model);
        }
        cursor.close();

        recyclerView = findViewById(R.id.video_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new VideoCatAdapter(context, data));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
