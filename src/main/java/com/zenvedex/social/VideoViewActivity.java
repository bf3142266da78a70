package com.zenvedex.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerView;

import common.BaseActivity;

import f7.j_2;

import j5.g1_2;
import j5.i1_2;
import j5.j1_2;
import j5.s1_2;
import j5.u0_2;
import j5.w0_2;
import j5.w1_2;
import j5.w_2;
import j5.x1_2;

import j7.r;

import java.util.Collections;
import java.util.List;

import k6.t0_2;

/**
 * Full-screen player for the URL given in the "videoUrl" intent extra. The extra must be present,
 * or Uri.parse receives null.
 */
public class VideoViewActivity extends BaseActivity {

    public String videoUrl;
    public s1_2 player;

    public PlayerView playerView;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_video_view);

        this.getSupportActionBar().f();

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");

        playerView = (PlayerView) this.findViewById(R.id.video_view);

        w_2 builder = new w_2(this);
        i7.a_2.e(!builder.r);
        builder.r = true;

        this.player = new s1_2(builder);

        // Focus is requested so key events reach the player view and its controls.
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(this.player);

        Uri mMovieURI = Uri.parse(this.videoUrl);

        u0_2.b_2 mediaItem = new u0_2.b_2();
        mediaItem.b = mMovieURI;
        u0_2 mMediaItem = mediaItem.a();

        j1_2 view = player;
        if (view != null) {
            view.H(Collections.singletonList(mMediaItem));
            player.a();
            player.s(true);

            // Only onPlayerError reacts, with a toast and a log entry. Every other callback is
            // intentionally empty.
            player.w(new j1_2.d_2() {
                @Override
                public void B() {

                }

                @Override
                public void H(int i, int j) {

                }

                @Override
                public void a(b6.a_2 metadata) {

                }

                @Override
                public void b(r videoSize) {

                }

                @Override
                public void c() {

                }

                @Override
                public void d(boolean z) {

                }

                @Override
                public void e(List list) {

                }

                @Override
                public void l(float f) {

                }

                @Override
                public void onAvailableCommandsChanged(j1_2.a_2 commands) {

                }

                @Override
                public void onEvents(j1_2 eventPlayer, j1_2.c_2 events) {

                }

                @Override
                public void onIsLoadingChanged(boolean z) {

                }

                @Override
                public void onIsPlayingChanged(boolean z) {

                }

                @Override
                public void onLoadingChanged(boolean z) {

                }

                @Override
                public void onMediaItemTransition(u0_2 mediaItem, int i) {

                }

                @Override
                public void onMediaMetadataChanged(w0_2 mediaMetadata) {

                }

                @Override
                public void onPlayWhenReadyChanged(boolean z, int i) {

                }

                @Override
                public void onPlaybackParametersChanged(i1_2 playbackParameters) {

                }

                @Override
                public void onPlaybackStateChanged(int i) {

                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int i) {

                }

                @Override
                public void onPlayerError(g1_2 error) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_play_video_error), Toast.LENGTH_SHORT).show();

                    Log.e("as", error.getMessage());
                }

                @Override
                public void onPlayerErrorChanged(g1_2 error) {

                }

                @Override
                public void onPlayerStateChanged(boolean z, int i) {

                }

                @Override
                public void onPositionDiscontinuity(int i) {

                }

                @Override
                public void onPositionDiscontinuity(j1_2.e_2 oldPosition, j1_2.e_2 newPosition, int i) {

                }

                @Override
                public void onRepeatModeChanged(int i) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean z) {

                }

                @Override
                public void onTimelineChanged(w1_2 timeline, int i) {

                }

                @Override
                public void onTracksChanged(t0_2 trackGroups, j_2 trackSelections) {

                }

                @Override
                public void onTracksInfoChanged(x1_2 tracksInfo) {

                }

                @Override
                public void t() {

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Player teardown runs before finish here, while onBackPressed runs it after
                // super. Keep the two paths in step.
                if(player != null){
                    player.s(false);
                    player.j0();
                }
                this.finish();

                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is already finishing when teardown runs. The null check guards both exit
        // paths.
        super.onBackPressed();

        if(player != null){
            player.s(false);
            player.j0();
        }
    }
}
