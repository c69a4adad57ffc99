/*
 * Shared base for the app's fragments: it injects analytics and a media player manager from the
 * host activity's component in onCreate, binds views with ButterKnife between onViewCreated and
 * onDestroyView, and reports a screen view on every onStart when the subclass names its screen.
 * The media player manager is stopped and released on pause, stop, state save and destroy, so
 * playback does not continue once the fragment is paused.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.utils.MediaPlayerManager;
import com.ralrilor.android.utils.analytics.Analytics;
import com.ralrilor.android.utils.analytics.UserAction;

import java.util.Map;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    @Inject Analytics mAnalytics;
    @Inject MediaPlayerManager mMediaPlayerManager;

    @Nullable
    protected Map<String, String> getScreenAttributes() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, since getBaseActivity casts it; injection
        // happens here, before any view exists.
        inject(getBaseActivity().getApplicationComponent());
    }

    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        trackScreenView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onViewCreated, because the fragment can outlive its
        // view.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayerManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseMediaPlayerManager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        releaseMediaPlayerManager();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseMediaPlayerManager();
    }

    private void releaseMediaPlayerManager() {
        // The null check covers a call before injection has filled the field.
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.completeStopAndRelease();
        }
    }

    BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @SuppressWarnings("SameParameterValue")
    boolean isDialogShown(String tag) {
        // True when a fragment with that tag is registered with the host activity's support
        // fragment manager.
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private void trackScreenView() {
        String screenName = getScreenName();

        if (screenName != null) {
            mAnalytics.trackScreenView(screenName, getScreenAttributes());
        }
    }

    protected void trackUserAction(UserAction userAction, String screenName) {
        // Unlike trackScreenView, this tolerates missing analytics and then tracks nothing.
        if (mAnalytics != null) {
            mAnalytics.trackUserAction(getContext(), userAction, screenName);
        }
    }

    @Nullable
    protected abstract String getScreenName();
}
