// Stand-in for the YouTube Android Player API's support fragment: a video player that cannot be
// had here. It has no view; initialize reports success at once with a player that takes the cued
// video id and reports it loaded.
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new CuePlayer(), false);
    }
}
