/*
 * Plays looping hero videos onto a caller-supplied Surface and short one-shot sound effects from
 * the app's assets. It keeps one MediaPlayer for each, so a new request replaces whatever that
 * player was doing. Each sound method checks its Preferences flag, builds an asset path and hands
 * it to playSound, which asks for transient audio focus and plays only once focus is granted.
 * Focus loss, playback completion and errors all lead to releaseAudioMediaPlayer, which frees the
 * player and gives focus back, while completeStopAndRelease frees both players at teardown.
 */
package com.ralrilor.android.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.util.Random;

import timber.log.Timber;

public class MediaPlayerManager
{
    /**
     * Used only to open files under assets.
     */
    private final Context mAppContext;

    /**
     * Picks which of the ten level-up sounds to play.
     */
    private final Random mRandom;

    /**
     * At most one live player of each kind; both are null before first use and after release.
     */
    private MediaPlayer mVideoMediaPlayer;
    private MediaPlayer mAudioMediaPlayer;

    private AudioManager mAudioManager;

/******************/
/**** ON CREATE ***/
/******************/
    public MediaPlayerManager(Context context)
    {
        mAppContext = context;

        mRandom = new Random();

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

/***********/
/** VIDEO */
/***********/

    public boolean displayHeroAvatar(final Surface surface, String heroAlias) {
        boolean isVideoDisplayed = false;
        AssetFileDescriptor afd = null;

        try {
            final String videoAssetPath = String.format("videos/%s.m4v", heroAlias);

            // openFd throws when the asset is missing, for example when no videos/<alias>.m4v
            // exists; the catch then returns false.
            afd = mAppContext.getAssets().openFd(videoAssetPath);
            if (afd != null) {

                // The old player is released only after the new asset has opened, so a bad alias
                // leaves the current video running.
                stopAndReleaseMediaPlayer(mVideoMediaPlayer);

                mVideoMediaPlayer = new MediaPlayer();

                mVideoMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mVideoMediaPlayer.setSurface(surface);
                mVideoMediaPlayer.setLooping(true);


                // Preparation runs in the background and playback starts in the listener, so the
                // method returns before any frame is drawn and true only means preparation began.
                mVideoMediaPlayer.prepareAsync();
                mVideoMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });

                isVideoDisplayed = true;
            }
        } catch (Exception e) {
            Timber.e(e, "Cannot play a video");
        } finally {
            IOUtils.closeSilently(afd);
        }

        return isVideoDisplayed;
    }

    /**
     * Detaches the video output but keeps the player and its position; does nothing when no video
     * was started.
     */
    public void nullifyVideoMediaPlayerSurface() {
        if (mVideoMediaPlayer != null) {
            mVideoMediaPlayer.setSurface(null);
        }
    }


/*********/
/** AUDIO */
/*********/

    public void playHeroGreetingSound(String heroAlias)
    {
        // The flag is the snapshot taken by Preferences.load, so it reads false until load has
        // run; alias "axe" gives sounds/spawn/axe_spawn.mp3.
        if (Preferences.isHeroGreetingSoundsOn()) {
            final String soundAssetPath = String.format("sounds/spawn/%s_spawn.mp3", heroAlias);
            playSound(soundAssetPath);
        }
    }

    public void playLevelUpSound() {
        if (Preferences.isLevelUpSoundsOn()) {

            // nextInt(10) yields 0 to 9, so a draw of 7 gives sounds/level_up/level_up_7.mp3.
            final String soundAssetName = String.format("level_up_%s", mRandom.nextInt(10));
            final String soundAssetFileName = String.format("sounds/level_up/%s.mp3",
                    soundAssetName);

            playSound(soundAssetFileName);
        }
    }

    public void playDraftTrainerCorrectAnswerSound() {
        if (Preferences.isDraftTrainerSoundsOn()) {

            // The correct-answer cue reuses the random level-up pool, gated by the draft trainer
            // flag instead.
            final String soundAssetName = String.format("level_up_%s", mRandom.nextInt(10));
            final String soundAssetFileName = String.format("sounds/level_up/%s.mp3",
                    soundAssetName);

            playSound(soundAssetFileName);
        }
    }

    public void playDraftTrainerWrongAnswerSound() {
        if (Preferences.isDraftTrainerSoundsOn()) {
            final String soundAssetName = "wrong_answer";
            final String soundAssetFileName = String.format("sounds/misc/%s.mp3", soundAssetName);

            playSound(soundAssetFileName);
        }
    }

    public void playNavigationSound(String navigationSoundAlias) {
        if (Preferences.isNavigationSoundsOn()) {
            // The alias is used verbatim as the file name under sounds/misc.
            final String soundAssetFileName = String.format("sounds/misc/%s.mp3", navigationSoundAlias);

            playSound(soundAssetFileName);
        }
    }

    private void playSound(final String soundAssetName)
    {
        // Transient focus asks other audio to pause only briefly; if it is denied, nothing plays
        // and the current player is left alone.
        int audioFocus = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            AssetFileDescriptor afd = null;
            try {
                afd = mAppContext.getAssets().openFd(soundAssetName);
                if (afd != null) {

                    // Stops any sound still playing, so only one sound plays at a time. The focus
                    // just granted is kept.
                    stopAndReleaseMediaPlayer(mAudioMediaPlayer);

                    mAudioMediaPlayer = new MediaPlayer();

                    mAudioMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mAudioMediaPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());

                    mAudioMediaPlayer.prepareAsync();
                    mAudioMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });

                    // Completion releases the player and abandons focus, so each sound holds focus
                    // only while it plays.
                    mAudioMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            } catch (Exception e) {
                // Releasing here also abandons the focus granted above, so a failed sound does not
                // keep other audio paused.
                Timber.e(e,"Cannot play a sound");
                releaseAudioMediaPlayer();
            } finally {
                IOUtils.closeSilently(afd);
            }
        }
    }

    /**
     * Releases through the field rather than mp, relying on only one sound player existing at a
     * time.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            releaseAudioMediaPlayer();
        }
    };

    /**
     * Registered with every focus request; once the sound player has been released, further
     * changes are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (mAudioMediaPlayer != null) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // Resumes a sound paused by a transient loss, and because that pause
                        // rewinds, the sound restarts from its beginning.
                        mAudioMediaPlayer.start();
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        releaseAudioMediaPlayer();
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Ducking is handled like a full transient loss: playback pauses and
                        // rewinds to 0 instead of continuing at lower volume.
                        mAudioMediaPlayer.pause();
                        mAudioMediaPlayer.seekTo(0);
                        break;

                }
            }
        }
    };

/********************/
/*** RELEASE ALL ***/
/******************/

    public void completeStopAndRelease() {
        // Also abandons audio focus; the video player never requested any.
        releaseAudioMediaPlayer();

        // The field is cleared after release so later calls treat the player as absent rather than
        // touching a released one.
        stopAndReleaseMediaPlayer(mVideoMediaPlayer);
        mVideoMediaPlayer = null;
    }

    /**
     * Clearing the field makes the focus listener ignore later changes, and abandoning focus lets
     * other audio resume.
     */
    private void releaseAudioMediaPlayer() {
        stopAndReleaseMediaPlayer(mAudioMediaPlayer);
        mAudioMediaPlayer = null;

        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
    }

    /**
     * Accepts null and leaves the caller's field untouched, since it only receives a copy of the
     * reference.
     */
    private void stopAndReleaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // A player that never got prepared cannot be stopped; it is still released.
            }
            mediaPlayer.release();
        }
    }

}
