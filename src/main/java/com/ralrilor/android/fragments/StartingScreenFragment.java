/*
 * Landing screen that either sends the user straight on to a NavigationDrawerActivity section or
 * offers buttons for each section, a login/level label and a grid of recently visited heroes. On
 * view creation it first decides whether a splash overlay must stay up until counter-picker data
 * has been stored. It may then jump to another screen chosen by a widget argument or the saved
 * starting-screen preference, and only then wires the buttons. A local broadcast receiver hides
 * the splash and records completion. onResume rebuilds the recent-heroes list and refreshes the
 * login label, so both reflect changes made in other screens.
 */
package com.ralrilor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.android.activities.AboutActivity;
import com.ralrilor.android.activities.AddBuildActivity;
import com.ralrilor.android.activities.DraftActivity;
import com.ralrilor.android.activities.LoginActivity;
import com.ralrilor.android.activities.NavigationDrawerActivity;
import com.ralrilor.android.activities.SettingsActivity;
import com.ralrilor.android.adapters.LastVisitedHeroAdapter;
import com.ralrilor.android.auth.User;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.auth.UserStorage;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.dialogs.UserLevelDialog;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.LastActions;
import com.ralrilor.android.utils.NetworkUtils;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StartingScreenFragment extends BaseFragment {

    public static final String TAG = StartingScreenFragment.class.getSimpleName();

    /**
     * Argument key for the screen a widget asked to open; a null value means a normal launch.
     */
    private static final String EXTRA_WIDGET_ACTION_OPEN_SCREEN = "widget_action_open_screen";

    TextView mUserLogin;

    ImageView mUserLevel;

    View mOpenHeroes;

    View mOpenBuilds;

    View mOpenCounterPicker;

    View mNewFeature;

    FrameLayout mSplashScreen;

    RecyclerView mRecyclerView;

    ImageView mAbout;

    ImageView mSettings;

    @Inject
    LocalBroadcastManager mLocalBroadcastManager;

    @Inject
    HeroController mHeroController;

    @Inject
    UserSessionStorage mUserSessionStorage;

    @Inject
    UserStorage mUserStorage;

    /**
     * Runs when the counter-picker data finishes storing: it records the flag so later launches
     * skip the splash, then hides the splash, which also unregisters this receiver.
     */
    private final BroadcastReceiver mHeroCpDataStoredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Preferences.setCounterPickerDataDbStoringDone(true);
            hideSplashScreenView();
        }
    };

    /**
     * widgetActionOpenScreen may be null; moveForwardOnEnter then falls back to the saved
     * starting-screen preference.
     */
    public static StartingScreenFragment newInstance(String widgetActionOpenScreen) {
        Bundle args = new Bundle();
        args.putString(EXTRA_WIDGET_ACTION_OPEN_SCREEN, widgetActionOpenScreen);

        StartingScreenFragment instance = new StartingScreenFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_starting_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before handleIsHeroCpDataStored reads the flag means a completion broadcast
        // sent right after that read is not missed; if the flag already says done, the receiver is
        // removed again at once.
        registerHeroCpDataStoredReceiver();
        handleIsHeroCpDataStored();
        // Runs before the buttons are wired; the next activity is only requested, so this fragment
        // still finishes setting up its own view.
        moveForwardOnEnter();
        setupUserLoginButton();

        mAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
                trackUserAction(UserAction.OPEN_ABOUT, getScreenName());
            }
        });

        mSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
                trackUserAction(UserAction.OPEN_SETTINGS, getScreenName());
            }
        });

        mOpenBuilds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveForwardToNextScreen(1);
                trackUserAction(UserAction.OPEN_BUILDS, getScreenName());
            }
        });

        mOpenCounterPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveForwardToNextScreen(2);
                trackUserAction(UserAction.OPEN_COUNTER_PICKER, getScreenName());
            }
        });

        mOpenHeroes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveForwardToNextScreen(0);
                trackUserAction(UserAction.OPEN_HEROES, getScreenName());
            }
        });

        mNewFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveForwardToNextScreen(5);
                trackUserAction(UserAction.OPEN_CHAT, getScreenName());
            }
        });

        setupRecyclerView();
    }

    @Override
    protected String getScreenName() {
        return "Starting";
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter on each resume picks up heroes visited while another screen was in front;
        // the layout manager from setupRecyclerView stays in place.
        mRecyclerView.setAdapter(new LastVisitedHeroAdapter(getBaseActivity(), getLastVisitedHeroes()));
        // Re-checked here so that returning from LoginActivity shows the signed-in name and level.
        setupUserLoginButton();
    }

    /**
     * A widget argument wins over the preference. For example, "Builds" logs WIDGET_BUILDS and
     * opens section 1, while "Counter picker draft" and "Hero selection" start DraftActivity and
     * AddBuildActivity directly instead of a drawer section. An unrecognised widget string does
     * nothing and does not fall back to the preference.
     */
    private void moveForwardOnEnter() {
        String widgetActionOpenScreen = getArguments().getString(EXTRA_WIDGET_ACTION_OPEN_SCREEN);
        if (widgetActionOpenScreen != null) {
            if (widgetActionOpenScreen.equals("Builds")) {
                trackUserAction(UserAction.WIDGET_BUILDS, "Widget");
                moveForwardToNextScreen(1);
            } else if (widgetActionOpenScreen.equals("Counter picker draft")) {
                trackUserAction(UserAction.WIDGET_DRAFT, "Widget");
                getActivity().startActivity(new Intent(getContext(), DraftActivity.class));
            } else if (widgetActionOpenScreen.equals("Hero selection")) {
                trackUserAction(UserAction.WIDGET_HEROBUILD_CREATION, "Widget");
                getActivity().startActivity(new Intent(getContext(), AddBuildActivity.class));
            } else if (widgetActionOpenScreen.equals("Heropedia")) {
                trackUserAction(UserAction.WIDGET_HEROES, "Widget");
                moveForwardToNextScreen(0);
            }
        } else {
            // equals is called on the resource string, so a null preference matches nothing and
            // the user stays on this screen; a value equal to none of the four strings behaves the
            // same.
            final String selectedStartingScreen = Preferences.getStartingScreen();
            if (getString(R.string.starting_screen_heroes).equals(selectedStartingScreen)) {
                moveForwardToNextScreen(0);
            } else if (getString(R.string.starting_screen_builds).equals(selectedStartingScreen)) {
                moveForwardToNextScreen(1);
            } else if (getString(R.string.starting_screen_counter_picker).equals(selectedStartingScreen)) {
                moveForwardToNextScreen(2);
            } else if (getString(R.string.starting_screen_draft_trainer).equals(selectedStartingScreen)) {
                moveForwardToNextScreen(3);
            }
        }
    }

    private void registerHeroCpDataStoredReceiver() {
        final IntentFilter intentFilterForHeroCpDataStored = new IntentFilter();
        intentFilterForHeroCpDataStored.addAction("com.dotahero.builder.ACTION_HERO_CP_DATA_STORED");
        mLocalBroadcastManager.registerReceiver(mHeroCpDataStoredReceiver, intentFilterForHeroCpDataStored);
    }

    /**
     * While storing is unfinished the receiver stays registered to hide the splash later;
     * otherwise no broadcast is awaited and it is unregistered right away.
     */
    private void handleIsHeroCpDataStored() {
        if (Preferences.isCounterPickerDataDbStoringNotDone()) {
            showSplashScreenView();
        } else {
            mLocalBroadcastManager.unregisterReceiver(mHeroCpDataStoredReceiver);
        }
    }

    private void showSplashScreenView() {
        if (mSplashScreen != null) {
            mSplashScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the receiver; GONE takes the overlay out of layout, not just out of sight.
     */
    private void hideSplashScreenView() {
        if (mSplashScreen != null) {
            mSplashScreen.setVisibility(View.GONE);
            mLocalBroadcastManager.unregisterReceiver(mHeroCpDataStoredReceiver);
        }
    }

    /**
     * Shows one of three states: signed in (name and level text, tap opens the level dialog),
     * signed out and online (authorize text, tap opens LoginActivity), or offline (no-connection
     * text, no tap action). For example, a signed-in user at level 3 sees their name, " / ", then
     * label_level formatted with 3, and the level image for 3.
     */
    private void setupUserLoginButton() {
        final boolean isAuthed = mUserSessionStorage.getUserSession().isValid();
        if (isAuthed) {
            final User user = mUserStorage.getUser();
            final int userLevel = user.getUserKnowledge().getUserLevel();
            mUserLogin.setText(user.getName() + " / " + getString(R.string.label_level, userLevel));
            mUserLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserLevelDialog();
                    trackUserAction(UserAction.DISPLAY_USER_LEVEL_DIALOG, getScreenName());
                }
            });
            ImageLoader.loadUserLevelImage(getContext(), mUserLevel, userLevel);

        } else {
            // The level dialog's listener is cleared. Offline, the text tells the user there is no
            // connection, and no click listener is attached.
            mUserLogin.setOnClickListener(null);
            boolean isConnected = NetworkUtils.hasInternetConnection(getContext());
            mUserLogin.setText(isConnected ?
                    R.string.nav_drawer_header_authorize : R.string.nav_drawer_header_no_connection);
            if (isConnected) {
                mUserLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        trackUserAction(UserAction.INIT_LOGIN, getScreenName());
                    }
                });
            }
        }
    }

    private void showUserLevelDialog() {
        // Checking the tag first keeps repeated taps from stacking several level dialogs.
        if (!isDialogShown(UserLevelDialog.TAG)) {
            UserLevelDialog.newInstance(mUserStorage.getUser().getUserKnowledge())
                    .show(getActivity().getSupportFragmentManager(), UserLevelDialog.TAG);
        }
    }

    /**
     * Screen ids passed to NavigationDrawerActivity in this class are 0 for heroes, 1 for builds,
     * 2 for counter picker, 3 for draft trainer and 5 for the new-feature button.
     */
    private void moveForwardToNextScreen(int screenId) {
        getActivity().startActivity(NavigationDrawerActivity.getStartingIntent(getContext(), screenId));
    }

    private void setupRecyclerView() {
        // The column count comes from resources, so it can differ with resource qualifiers such as
        // screen size; the adapter itself is set in onResume.
        final int numColumns = getResources().getInteger(R.integer.grid_hero_num_columns);
        final RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), numColumns);
        mRecyclerView.setLayoutManager(lm);
        // Fixed size lets RecyclerView skip laying itself out again when the adapter's items
        // change.
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Keeps the order in which LastActions returns aliases, and adds whatever getHeroByAlias
     * returns for each alias without filtering.
     */
    private List<Hero> getLastVisitedHeroes() {
        final List<Hero> lastVisitedHeroes = new ArrayList<>();
        for (String heroAlias : LastActions.getLastVisitedHeroAliases(getContext())) {
            lastVisitedHeroes.add(mHeroController.getHeroByAlias(heroAlias));
        }
        return lastVisitedHeroes;
    }
}
