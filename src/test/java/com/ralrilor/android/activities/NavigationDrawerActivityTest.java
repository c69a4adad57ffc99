/*
 * Drives the navigation drawer screen opened on a given page. It checks which fragment each page
 * shows, where each drawer item leads, what the header says and does when logged out, offline or
 * logged in, and when the chat opens. logIn writes the session and user preferences that a login
 * leaves, and goOffline removes the active network. The database helper singleton is closed after
 * every test.
 */
package com.ralrilor.android.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.auth.User;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.fragments.dialogs.UserLevelDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 (drawer: pages, items, header) and 24 (chat entry). */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDb() {
        DatabaseHelper.getInstance(app).close();
    }

    /** A stored session and user, as a login leaves them. */
    public static void logIn(Context c) {
        // Both commits are synchronous, so an activity built right afterwards sees a logged-in
        // user. The user_id and tokens only need to be present.
        c.getSharedPreferences("user_session", 0).edit().putLong("user_id", 7)
                .putString("token", "t").putString("refresh_token", "r").commit();
        c.getSharedPreferences("user", 0).edit().putString("user_name", "Bob").commit();
    }

    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * getStartingIntent carries the page number, and the page's fragment is in place once setup
     * returns.
     */
    private AppCompatActivity open(int page) {
        return Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(app, page)).setup().get();
    }

    /** Taps a drawer item; the page or screen follows once the drawer has closed. */
    private static Intent select(AppCompatActivity a, int itemId) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Opening and closing without animation and then idling runs what the item left for the
        // drawer's close. The result is the activity started, or null when the item only switched
        // the page in place.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String page(AppCompatActivity a) {
        NavigationView menu = a.findViewById(R.id.nav_view);
        // Reports the container fragment's tag, with * appended while the Heroes menu item is
        // checked.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getTag()
                + (menu.getMenu().findItem(R.id.item_heroes).isChecked() ? "*" : "");
    }

    private static View header(AppCompatActivity a) {
        return ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static String headerText(AppCompatActivity a) {
        return ((TextView) header(a).findViewById(R.id.user_name)).getText().toString();
    }

    @Test
    public void pagesAndItems() {
        // AsyncTasks run inline, so the starting screen has finished storing the counter-picker
        // data before the pages open.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PreferenceManager.getDefaultSharedPreferences(app).edit() // a no-advert day: the launch ad is not shown
                .putInt("no_advert_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        Robolectric.buildActivity(StartingScreenActivity.class, new Intent(app, StartingScreenActivity.class)
                .putExtra("is_registration_skipped", true)).setup(); // stores the counter-picker data
        List<String> pages = new ArrayList<>();
        // Each of pages 0 to 5 gets a fresh activity. With no user logged in, page 5 shows the
        // counter-picker fragment here, the same as page 2.
        for (int p = 0; p <= 5; p++) {
            pages.add(page(open(p)));
        }
        assertEquals(Arrays.asList("HeroSelectionPagerFragment*", "BuildsPagerFragment", "CounterPickerFragment",
                "DraftTrainerFragment", "ItemsFragment", "CounterPickerFragment"), pages);

        AppCompatActivity drawer = open(1);
        // Heroes switches the page within the same activity, so nothing is started and the Heroes
        // item becomes checked.
        assertNull(select(drawer, R.id.item_heroes));
        assertEquals("HeroSelectionPagerFragment*", page(drawer));
        // News and Info open a web page whose address, still holding its %s placeholder, comes in
        // the page_url extra.
        assertEquals("http://guides-backend.example/news/%s", select(drawer, R.id.item_news).getStringExtra("page_url"));
        assertEquals("http://guides-backend.example/mobile-info/info-%s.jsp",
                select(drawer, R.id.item_info).getStringExtra("page_url"));
        assertEquals(SettingsActivity.class.getName(), select(drawer, R.id.item_settings).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), select(drawer, R.id.item_about).getComponent().getClassName());
        assertEquals("HeroSelectionPagerFragment*", page(drawer)); // screens of their own leave the page checked
    }

    @Test
    public void loggedOutHeaderAuthorizesOrShowsOfflineAndChatIsRefused() {
        AppCompatActivity drawer = open(5);
        // Opening straight on the chat page while logged out only shows a toast, and nothing is
        // started.
        assertEquals("Sign in to use the chat", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(drawer).getNextStartedActivity());
        assertEquals("Sign in", headerText(drawer));
        header(drawer).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        // Tapping the logged-out header sends the user to login and closes the drawer screen.
        assertTrue(drawer.isFinishing());

        goOffline();
        drawer = open(2);
        assertEquals("No connection", headerText(drawer));
        ImageView photo = header(drawer).findViewById(R.id.image_user_photo);
        // Offline, the header shows the no-wifi icon and takes no taps.
        assertEquals(R.drawable.ic_signal_wifi_off_white_24dp, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertFalse(header(drawer).hasOnClickListeners());
    }

    @Test
    public void loggedInHeaderShowsLevelAndChatOpensWhileOnline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the chat's request ends before the next step
        logIn(app);
        AppCompatActivity drawer = open(0);
        // The header joins the stored user name with the user level, here 0.
        assertEquals("Bob / Level 0", headerText(drawer));
        header(drawer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A header tap while logged in opens the level dialog instead of login.
        assertNotNull(drawer.getSupportFragmentManager().findFragmentByTag(UserLevelDialog.TAG));

        Intent chat = select(drawer, R.id.item_chat);
        // The chat receives the logged-in user as a serializable extra carrying the stored name.
        assertEquals("Bob", ((User) chat.getSerializableExtra("user")).getName());
        // The chat screen built from that intent stays open, so the extra is enough for it to
        // start.
        assertFalse(Robolectric.buildActivity(ChatActivity.class, chat).setup().get().isFinishing());

        goOffline();
        // Once offline, the same item starts nothing and explains why in a toast.
        assertNull(select(drawer, R.id.item_chat));
        assertEquals("The chat needs an internet connection", ShadowToast.getTextOfLatestToast());
    }
}
