/*
 * Base for dialog fragments. onCreate passes the host activity's ApplicationComponent to the
 * inject hook, and subclasses override that hook to fill their injected fields, including the
 * shared MediaPlayerManager. createContentView inflates a layout, binds its views to this fragment
 * and returns it inside a full-size ScrollView. It keeps the Unbinder, which onDestroyView later
 * releases. Pause, stop, state saving and destruction each stop and release the media player.
 */
package com.ralrilor.android.fragments.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.utils.MediaPlayerManager;

import javax.inject.Inject;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Stays null unless a subclass's inject override fills it, so every use below is null-checked.
     */
    @Inject
    MediaPlayerManager mMediaPlayerManager;

    protected Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(getBaseActivity().getApplicationComponent());
    }

    void inject(ApplicationComponent applicationComponent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set only by createContentView, so dialogs that bind their views another way
        // skip this.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public View createContentView(int layoutRes) {
        // Inflated with no parent, so the root gets no parent layout params; views are bound on
        // this root before it is wrapped.
        View contentView = LayoutInflater.from(getActivity()).inflate(layoutRes, null);
        mUnbinder = ButterKnife.bind(this, contentView);
        return wrapInScrollView(contentView);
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

    /**
     * Reached from four lifecycle callbacks, so it can run several times during one teardown.
     */
    private void releaseMediaPlayerManager() {
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.completeStopAndRelease();
        }
    }

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    BaseActivity getBaseActivity() {
        return ((BaseActivity) getActivity());
    }

    private View wrapInScrollView(View contentFrame) {
        ScrollView scrollView = new ScrollView(contentFrame.getContext());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        scrollView.setLayoutParams(params);
        scrollView.addView(contentFrame);
        return scrollView;
    }
}
