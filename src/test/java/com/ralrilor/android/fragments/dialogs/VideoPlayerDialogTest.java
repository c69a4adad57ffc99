/*
 * Opens Phantom Assassin's description, picks the relation to Axe, which has a video, and opens it
 * in VideoPlayerDialog. The test then checks the player header and containers, and that mute mutes
 * the music stream and is saved in preferences. Next it checks the link out to YouTube and the
 * full-screen YouTubePlayerActivity. That activity reapplies the saved mute, and after an init
 * failure it shows an error dialog whose download button opens the YouTube app's store page.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.activities.YouTubePlayerActivity;
import com.ralrilor.android.fragments.CounterPickerRelationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralrilor.android.fragments.CounterPickerFragmentTest.cell;
import static com.ralrilor.android.fragments.CounterPickerFragmentTest.find;
import static com.ralrilor.android.fragments.CounterPickerFragmentTest.openHero;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Counter video of a relation, mute, YouTube, full screen, init failure. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerDialogTest {

    @Test
    public void relationVideoPlaysAndGoesFullScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // openHero matches the hero from the typed text "phan".
        CounterPickerHeroDescDialog desc = openHero("phan");
        View page = null;
        for (Fragment f : desc.getChildFragmentManager().getFragments())
            if (f instanceof CounterPickerRelationFragment && f.getArguments().getInt("page_type") == 0) page = f.getView();
        // Cell 1 of the page-0 relations grid is Axe.
        cell(page.findViewById(R.id.recycler_view_relations), 1).performClick(); // axe, who has a video
        View youtube = page.findViewById(R.id.open_youtube);
        assertEquals(View.VISIBLE, youtube.getVisibility());
        youtube.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The video dialog is shown in the description dialog's own fragment manager.
        VideoPlayerDialog video = find(desc.getFragmentManager(), VideoPlayerDialog.class);
        View v = video.getView();
        assertEquals("Phantom Assassin", ((TextView) v.findViewById(R.id.hero_name)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.fragment_container).getVisibility()); // the player reported the video loaded
        assertEquals(View.INVISIBLE, v.findViewById(R.id.preview_container).getVisibility());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        v.findViewById(R.id.mute).performClick();
        // Mute acts on the music stream and also stores "mute" as true in the default preferences.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("mute", false));

        // The host activity is kept so that the intents started by the next two clicks can be read
        // from it.
        Activity host = video.getActivity();
        v.findViewById(R.id.open_youtube).performClick();
        Intent external = shadowOf(host).getNextStartedActivity();
        // A plain ACTION_VIEW intent for the watch link is sent, leaving the choice of app to the
        // system.
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://www.youtube.com/watch?v=counterDemo", external.getDataString());

        v.findViewById(R.id.full_screen).performClick();
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), full.getComponent().getClassName());
        // The stream is unmuted before the player starts, so the assertion below shows the player
        // applied the saved "mute" preference.
        audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, full).setup().get();
        assertEquals(View.GONE, player.findViewById(R.id.preview_container).getVisibility());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC)); // the saved mute state

        // Null provider and result objects are passed straight to the failure callback.
        player.onInitializationFailure(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The error dialog is a framework DialogFragment in the activity's framework fragment
        // manager, not the support one.
        android.app.DialogFragment error = (android.app.DialogFragment) player.getFragmentManager().findFragmentByTag("PlayerErrorDialog");
        error.getView().findViewById(R.id.download).performClick();
        assertEquals("market://details?id=com.google.android.youtube", shadowOf(player).getNextStartedActivity().getDataString());
    }
}
