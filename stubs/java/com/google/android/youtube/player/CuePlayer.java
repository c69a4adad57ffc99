// Part of the stand-in for the YouTube Android Player API: the player handed out on
// initialization. It plays nothing; cueVideo reports onLoading and onLoaded(videoId).
package com.google.android.youtube.player;

class CuePlayer implements YouTubePlayer {

    private PlayerStateChangeListener mListener;

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void cueVideo(String videoId) {
        mListener.onLoading();
        mListener.onLoaded(videoId);
    }

    @Override
    public void release() {
        mListener = null;
    }
}
