package com.mobile.ltmlive;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.pedrovgs.DraggablePanel;

/**
 * Plays a live TV channel in the top half of a draggable panel (channel_player_frag), with the
 * channel's comments and counts below (channel_comment_frag). Both fragments read their static
 * fields, which are set here from the extras before the panel attaches them.
 */
public class NewTVPlayer extends AppCompatActivity {
    static DraggablePanel draggablePanel;
    static String StoredUID;
    static Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tvplayer);
        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        String uid = intent.getStringExtra("uid");
        StoredUID = uid;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(intent.getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        channel_player_frag.url1 = link;
        channel_player_frag.uid1 = uid;
        channel_comment_frag.url = link;
        channel_comment_frag.uid = uid;
        channel_comment_frag.puid = intent.getStringExtra("puid");
        channel_comment_frag.title = intent.getStringExtra("title");
        channel_comment_frag.logo = intent.getStringExtra("logo");
        channel_comment_frag.likeCount = intent.getStringExtra("likecount");
        channel_comment_frag.commentCount = intent.getStringExtra("commentcount");
        channel_comment_frag.shareCount = intent.getStringExtra("sharecount");
        draggablePanel = findViewById(R.id.draggable_panel);
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(new channel_player_frag());
        draggablePanel.setBottomFragment(new channel_comment_frag());
        draggablePanel.initializeView();
    }

    /**
     * Switches to another channel without restarting the activity: the player saves the new link
     * for its auto-switch check, and the comments, counts and title are reloaded for the new uid.
     */
    public void SwitchTo(String link, String uid, String puid, String title, String like, String comment, String share, String logo) {
        channel_player_frag.url1 = link;
        channel_player_frag.uid1 = uid;
        new channel_player_frag().GetVideo(link, uid);
        channel_comment_frag.likeCount = like;
        channel_comment_frag.commentCount = comment;
        channel_comment_frag.shareCount = share;
        channel_comment_frag.url = link;
        channel_comment_frag.logo = logo;
        channel_comment_frag comment_frag = new channel_comment_frag();
        comment_frag.NewData(link, uid, puid, title, like, comment, share, logo);
        comment_frag.Data(SERVER.URL() + "j_comment.php?puid=" + uid);
        toolbar.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up, like Back, shrinks a maximized panel first and leaves only when it is minimized.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (draggablePanel.isMaximized()) {
            draggablePanel.minimize();
        } else {
            super.onBackPressed();
        }
    }
}
