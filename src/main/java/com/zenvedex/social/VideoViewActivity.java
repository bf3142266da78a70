/*
 * Plays the video whose address comes in the "videoUrl" intent extra, in a PlayerView with
 * playback controls and no action bar. One ExoPlayer is built in onCreate, starts as soon as it is
 * ready, and reports playback errors with a toast. The player is released on Up, on Back, or in
 * onStop when the screen stops without finishing. In that last case, onRestart recreates the
 * activity so that onCreate builds a fresh player.
 */
package com.zenvedex.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import social.base.BaseActivity;

import java.util.Collections;

public class VideoViewActivity extends BaseActivity {

    public String videoUrl;
    public ExoPlayer player;

    public PlayerView playerView;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_video_view);

        this.getSupportActionBar().hide();

        Intent intent = getIntent();
        // The launching intent must carry this extra: a missing one leaves videoUrl null, and
        // Uri.parse below then throws.
        videoUrl = intent.getStringExtra("videoUrl");

        playerView = (PlayerView) this.findViewById(R.id.video_view);

        this.player = new ExoPlayer.Builder(this).build();

        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(this.player);

        Uri mMovieURI = Uri.parse(this.videoUrl);

        MediaItem mMediaItem = MediaItem.fromUri(mMovieURI);

        if (player != null) {
            player.setMediaItems(Collections.singletonList(mMediaItem));
            // prepare starts loading the media, and play-when-ready makes playback begin as soon
            // as enough is buffered, with no tap needed.
            player.prepare();
            player.setPlayWhenReady(true);

            // Only onPlayerError reacts, with a toast and a log entry. Every other callback keeps
            // its empty default.
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_play_video_error), Toast.LENGTH_SHORT).show();

                    Log.e("as", error.getMessage());
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Releasing here leaves the field set; finish() below makes isFinishing true,
                // which keeps onStop from releasing it again.
                if(player != null){
                    player.setPlayWhenReady(false);
                    player.release();
                }
                this.finish();

                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Home and rotation stop the screen: the player is released so the sound stops and no
        // player leaks. Back and Up have already released it.
        if (player != null && !isFinishing()) {
            player.release();
            player = null;
        }
    }

    /**
     * Reached only after onStop, where a stop that was not finishing has released the player and
     * set it to null.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back after Home builds a new player.
        recreate();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the release that follows still runs within this call.
        super.onBackPressed();

        if(player != null){
            player.setPlayWhenReady(false);
            player.release();
        }
    }
}
