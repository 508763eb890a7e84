/*
 * Plays a video stream from a link passed in the launching intent, with a comment fragment below
 * the player. onCreate reads the user's profile from shared preferences and the video's uid, title
 * and link from the intent. It then sizes the player frame from the screen height and starts
 * playback through initPlayer, before loading the comment fragment. The system bars and toolbar
 * are shown or hidden by a startup timer, by the player's controller visibility and by orientation
 * changes. Lifecycle callbacks and the back button play or pause the shared player.
 */
package com.mobile.ltmlive

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.android.volley.RequestQueue
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.mobile.ltmlive.Volley.VolleySingleton

class VChurchPlayer : AppCompatActivity() {

    /**
     * Player frame height chosen in onCreate, kept so that a return to portrait can restore it
     * after landscape set the frame to MATCH_PARENT.
     */
    var portraitHeight: Int? = 0
    internal var progress: ProgressBar? = null
    internal var exoPlayerView: PlayerView? = null
    internal var player: ExoPlayer? = null
    internal var uri: Uri? = null
    internal var requestQueue: RequestQueue? = null
    internal var playerFrame: RelativeLayout? = null
    internal var commentFrame: RelativeLayout? = null
    /**
     * Whether toggle last hid the system UI; it starts false, so the first toggle hides it.
     */
    private var mVisible: Boolean = false
    var simplePlayer: SimpleExoPlayer? = null

    var context : Context? = null
    /**
     * Preferences file "LTMLive2", read once in onCreate for the user's name, email and country.
     */
    var sp: SharedPreferences? = null

    var name = ""
    var email = ""
    var country = ""
    var link = ""
    var thumb = ""
    var like = ""
    var views = ""
    var comment = ""
    var uid = ""
    var puid = ""
    var logo = ""
    var share = ""
    var type = ""
    var title = ""
    var myname = ""
    var status = ""
    var date = ""
    var cat = ""
    var description = ""
    var multi = ""
    var languages = ""
    var event = ""
    var pass = ""
    var eventdate = ""
    var privacy = ""

    var intent2: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vchurch_player)
        context = this

        sp = getSharedPreferences("LTMLive2", Context.MODE_PRIVATE)
        // Each value is wrapped in a string template, so a missing key gives the default empty
        // string, while a null would become the text "null".
        name = "${sp!!.getString("name", "")}"
        email= "${sp!!.getString("email", "")}"
        country = "${sp!!.getString("country", "")}"

        intent2 = intent
        // getStringExtra returns null for an absent extra, and the template turns that into the
        // four-letter text "null", so these fields are never Kotlin null.
        uid = "${intent2!!.getStringExtra("uid")}"
        title = "${intent2!!.getStringExtra("title")}"
        link = "${intent2!!.getStringExtra("link")}"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true);
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);

        requestQueue = VolleySingleton.getsInstance().getRequestQueue()

        playerFrame = findViewById(R.id.ply)
        commentFrame = findViewById(R.id.cm)

        exoPlayerView = findViewById<PlayerView>(R.id.player)

        progress = findViewById(R.id.progress)

        // The same instance is stored as both simplePlayer and player, so setup through one and
        // the lifecycle calls through the other act on one player.
        simplePlayer = SimpleExoPlayer.Builder(this).build()
        // ExoPlayer then logs, rather than throws, when it is called from a thread other than its
        // application thread.
        simplePlayer!!.setThrowsWhenUsingWrongThread(false);
        // lifecycle callbacks control playback through this reference
        player = simplePlayer

        val displayMetrics = DisplayMetrics();
        windowManager.defaultDisplay.getMetrics(displayMetrics);
        var height = displayMetrics.heightPixels
        var width = displayMetrics.widthPixels

        // map half the screen height to a fixed player height
        height = height / 2
        if (height <= 400) {
            height = 300
        } else if (height in 400..599) {
            height = 400
        } else if (height in 600..700) {
            height = 420
        } else if (height in 650..799) {
            height = 450
        } else if (height in 800..959) {
            height = 580
        } else if (height in 900..999) {
            height = 630
        } else if (height > 1000) {
            height = 680
        }
        portraitHeight = height
        playerFrame!!.layoutParams.height = height

        // Each space in the link becomes %20 before parsing, so the URI keeps the whole path.
        link = Regex(" ").replace(link, "%20")
        uri = Uri.parse(link)
        initPlayer(uri!!)
        // The comment pane receives the title, the uid and the encoded link, together with the
        // other fields as they stand at this point; it replaces whatever is in the container view.
        val commentFragment = comment_frag_vchurch()
        commentFragment.title = title
        commentFragment.uid = uid
        commentFragment.puid = puid
        commentFragment.shareCount = share
        commentFragment.likeCount = like
        commentFragment.commentCount = comment
        commentFragment.logo= logo
        commentFragment.url= link
        commentFragment.views= views
        commentFragment.hideCommentBar= ""
        supportFragmentManager.beginTransaction().replace(R.id.container, commentFragment).commit()


        // Three seconds after creation one toggle runs; onTick does nothing, so the 1000 ms
        // interval only paces the countdown.
        object : CountDownTimer(3000, 1000) {

            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                toggle()
            }
        }.start()
    }

    /**
     * Switches the layout between a full-screen player in landscape and player plus comments in
     * portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In landscape the player fills the screen and the comment pane is removed from layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // MATCH_PARENT lets the player fill the screen while the comment pane is GONE and
            // takes no space.
            playerFrame!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            commentFrame!!.visibility = View.GONE
            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            findViewById<Toolbar>(R.id.toolbar).getBottom()
            //hide statusbar
            hideSystemUI()

            // Turning off fitsSystemWindows lets the root layout draw under the hidden bars, with
            // no inset padding.
            findViewById<BoundedCoorddinateLayout>(R.id.main).setFitsSystemWindows(false)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val params = playerFrame!!.layoutParams
            // Restores the height picked in onCreate, not a new value for the rotated screen.
            params.height = portraitHeight!!
            commentFrame!!.visibility = View.VISIBLE
            // Slides the toolbar back to its resting position in case it was moved off-screen.
            findViewById<Toolbar>(R.id.toolbar).animate()
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
                .start()
            showSystemUI()
            findViewById<BoundedCoorddinateLayout>(R.id.main).setFitsSystemWindows(true)
        }

    }

    /**
     * Hides the toolbar and sets system UI flags that depend on the current orientation, read from
     * the context's configuration.
     */
    private fun hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        findViewById<Toolbar>(R.id.toolbar).setVisibility(View.GONE)
        val mDecorView =  getWindow().getDecorView();
        if (context!!.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // potrait code goes here
            mDecorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

            findViewById<BoundedCoorddinateLayout>(R.id.main).setFitsSystemWindows(true)
        } else {
            // landscape code goes here
            mDecorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
            findViewById<BoundedCoorddinateLayout>(R.id.main).setFitsSystemWindows(false)
        }

    }

    // Shows the system bars, keeping the content laid out under them
    private fun showSystemUI() {
        findViewById<Toolbar>(R.id.toolbar).setVisibility(View.VISIBLE)
        val mDecorView =  getWindow().getDecorView();
        mDecorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        findViewById<BoundedCoorddinateLayout>(R.id.main).setFitsSystemWindows(true)
    }
    /**
     * Attaches the player to the view, then loads and starts the media. The media item is built
     * from the link field, not from the uri parameter. Setup errors are caught, and the controller
     * listener below is attached even when setup throws.
     */
    fun initPlayer(uri: Uri) {
        try {
            exoPlayerView!!.setPlayer(simplePlayer)
            var mediaItem = MediaItem.fromUri(android.net.Uri.parse(link))
            simplePlayer!!.setMediaItem(mediaItem)
            simplePlayer!!.prepare()
            // With playWhenReady set, playback starts by itself as soon as enough data is
            // buffered.
            simplePlayer!!.setPlayWhenReady(true)
            simplePlayer!!.addListener(object : Player.Listener {
                override fun onLoadingChanged(isLoading: Boolean) {
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                }

                override fun onSeekProcessed() {
                }

                override fun onTracksChanged(
                    trackGroups: TrackGroupArray,
                    trackSelections: TrackSelectionArray
                ) {
                }

                // Only the loading spinner reacts to playback state: it shows while buffering and
                // hides once ready or ended, and any other state leaves it as it is.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING ->
                            progress!!.visibility = View.VISIBLE
                        Player.STATE_READY ->
                        progress!!.visibility = View.GONE
                        Player.STATE_ENDED ->
                        progress!!.visibility = View.GONE
                    }
                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                }

                override fun onRepeatModeChanged(repeatMode: Int) {
                }

                override fun onPositionDiscontinuity(reason: Int) {
                }
            })
        }catch (e: java.lang.Exception){
        }
        exoPlayerView!!.setOnSystemUiVisibilityChangeListener { visibility -> }

        // The system bars and the rotate button follow the player controller, shown with it and
        // hidden with it.
        exoPlayerView!!.setControllerVisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                showSystemUI()
                findViewById<ImageView>(R.id.rotate).visibility = View.VISIBLE
            } else {
                hideSystemUI()
                findViewById<ImageView>(R.id.rotate).visibility = View.GONE
            }
        }
    }

    /**
     * Alternates between hiding and showing the system UI, flipping mVisible each time; the
     * startup timer is the only caller shown here.
     */
    private fun toggle() {
        if (mVisible) {
            showSystemUI()
            mVisible = false

        } else {
            hideSystemUI()
            mVisible = true
        }
    }

    /**
     * Resumes playback whenever the activity returns to the foreground, which also covers the
     * first start after onCreate.
     */
    override fun onResume() {
        super.onResume()
        player!!.setPlayWhenReady(true)
        player!!.getPlaybackState()
    }

    /**
     * Releases the shared player when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (player!! != null) {
            player!!.release()
        }
        player!!.stop()
        player!!.release()
    }
    /**
     * Pauses, rather than stops, so the loaded media and position stay in place for onResume.
     */
    override fun onStop() {
        super.onStop()
        player!!.setPlayWhenReady(false)
        player!!.getPlaybackState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.getItemId()) {
            android.R.id.home ->{
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            R.id.action_settings-> {

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Pauses the player after the default back handling has begun finishing the activity, so audio
     * stops before onStop runs.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        player!!.setPlayWhenReady(false)
        player!!.getPlaybackState()
    }


}
