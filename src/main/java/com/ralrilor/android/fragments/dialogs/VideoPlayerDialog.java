/*
 * Plays a hero's counter video in a dialog fragment. The caller sets the video URL and the hero
 * name; when the view is created, a YouTubePlayerFragment for the URL's video id is added as a
 * child and initialised with the API key. The player calls back through removePreviewImage and
 * closeDialog, and buttons close the dialog, mute, open the URL in an external app or start a
 * full-screen player. The mute choice is kept in the default shared preferences under "mute" and
 * applied again on each show, while pausing dismisses the dialog and unmutes audio.
 */
package com.ralrilor.android.fragments.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrilor.android.activities.YouTubePlayerActivity;
import com.ralrilor.android.fragments.YouTubePlayerFragment;
import com.ralrilor.android.utils.AudioUtils;
import com.ralrilor.android.utils.Environment;
import com.ralrilor.android.utils.StringUtils;
import com.dotahero.builder.R;

public class VideoPlayerDialog extends DialogFragment implements YouTubePlayerFragment.VideoPreviewInterface {

    public static final String TAG = VideoPlayerDialog.class.getSimpleName();

    @BindView(R.id.hero_name)
    TextView mHeroNameView;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.preview_container)
    FrameLayout mPreviewContainer;
    @BindView(R.id.close)
    Button mCloseDialogButton;
    @BindView(R.id.mute)
    ToggleButton mMuteButton;
    @BindView(R.id.open_youtube)
    TextView mOpenYouTube;

    /**
     * Must be set through setHeroCounterVideoUrl before the view is created, because onViewCreated
     * extracts the video id from it straight away.
     */
    private String heroCounterVideoUrl;
    private String mHeroName;

    private SharedPreferences mSharedPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_player_dialog, container, false);
    }

    public void setHeroCounterVideoUrl(String heroCounterVideoUrl) {
        this.heroCounterVideoUrl = heroCounterVideoUrl;
    }

    public void setHeroName(String heroName) {
        this.mHeroName = heroName;
    }

    public void startExternalApp(final Context context, final String url) {
        Environment.startExternalApp(getActivity(), url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Bind views
        ButterKnife.bind(this, view);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        YouTubePlayerFragment youTubePlayerFragment =
                YouTubePlayerFragment.newInstance(StringUtils.getVideoIdFromYouTubeUrl(heroCounterVideoUrl));
        // Lets the player call back into removePreviewImage and closeDialog.
        youTubePlayerFragment.setVideoPreviewInterface(this);
        // The player goes into fragment_container, which removePreviewImage later makes visible
        // while it hides the preview.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, youTubePlayerFragment);
        fragmentTransaction.commit();
        youTubePlayerFragment.init(getString(R.string.youtube_api_key));

        // Clearing the dim flag leaves the screen behind the dialog at its normal brightness.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        setupUIElements();
    }

    private void setupUIElements() {
        mHeroNameView.setText(mHeroName);
        mCloseDialogButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                }
        );

        // The saved mute state is applied before the listener is attached, so setChecked here does
        // not write the preference back.
        if (mSharedPreferences.getBoolean("mute", false)) {
            mMuteButton.setChecked(true);
            AudioUtils.muteAudio(getActivity());
        }
        mMuteButton.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isMute) {
                        if (isMute) {
                            AudioUtils.muteAudio(getActivity());
                        } else {
                            AudioUtils.unMuteAudio(getActivity());
                        }
                        rememberMuteState(isMute);
                    }
                }
        );
        mOpenYouTube.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startExternalApp(getActivity(), heroCounterVideoUrl);
                    }
                }
        );
    }

    /**
     * apply writes in the background, so saving the flag does not block the UI thread.
     */
    private void rememberMuteState(boolean isMute) {
        mSharedPreferences.edit().putBoolean("mute", isMute).apply();
    }

    @Override
    public void removePreviewImage() {
        mFragmentContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the preview's space in the layout.
        mPreviewContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    /**
     * Leaving the screen closes the dialog and restores audio, so a mute set here does not outlast
     * it; the stored preference remains, so the next dialog mutes again.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
        AudioUtils.unMuteAudio(getActivity());
    }

    /**
     * Passes the full URL, not the extracted id, to the activity under the key
     * heroCounterVideoUrl.
     */
    @OnClick(R.id.full_screen)
    public void startFullScreenPlayer() {
        Intent fullScreen = new Intent(getActivity(), YouTubePlayerActivity.class);
        fullScreen.putExtra("heroCounterVideoUrl", heroCounterVideoUrl);
        startActivity(fullScreen);
    }
}
