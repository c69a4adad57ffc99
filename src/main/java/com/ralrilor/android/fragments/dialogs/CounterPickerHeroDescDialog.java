/*
 * Shows one hero's counter-picker details in a dialog and lets the user change the draft from it.
 * setParams stores the hero, the team map, the linked dialogs and the draft flags, and copies the
 * hero and team map into the arguments bundle. onViewCreated binds the views, reads those two
 * values back, finds the DraftFragment by tag and chooses which add or remove buttons to show.
 * Button clicks call into the DraftFragment, close the chain of open dialogs and record analytics.
 * A three-page pager of relation fragments, coloured tabs, ability icons and a build link fill the
 * rest, and the hero's greeting plays when the dialog opens.
 */
package com.ralrilor.android.fragments.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.activities.HeroBuildViewActivity;
import com.ralrilor.android.controllers.AbilityController;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.CounterPickerRelationFragment;
import com.ralrilor.android.fragments.DraftFragment;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.ZoomOutPageTransformer;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.HashMap;

import javax.inject.Inject;

public class CounterPickerHeroDescDialog extends BaseDialog {

    /**
     * Another description dialog, passed in through setParams, that closeAllDialogs closes before
     * this one.
     */
    private CounterPickerHeroDescDialog mDescDialog;
    /**
     * Found by tag in loadFields; it is null when the activity holds no DraftFragment under that
     * tag, and the close button checks for this case.
     */
    private DraftFragment mDraftFragment;
    /**
     * Hero picks keyed by player slot; isTeamHasFreeSlot reads keys 1–5 for the radiant team and
     * 6–10 for the other team.
     */
    private HashMap<Integer, HeroCp> mTeamPick;

    /**
     * Kept so that repeated clicks show the same already-picked toast.
     */
    private transient Toast mToast;
    private transient CounterPickerHeroPickDialog mHeroPickFragment;
    private HeroCp mHeroCp;
    private boolean mIsDraftStarted;
    private boolean mIsHeroPicked;
    private boolean mIsTrainerStarted;

    /**
     * Host activity, set in onAttach and cleared in onDetach; analytics and the advert check go
     * through it.
     */
    private BaseActivity mBaseActivity;

    /**
     * Pager page shown first, from 0 to 2; it must be set before the view is created to take
     * effect.
     */
    private int mTabKind = 0;

    /**
     * Position of the first page requested in the current batch of three getItem calls, or -1 when
     * a new batch starts; tabPositionCounter counts the calls in that batch.
     */
    private int tabPositionNumber = -1;
    private int tabPositionCounter = 0;

    @Inject
    HeroController mHeroController;
    
    @Inject
    HeroBuildController mHeroBuildController;
    
    @Inject
    AdMobInterstitial mAdMobInterstitial;

    @BindView(R.id.tabs) TabLayout mTabs;
    @BindView(R.id.view_pager) ViewPager mPager;
    @BindView(R.id.hero_avatar) ImageView mHeroAvatar;
    @BindView(R.id.hero_name) TextView mHeroName;
    @BindView(R.id.add_radiant) ImageView mAddRadiantButton;
    @BindView(R.id.add_dire) ImageView mAddDireButton;
    @BindView(R.id.add_radiant_small) ImageView mAddRadiantSmallButton;
    @BindView(R.id.add_dire_small) ImageView mAddDireSmallButton;
    @BindView(R.id.remove_hero) ImageView mRemoveButton;
    @BindView(R.id.close) Button mCloseButton;
    @BindView(R.id.buildota_forward) ImageButton mBuilDotaForwardButton;
    @BindView(R.id.hero_skills_container) LinearLayout mHeroSkillsContainer;
    @BindView(R.id.hero_talents) ImageView mHeroTalents;

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseActivity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBaseActivity = null;
    }

    /** Extra argument(s) **/
    public void setTabKind(final int tabKind) {
        mTabKind = tabKind;
    }

    /**
     * Must run before the dialog is added, because onViewCreated reads the hero and the team map
     * from the arguments written here. The flags and dialog references live only in fields.
     */
    @SuppressLint("ShowToast")
    public void setParams(HeroCp heroCp,
                          CounterPickerHeroPickDialog pickDialog,
                          CounterPickerHeroDescDialog descDialog,
                          HashMap<Integer, HeroCp> teamPick,
                          boolean isDraftStarted, boolean isTrainerStarted, boolean isHeroPicked) {
        mIsDraftStarted = isDraftStarted;
        mIsTrainerStarted = isTrainerStarted;
        mHeroCp = heroCp;
        mHeroPickFragment = pickDialog;
        mIsHeroPicked = isHeroPicked;
        mDescDialog = descDialog;
        mTeamPick = teamPick;
        // With no pick dialog, the toast is created on the first click that needs it.
        if (pickDialog != null) {
            mToast = Toast.makeText(pickDialog.getActivity(), pickDialog.getResources().getString(R.string.already_picked), Toast.LENGTH_LONG);
        }
        saveFields();
    }

    /** Save fields in bundle **/
    private void saveFields() {
        // A fresh bundle replaces any earlier arguments and holds just the hero and the team map,
        // stored as Serializable values.
        Bundle args = new Bundle();
        args.putSerializable("mHeroCp", mHeroCp);
        args.putSerializable("mTeamPick", mTeamPick);
        setArguments(args);
    }

    /** Load fields from bundle **/
    private void loadFields() {
        Bundle args = this.getArguments();
        // Unchecked cast; the map comes back as whatever saveFields stored under this key.
        mHeroCp = (HeroCp) args.getSerializable("mHeroCp");
        mTeamPick = (HashMap<Integer, HeroCp>) args.getSerializable("mTeamPick");
        mDraftFragment = (DraftFragment) getActivity().getSupportFragmentManager().findFragmentByTag(DraftFragment.TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /** Close dialogs before if was open **/
    public void closeAllDialogs() {
        if (mDescDialog != null) {
            mDescDialog.closeAllDialogs();
        }
        // getDialog returns null when no Dialog exists yet, and dismiss is skipped in that case.
        if (getDialog() != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the window gets content, and
        // DialogFragment adds that content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_hero_counter_desc, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any step below touches them.
        ButterKnife.bind(this, view);
        loadFields();

        ImageLoader.loadHeroCpAvatar(getContext(), mHeroAvatar, mHeroCp.getAlias(), mHeroCp.isCustom());
        // The displayed name comes from HeroController by alias, not from the HeroCp itself.
        mHeroName.setText(mHeroController.getHeroByAlias(mHeroCp.getAlias()).name);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDraftFragment != null) {
                    mDraftFragment.handleHeroActivation();
                }
                CounterPickerHeroDescDialog.this.closeAllDialogs();
            }
        });

        // Three cases: a picked hero gets the remove button; an unpicked hero in a started draft
        // gets add buttons; otherwise neither appears.
        if (mIsHeroPicked) {
            mRemoveButton.setVisibility(View.VISIBLE);
            view.findViewById(R.id.text_remove_hero).setVisibility(View.VISIBLE);
            mRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CounterPickerHeroDescDialog.this.dismiss();
                    mDraftFragment.removeHeroFromTeam();
                    trackUserAction(UserAction.REMOVE_HERO_FROM_TEAM, "Counter picker draft");
                }
            });
        } else if (mIsDraftStarted && !mTeamPick.values().contains(mHeroCp)) {
            // The selected index decides which side gets a small button. Null shows both large
            // buttons, and an index above 5 (a 6–10 slot) makes the radiant button small. Any
            // other index makes the dire button small, so index 7 shows mAddRadiantSmallButton and
            // mAddDireButton.
            Integer selectedPlayerIndex = mDraftFragment.getSelectedPlayerIndex();
            if (selectedPlayerIndex == null) {
                setupHeroSelectionButton(mAddRadiantButton, true);
                setupHeroSelectionButton(mAddDireButton, false);
            } else if (selectedPlayerIndex > 5) {
                setupHeroSelectionButton(mAddRadiantSmallButton, true);
                setupHeroSelectionButton(mAddDireButton, false);
            } else {
                setupHeroSelectionButton(mAddRadiantButton, true);
                setupHeroSelectionButton(mAddDireSmallButton, false);
            }
        }

        setupViewPager();
        setupTabs();
        setupAbilitiesButton();
        setupBuildForward();

        // mMediaPlayerManager was filled by the inject override during onCreate.
        mMediaPlayerManager.playHeroGreetingSound(mHeroCp.getAlias());
    }

    private void setupHeroSelectionButton(ImageView button, boolean isRadiant) {
        // With a full team, the button keeps its layout visibility and gets no listener.
        if (isTeamHasFreeSlot(isRadiant)) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(getAddHeroToTeamListener(isRadiant));
        }
    }

    private View.OnClickListener getAddHeroToTeamListener(final boolean isRadiant) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at click time because the team can change after the buttons were
                // set up.
                if (mTeamPick != null && mTeamPick.values().contains(mHeroCp)) {
                    if (mToast == null) {
                        mToast = Toast.makeText(getActivity(), R.string.already_picked, Toast.LENGTH_LONG);
                    }
                    mToast.show();
                } else {
                    // The pick dialog and the chain of description dialogs close before the hero
                    // is added to the draft.
                    if (mHeroPickFragment != null) {
                        mHeroPickFragment.dismiss();
                    }
                    CounterPickerHeroDescDialog.this.closeAllDialogs();
                    mDraftFragment.addHeroToConcreteTeam(mHeroCp, isRadiant);
                    trackUserAction(UserAction.ADD_HERO_TO_TEAM, "Counter picker draft");
                    // The interstitial is skipped when Preferences marks today as advert-free.
                    if (!Preferences.isNoAdvertToday(mBaseActivity)) {
                        mAdMobInterstitial.show(false);
                    }
                }
            }
        };
    }

    private void setupBuildForward() {
        mBuilDotaForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecommendedHeroBuild(view);
                trackUserAction(UserAction.OPEN_RECOMMENDED_BUILD, "Counter picker draft");
            }
        });
    }

    private void openRecommendedHeroBuild(View view) {
        Intent intent = new Intent(getActivity(), HeroBuildViewActivity.class);
        // The recommended build for this alias is passed as the "heroBuild" extra.
        intent.putExtra("heroBuild", mHeroBuildController.getRecommendedHeroBuild(mHeroCp.getAlias()));
        ContextCompat.startActivity(getActivity(), intent, null);
    }

    private void setupViewPager() {
        // The child fragment manager ties the page fragments to this dialog rather than to the
        // activity.
        FragmentManager manager = getChildFragmentManager();
        mPager.setAdapter(new ScreenSlidePagerAdapter(manager));
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // ViewPager clamps the index into 0–2, so out-of-range values open the first or last page.
        mPager.setCurrentItem(mTabKind);
    }

    private void setupTabs() {
        // A TabLayout that is already laid out is connected at once; otherwise the connection and
        // the colour listener are added on its first layout change.
        if (ViewCompat.isLaidOut(mTabs)) {
            mTabs.setupWithViewPager(mPager);
        } else {
            mTabs.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mTabs.setupWithViewPager(mPager);
                    mTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager) {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            super.onTabSelected(tab);
                            setTabColor(tab.getPosition());
                        }
                    });
                    // Removing itself makes this a one-shot listener, so later layouts add no
                    // further tab listeners.
                    mTabs.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    private void setTabColor(int position) {
        // Page 2 gets yellow, page 1 green and any other position red, matching the counter,
        // friend and enemies titles in getPageTitle.
        switch (position) {
            case 2:
                mTabs.setSelectedTabIndicatorColor(Color.YELLOW);
                break;
            case 1:
                mTabs.setSelectedTabIndicatorColor(Color.GREEN);
                break;
            default:
                mTabs.setSelectedTabIndicatorColor(Color.RED);
        }
    }

    /** Set abilities to LinearLayout **/
    @SuppressWarnings("deprecation")
    private void setupAbilitiesButton() {
        // animations for abilities images
        Animation slideRight = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_right_main_hero);
        Animation slideLeft = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_left_main_hero);
        ImageLoader.loadHeropediaRoundedIcon(getContext(), mHeroTalents, R.drawable.talent_tree_icon);
        // Tapping the talent icon opens this hero's talent tooltip through the host activity.
        mHeroTalents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaseActivity.showTalentTreeTooltipDialog(mHeroCp.getAlias(), null);
            }
        });

        // Set abilities
        AbilityController abilityController = new AbilityController();
        // AbilityController fills mHeroSkillsContainer with the hero's abilities.
        abilityController.setupAbilities(mHeroCp.getAlias(), mHeroSkillsContainer, getBaseActivity(), mHeroController);
    }

    /** Check if team has free slots **/
    public boolean isTeamHasFreeSlot(boolean isRadiant) {
        // For example, isRadiant false checks keys 6 through 10 and returns true at the first one
        // with no entry or a null value.
        int playerIndex = isRadiant ? 1 : 6;
        for (int playerIndexCounter = playerIndex; playerIndexCounter < (playerIndex + 5); ++playerIndexCounter) {
            if (mTeamPick.get(playerIndexCounter) == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base onPause already releases the player; this override also dismisses the dialog,
        // so a pause closes it.
        mMediaPlayerManager.completeStopAndRelease();
        dismiss();
    }

    public void onHeroCpUpdate() {
        // Reloads the avatar with the custom flag forced to true, whereas onViewCreated passes
        // mHeroCp.isCustom().
        ImageLoader.loadHeroCpAvatar(getContext(), mHeroAvatar, mHeroCp.getAlias(), true);
    }

    private void trackUserAction(UserAction userAction, String targetName) {
        // No event is sent when the activity has no analytics object.
        if (mBaseActivity.mAnalytics != null) {
            mBaseActivity.mAnalytics.trackUserAction(mBaseActivity, userAction, targetName);
        }
    }

    /**
     * Three pages, each a CounterPickerRelationFragment that holds references back to this dialog
     * and to the pick dialog.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every third call sets the tab colour from the first position seen in that batch. For
            // calls for 1, 0 and 2, tabPositionNumber becomes 1 and the third call brings the
            // counter to 3. setTabColor(1) then turns the indicator green, and both values reset.
            if (tabPositionNumber == -1) {
                tabPositionNumber = position;
            }

            tabPositionCounter++;
            if (tabPositionCounter == 3) {
                setTabColor(tabPositionNumber);
                tabPositionCounter = 0;
                tabPositionNumber = -1;
            }

            // Every page gets the same hero, team map and draft flags, and differs only by its
            // position.
            CounterPickerRelationFragment relationFragment =
                    CounterPickerRelationFragment.newInstance(
                            mHeroCp,
                            mTeamPick,
                            position,
                            mIsDraftStarted,
                            mIsTrainerStarted
                    );
            relationFragment.setHeroDescFragment(CounterPickerHeroDescDialog.this);
            relationFragment.setHeroPickFragment(mHeroPickFragment);
            return relationFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 2:
                    return getResources().getString(R.string.counter);
                case 1:
                    return getResources().getString(R.string.friend);
                default:
                    return getResources().getString(R.string.enemies);
            }
        }
    }
}
