package com.ralrilor.android.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Mutes and unmutes the music stream, which video playback uses.
 */
public abstract class AudioUtils {

    public static void muteAudio(Context context) {
        getAudioManager(context).setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    public static void unMuteAudio(Context context) {
        getAudioManager(context).setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
