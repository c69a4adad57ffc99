// Stand-in for the YouTube Android Player API's base activity for YouTubePlayerView hosts: a
// plain Activity, as the stand-in player view needs no lifecycle calls.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
