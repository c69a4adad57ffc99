/*
 * Shows a changelog in an AlertDialog. onCreate builds the URL of a bundled HTML asset from the
 * language string resource. onCreateDialog loads that URL into the WebView of the inflated layout
 * and adds an OK button.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.dotahero.builder.R;

import java.util.Locale;

public class ChangelogDialog extends DialogFragment {

    public static final String TAG = ChangelogDialog.class.getSimpleName();
    private String mChangelogUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChangelogUri = String.format(Locale.US, "file:///android_asset/changelog/changelog-%s.html", getString(R.string.lang));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_changelog, null);
        WebView webView = ((WebView) contentView.findViewById(R.id.web_view));
        webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_light));
        webView.loadUrl(mChangelogUri);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_changelog);
        builder.setView(contentView);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
}
