package com.mobile.ltmlive;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The comment thread of the "uid" extra, titled with the "title" extra: hosts comment_frag_new.
 */
public class Comments extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        String uid = getIntent().getStringExtra("uid");
        String title = getIntent().getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The callers pass only uid and title. The fragment's NewData needs the other fields
        // non-null: empty counts start at 0 (or the stored count), an empty views hides the views
        // label, and an empty shareType shares the plain text.
        comment_frag_new fragment = new comment_frag_new();
        fragment.uid = uid;
        fragment.title = title;
        fragment.puid = "";
        fragment.likeCount = "";
        fragment.commentCount = "";
        fragment.shareCount = "";
        fragment.logo = "";
        fragment.url = "";
        fragment.views = "";
        fragment.hideCommentBar = "";
        fragment.shareType = "";
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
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
