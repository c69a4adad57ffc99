package com.ralrilor.android.fragments.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrilor.android.utils.Environment;
import com.dotahero.builder.R;

/**
 * Shown when the video player cannot start. A framework DialogFragment, so it is shown through the
 * framework FragmentManager.
 */
public class PlayerInitErrorDialog extends DialogFragment {

    public PlayerInitErrorDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_player_init_error, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.download)
    void startPlayMarket() {
        // The store page of the YouTube app, whose player this screen needs.
        Environment.startPlayStore(getActivity(), "com.google.android.youtube");
    }

    @OnClick(R.id.close)
    void closeDialog() {
        dismiss();
    }
}
