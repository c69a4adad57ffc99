/*
 * Hosts the app's main pages as fragments behind a side navigation drawer, with a header that
 * shows login state and a remove-ad button. Tapping a drawer item only records the item and closes
 * the drawer. The drawer-closed listener then swaps the page fragment or launches another
 * activity, and logs the choice. The starting page comes from an int extra and is read only on
 * first creation. The header and the chat launch share mUser, which holds stored user data only
 * while the session is valid, and the ad hooks reuse the remove-ad view found while building the
 * header.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralrilor.android.auth.User;
import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.auth.UserStorage;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.BuildsPagerFragment;
import com.ralrilor.android.fragments.CounterPickerFragment;
import com.ralrilor.android.fragments.DraftTrainerFragment;
import com.ralrilor.android.fragments.HeroSelectionPagerFragment;
import com.ralrilor.android.fragments.ItemsFragment;
import com.ralrilor.android.fragments.dialogs.UserLevelDialog;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.KeyboardUtils;
import com.ralrilor.android.utils.NetworkUtils;
import com.ralrilor.android.utils.UnlockerUtils;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;
import com.google.android.gms.ads.AdView;

import javax.inject.Inject;

/**
 * Activity that contains navigation drawer and several actions related to it.
 */
public class NavigationDrawerActivity extends BaseAdActivity {

    /**
     * Extra key for the starting page index, 0 to 5, which checkNavDrawerItemAndShowPage reads.
     */
    private static final String EXTRA_OPEN_SCREEN = "open_screen";

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mDrawerMenu;

    @Inject AdMobInterstitial    mAdMobInterstitial;
    private AdView mAdView;

    /**
     * These injected fields, and mAdMobInterstitial, are assigned when inject passes this activity
     * to the application component.
     */
    @Inject UserSessionStorage mUserSessionStorage;
    @Inject UserStorage        mUserStorage;

    /**
     * Logged-in user shown in the header, or null when the session is invalid; startChatActivity
     * refuses chat while it is null.
     */
    private User mUser;
    /**
     * Drawer item tapped by the user, held until the drawer finishes closing and then cleared.
     */
    private MenuItem mSelectedDrawerItem;

    /**
     * Remove-ad view from the drawer header, looked up once and then shown or hidden by the ad
     * hooks.
     */
    private View mRemoveAdLayout;

    /**
     * openScreen must be 0 to 5, because any other value makes onCreate throw
     * IllegalArgumentException.
     */
    public static Intent getStartingIntent(Context context, int openScreen) {
        Intent intent = new Intent(context, NavigationDrawerActivity.class);
        intent.putExtra(EXTRA_OPEN_SCREEN, openScreen);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        setupNavigationDrawer();

        // On recreation the fragment manager restores the current page, so the start page is only
        // shown on first creation; a missing extra gives 0, the heroes page.
        if (savedInstanceState == null) {
            int openScreen = getIntent().getIntExtra(EXTRA_OPEN_SCREEN, 0);
            checkNavDrawerItemAndShowPage(openScreen);
        }
    }

    @Override
    protected boolean isReplaceFragment() {
        return false;
    }

    /**
     * Returns null because showPage picks the page fragment, rather than the base class using one
     * fixed fragment.
     */
    @Override
    protected BaseFragment getFragmentInstance() {
        return null;
    }

    @Override
    protected String getFragmentTag() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_navigation_drawer;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens the drawer from the start edge instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise the hero selection pager, if it is added
        // under its tag, may consume the press before the default handling runs.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(HeroSelectionPagerFragment.TAG);
            if (currentFragment != null && currentFragment.isAdded()) {
                boolean consumed = ((HeroSelectionPagerFragment) currentFragment).onBackPressed();
                if (consumed) {
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1000 rebuilds the header, so the login state and user data it
        // shows are current.
        if (1000 == requestCode) {
            setupNavigationDrawerHeader();
        }
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    private void setupNavigationDrawer() {
        setupNavigationDrawerHeader();
        // Returning true shows the item as selected. The action itself waits for onDrawerClosed,
        // so it runs only after the drawer has closed.
        mDrawerMenu.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                if (menuItem.isCheckable()) {
                    menuItem.setChecked(true);
                }
                mSelectedDrawerItem = menuItem;
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // A close with no tap, such as a swipe or back press, leaves no selection, so
                // nothing happens.
                if (mSelectedDrawerItem == null) {
                    return;
                }
                // Heroes through items use the same indexes 0 to 4 as showPage. Chat, news, info,
                // settings and about open activities instead. Each choice is logged with
                // "Navigation drawer" as its source.
                switch (mSelectedDrawerItem.getItemId()) {
                    case R.id.item_heroes:
                        showPage(0);
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_HEROES, "Navigation drawer");
                        break;
                    case R.id.item_builds:
                        showPage(1);
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_BUILDS, "Navigation drawer");
                        break;
                    case R.id.item_counter_picker:
                        showPage(2);
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_COUNTER_PICKER, "Navigation drawer");
                        break;
                    case R.id.item_draft_trainer:
                        showPage(3);
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_DRAFT_TRAINER, "Navigation drawer");
                        break;
                    case R.id.item_items:
                        showPage(4);
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_ITEMS, "Navigation drawer");
                        break;
                    case R.id.item_chat:
                        startChatActivity();
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_CHAT, "Navigation drawer");
                        break;
                    case R.id.item_news:
                        startNewsActivity();
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_NEWS, "Navigation drawer");
                        break;
                    case R.id.item_info:
                        startInfoActivity();
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_INFO, "Navigation drawer");
                        break;
                    case R.id.item_settings:
                        startSettingsActivity();
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_SETTINGS, "Navigation drawer");
                        break;
                    case R.id.item_about:
                        startAboutActivity();
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this, UserAction.OPEN_ABOUT, "Navigation drawer");
                        break;
                    default:
                        break;
                }
                // Cleared so that a later close does not repeat the same action.
                mSelectedDrawerItem = null;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard of the focused view whenever the drawer opens.
                KeyboardUtils.hideKeyboard(NavigationDrawerActivity.this, getCurrentFocus());
            }
        });
    }

    /**
     * Runs from onCreate and again after a request-1000 result. mUser is only set while the
     * session is valid, and startChatActivity treats null as not logged in.
     */
    private void setupNavigationDrawerHeader() {
        View headerView = mDrawerMenu.getHeaderView(0);
        ImageView userPhotoView = headerView.findViewById(R.id.image_user_photo);
        ImageView userLevelView = headerView.findViewById(R.id.image_user_level);
        TextView userNameView = headerView.findViewById(R.id.user_name);
        if (mRemoveAdLayout == null) {
            mRemoveAdLayout = headerView.findViewById(R.id.remove_ad_layout);
        }

        // Connectivity is read once here and decides both the header text and the offline icon
        // below.
        final boolean isConnected = NetworkUtils.hasInternetConnection(this);
        final UserSession userSession = mUserSessionStorage.getUserSession();

        if (userSession.isValid()) {
            mUser = mUserStorage.getUser();
            // The level feeds both the level badge and the "name / level" text.
            final int userLevel = mUser.getUserKnowledge().getUserLevel();
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserLevelDialog();
                    mAnalytics.trackUserAction(NavigationDrawerActivity.this,
                                               UserAction.DISPLAY_USER_LEVEL_DIALOG,
                                               "Navigation drawer");
                }
            });
            // The level badge is loaded only when the user has a photo; otherwise just the
            // placeholder avatar is set.
            if (!TextUtils.isEmpty(mUser.getPhoto()) && mUser.getPhoto() != null) {
                ImageLoader.loadUserPhotoImage(this, userPhotoView, mUser.getPhoto());
                ImageLoader.loadUserLevelImage(this, userLevelView, userLevel);
            } else {
                userPhotoView.setImageResource(R.drawable.avatar_placeholder);
            }
            userNameView.setText(mUser.getName() + " / " + getString(R.string.label_level, userLevel));
        } else {
            mUser = null;
            userPhotoView.setImageResource(R.drawable.avatar_placeholder);
            // A user who is not logged in is asked to authorize when online, or told there is no
            // connection when offline.
            userNameView.setText(isConnected ? R.string.nav_drawer_header_authorize
                                             : R.string.nav_drawer_header_no_connection);
            // The level dialog's listener is cleared; when offline and not logged in, none is set.
            headerView.setOnClickListener(null);
            if (isConnected) {
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLoginActivity();
                        mAnalytics.trackUserAction(NavigationDrawerActivity.this,
                                                   UserAction.INIT_LOGIN,
                                                   "Navigation drawer");
                    }
                });
            }
        }

        // This runs after both branches, so when offline the wifi-off icon replaces the
        // placeholder or follows the photo load request.
        if (!isConnected) {
            userPhotoView.setImageResource(R.drawable.ic_signal_wifi_off_white_24dp);
        }
    }

    /**
     * Maps a page index to its drawer item, marks that item checked, then shows the page. Index 5
     * checks the chat item, and any index outside 0 to 5 throws.
     */
    private void checkNavDrawerItemAndShowPage(int position) {
        switch (position) {
            case 0:
                checkNavDrawerItem(R.id.item_heroes);
                break;
            case 1:
                checkNavDrawerItem(R.id.item_builds);
                break;
            case 2:
                checkNavDrawerItem(R.id.item_counter_picker);
                break;
            case 3:
                checkNavDrawerItem(R.id.item_draft_trainer);
                break;
            case 4:
                checkNavDrawerItem(R.id.item_items);
                break;
            case 5:
                checkNavDrawerItem(R.id.item_chat);
                break;
            default:
                throw new IllegalArgumentException("Illegal menu item position: " + position);
        }
        showPage(position);
    }

    private void checkNavDrawerItem(int itemId) {
        // Assumes the id exists in the drawer menu.
        mDrawerMenu.getMenu().findItem(itemId).setChecked(true);
    }

    /**
     * Each page replaces the current fragment under its own tag, and onBackPressed finds the hero
     * pager by that tag.
     */
    private void showPage(int position) {
        switch (position) {
            case 0:
                replaceFragment(HeroSelectionPagerFragment.newInstance(null, false),
                                HeroSelectionPagerFragment.TAG);
                break;
            case 1:
                replaceFragment(new BuildsPagerFragment(), BuildsPagerFragment.TAG);
                break;
            case 2:
                replaceFragment(new CounterPickerFragment(), CounterPickerFragment.TAG);
                break;
            case 3:
                replaceFragment(DraftTrainerFragment.newInstance(null), DraftTrainerFragment.TAG);
                break;
            case 4:
                replaceFragment(new ItemsFragment(), ItemsFragment.TAG);
                break;
            case 5:
                // Index 5 places the counter picker page first and then tries to open chat over
                // it; if chat is refused, the counter picker stays with a toast.
                replaceFragment(new CounterPickerFragment(), CounterPickerFragment.TAG);
                startChatActivity();
                break;
            default:
                throw new IllegalArgumentException("Unknown page position: " + position);
        }
    }

    private void startChatActivity() {
        // Login is checked before connectivity, so a guest who is offline sees the not-authorized
        // toast.
        if (mUser == null) {
            Toast.makeText(this, R.string.toast_chat_not_authorized, Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils.hasInternetConnection(this)) {
            Toast.makeText(this, R.string.toast_chat_no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(ChatActivity.getStartingIntent(this, mUser));
        }
    }

    private void startNewsActivity() {
        // Passes a URL pattern with one %s placeholder to WebViewActivity.
        startActivity(WebViewActivity.getStartingIntent(this,
                                                        "http://guides-backend.example/news/%s"));
    }

    private void startInfoActivity() {
        startActivity(WebViewActivity.getStartingIntent(this, "http://guides-backend.example/mobile-info/info-%s.jsp"));
    }

    private void startSettingsActivity() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void startAboutActivity() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private void startLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishes this activity, so it is not left behind the login screen.
        finish();
    }

    private void showUserLevelDialog() {
        // Skips the dialog when one with this tag is already shown, so repeated header taps don't
        // stack dialogs. The user is read again from storage, not from mUser.
        if (!isDialogShown(UserLevelDialog.TAG)) {
            UserLevelDialog.newInstance(mUserStorage.getUser().getUserKnowledge())
                           .show(getSupportFragmentManager(), UserLevelDialog.TAG);
        }
    }

    /**
     * Uses mRemoveAdLayout, so it relies on setupNavigationDrawerHeader having run from onCreate.
     */
    @Override
    protected void handleAdvert() {
        // Hide the remove-ad button before the base class handles ads.
        mRemoveAdLayout.setVisibility(View.GONE);
        super.handleAdvert();
    }

    @Override
    protected void initAllAdvert() {
        // Order: show the remove-ad button, let the base class set up ads, then make sure an
        // interstitial is loading.
        setupRemoveAdLayout();
        super.initAllAdvert();
        initAdInterstitial();
    }

    private void setupRemoveAdLayout() {
        mRemoveAdLayout.setVisibility(View.VISIBLE);
        mRemoveAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnlockerUtils.openUnlocker(NavigationDrawerActivity.this);
            }
        });
    }

    private void initAdInterstitial() {
        // Requests an interstitial only when none is loaded, so repeated setup doesn't start extra
        // loads.
        if (!mAdMobInterstitial.isLoaded()) {
            mAdMobInterstitial.requestNewInterstitial();
        }
    }
}
