/*
 * Embeds a YouTube player for one video id carried in the fragment arguments. newInstance stores
 * the id, the caller sets a VideoPreviewInterface, and then the caller calls init with an API key.
 * On success the player uses the minimal style and cues the video; once it loads, the player's own
 * progress bar is hidden and the host is told to drop its preview image. An initialization failure
 * shows an error dialog and a playback error shows a toast, and both then close the host dialog
 * through the interface.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralrilor.android.fragments.dialogs.PlayerInitErrorDialog;
import com.dotahero.builder.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YouTubePlayerFragment extends YouTubePlayerSupportFragment {

    /**
     * Called from the init and player callbacks without a null check, so it must be set before
     * init runs.
     */
    private VideoPreviewInterface mVideoPreviewInterface;

    public interface VideoPreviewInterface {
        void removePreviewImage();
        void closeDialog();
    }

    public static YouTubePlayerFragment newInstance(String videoId) {
        YouTubePlayerFragment youTubePlayerFragment = new YouTubePlayerFragment();
        Bundle args = new Bundle();
        args.putString("VIDEO_ID_KEY", videoId);
        youTubePlayerFragment.setArguments(args);
        return youTubePlayerFragment;
    }

    public void setVideoPreviewInterface(VideoPreviewInterface videoPreviewInterface) {
        mVideoPreviewInterface = videoPreviewInterface;
    }

    public void init(String key) {
        // Only fragments built by newInstance carry this argument.
        final String videoId = getArguments().getString("VIDEO_ID_KEY");

        initialize(key, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                new PlayerInitErrorDialog().show(getActivity().getFragmentManager(), "PlayerInitErrorDialog");
                mVideoPreviewInterface.closeDialog();
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                player.setPlayerStateChangeListener(playerStateChangeListener);
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                // A restored player already holds its video, so only a fresh player is cued;
                // cueing prepares the video without starting playback.
                if (!wasRestored) {
                    player.cueVideo(videoId);
                }
            }
        });
    }

    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        public void onLoading() {
        }

        public void onLoaded(String videoId) {
            removeProgress((ViewGroup) getView());
            mVideoPreviewInterface.removePreviewImage();
        }

        public void onAdStarted() {
        }

        public void onError(YouTubePlayer.ErrorReason reason) {
            // getActivity and getString need an attached fragment, so the toast is skipped once it
            // is detached, while the host dialog is still closed.
            if (isAdded()) {
                Toast.makeText(
                        getActivity(),
                        getString(R.string.connection_problem),
                        Toast.LENGTH_LONG
                ).show();
            }
            mVideoPreviewInterface.closeDialog();
        }

        public void onVideoStarted() {
        }

        public void onVideoEnded() {
        }
    };

    /**
     * Tries a fixed child path first: child 0, then its child 3, then that view's child 2. Any
     * exception from a missing child or a failed cast falls back to a full tree search.
     */
    private void removeProgress(ViewGroup parentView) {

        ProgressBar progressBar;

        try {
            progressBar = (ProgressBar) ((ViewGroup) ((ViewGroup) parentView
                    .getChildAt(0)).getChildAt(3)).getChildAt(2);
        } catch (Throwable e) {
            progressBar = findProgressBar(parentView);
        }

        // The search returns null when the tree holds no ProgressBar, and then nothing is hidden.
        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Depth-first and pre-order search that returns the first ProgressBar met, checking the view
     * itself before its children in index order, or null if none is found.
     */
    private ProgressBar findProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                ProgressBar res = findProgressBar(viewGroup.getChildAt(i));
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

}
