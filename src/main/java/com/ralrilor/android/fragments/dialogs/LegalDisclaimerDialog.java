/*
 * Shows a modal alert with the legal disclaimer: the text is read from a raw resource and rendered
 * as HTML markup, and the only button is an OK that closes the dialog.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.ralrilor.android.utils.IOUtils;
import com.dotahero.builder.R;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class LegalDisclaimerDialog extends DialogFragment {

    public static final String TAG = LegalDisclaimerDialog.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.pref_title_legal_disclaimer);
        builder.setMessage(Html.fromHtml(getLegalDisclaimerText()));
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    /**
     * Reads the whole raw resource into one string. A read failure is logged and rethrown
     * unchecked, so creating the dialog fails instead of showing an empty disclaimer. The stream
     * is declared outside the try so the finally block can hand it to closeSilently on every path.
     */
    private String getLegalDisclaimerText() {
        InputStream is = null;
        try {
            is = getResources().openRawResource(R.raw.legal_disclaimer);
            return IOUtils.toString(is);
        } catch (IOException e) {
            Timber.e(e, "Cannot read legal disclaimer text");
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeSilently(is);
        }
    }
}
