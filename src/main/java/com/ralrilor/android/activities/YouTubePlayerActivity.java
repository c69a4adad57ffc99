/*
 * Plays a single YouTube video whose URL comes in the "heroCounterVideoUrl" extra. onCreate
 * extracts the video id and starts asynchronous player initialization; on success the player gets
 * a state listener and minimal style, the video is cued rather than played, and the preview
 * overlay is hidden once the video has loaded. The "mute" preference mutes audio while resumed and
 * onPause restores it. The player is released in onStop and onSaveInstanceState.
 */
package com.ralrilor.android.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.fragments.dialogs.PlayerInitErrorDialog;
import com.ralrilor.android.utils.AudioUtils;
import com.ralrilor.android.utils.StringUtils;
import com.dotahero.builder.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    @BindView(R.id.youtube_view) YouTubePlayerView mYouTubePlayerView;
    @BindView(R.id.preview_container) FrameLayout mPreviewContainer;

    private YouTubePlayer mYouTubePlayer;
    /**
     * Set in onCreate before initialization starts, so it is ready when onInitializationSuccess
     * cues it.
     */
    private String videoId;

    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
            removePreviewImage();
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            // Every error reason shows the same connection-problem message.
            Toast.makeText(YouTubePlayerActivity.this, getString(R.string.connection_problem), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_player);
        ButterKnife.bind(this);

        videoId = StringUtils.getVideoIdFromYouTubeUrl(getIntent().getStringExtra("heroCounterVideoUrl"));

        mYouTubePlayerView.initialize(getString(R.string.youtube_api_key), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean mute = sp.getBoolean("mute", false);
        if (mute) {
            AudioUtils.muteAudio(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioUtils.unMuteAudio(this);
        // Pausing also triggers back navigation, so leaving the screen closes the activity.
        onBackPressed();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        PlayerInitErrorDialog dialogFragment = new PlayerInitErrorDialog();
        // Any initialization failure shows the same dialog; the error reason is not inspected.
        dialogFragment.show(getFragmentManager(), "PlayerErrorDialog");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        mYouTubePlayer = player;
        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // A restored player keeps its own video and position, so the video is cued only on a fresh
        // start.
        if (!wasRestored) {
            player.cueVideo(videoId);
        }
    }

    public void removePreviewImage() {
        mPreviewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        releaseYouTubePlayer();
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStop() {
        releaseYouTubePlayer();
        super.onStop();
    }

    private void releaseYouTubePlayer() {
        if (mYouTubePlayer != null) {
            mYouTubePlayer.release();
        }

        // Cleared so a later call, such as onStop after onSaveInstanceState, does not release the
        // same player twice.
        mYouTubePlayer = null;
    }
}
