/*
 * Clicks the preference entries of AboutActivity one after another through
 * SettingsActivityTest.click and checks what each click does. The changelog dialog loads a bundled
 * asset page, and the game version entry opens its patch notes. The rate entry fires an
 * ACTION_VIEW store intent through the application. The email entry builds an ACTION_SENDTO with a
 * recipient, a subject and a body footer, and the legal disclaimer shows rendered text.
 */
package com.ralrilor.android.activities;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.fragments.dialogs.ChangelogDialog;
import com.ralrilor.android.fragments.dialogs.LegalDisclaimerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void eachEntryDoesItsAction() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.nav_drawer_about), about.getSupportActionBar().getTitle().toString());

        SettingsActivityTest.click(about, "changelog");
        // The dialogs are framework DialogFragments, so they are found in getFragmentManager
        // rather than in the support manager.
        DialogFragment changelog = (DialogFragment) about.getFragmentManager().findFragmentByTag(ChangelogDialog.TAG);
        String page = shadowOf((WebView) changelog.getDialog().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/changelog/changelog-en.html", page);
        // Opening the asset proves that the page the WebView was pointed at is really packaged,
        // because open throws if the file is missing; close releases the stream.
        about.getAssets().open("changelog/changelog-en.html").close();

        assertEquals("7.19", about.findPreference("game_version").getSummary());
        SettingsActivityTest.click(about, "game_version");
        assertEquals("http://www.dota2.com/news/updates/42446/", shadowOf(about).getNextStartedActivity().getDataString());

        SettingsActivityTest.click(about, "rate_app");
        // The store intent is started from the application context, so it is read from the
        // application's shadow and not from the activity's.
        Intent store = shadowOf(about.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dotahero.builder", store.getDataString());

        SettingsActivityTest.click(about, "email_developer");
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"developer@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(about.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body starts with two blank lines for the user's own text, followed by a separator
        // line and the app version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("\n\n----------\nApp version: "));

        SettingsActivityTest.click(about, "legal_disclaimer");
        Dialog legal = ((DialogFragment) about.getFragmentManager()
                .findFragmentByTag(LegalDisclaimerDialog.TAG)).getDialog();
        // android.R.id.message is the text view of the platform alert layout; the check requires
        // the HTML to have been rendered rather than shown with its tags.
        String text = ((TextView) legal.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.startsWith("Legal disclaimer") && !text.contains("<p>"));
    }
}
