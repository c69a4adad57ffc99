/*
 * Runs a two-team hero draft screen. Ten numbered slots, 1–5 for the radiant side and 6–10 for the
 * other, are filled through pick dialogs or the quick-selection pager and kept in mTeamPick, which
 * outlives the view. Every change to the picks goes through addHeroToTeam or removeHeroFromTeam.
 * These redraw the slot portrait, refill the four suggestion rows from the heroes' friend, enemy
 * and victim lists, and recompute the team statistics. Selecting a filled slot marks it active
 * with an animated border and overlays relation icons on other slots, and the border's visibility
 * is itself the record of which slot is active. A toggle swaps the suggestion rows for a
 * per-attribute pager, and the back key closes that pager first.
 */
package com.ralrilor.android.fragments;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroPickDialog;
import com.ralrilor.android.model.Attribute;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroTextTuple;
import com.ralrilor.android.model.TeamCompareResult;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.MediaPlayerManager;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.TeamStatisticsUtils;
import com.ralrilor.android.utils.ZoomOutPageTransformer;
import com.ralrilor.android.utils.analytics.UserAction;
import com.ralrilor.android.views.HeroCounterFrameLayout;
import com.dotahero.builder.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import timber.log.Timber;

public class DraftFragment extends BaseFragment {

    public static final String TAG = DraftFragment.class.getSimpleName();

    /**
     * Page order for the quick-selection pager: position 0 is strength, 1 agility, 2 intelligence.
     */
    private static final Attribute[] ATTRIBUTES = {Attribute.STRENGTH, Attribute.AGILITY, Attribute.INTELLIGENCE};

    /**
     * Index 0 is a placeholder so the array can be indexed by slot number 1–10 directly; slot 3
     * maps to R.id.player3.
     */
    private static final int[] PLAYER_IDS = new int[]{0, R.id.player1, R.id.player2, R.id.player3,
            R.id.player4, R.id.player5, R.id.player6, R.id.player7, R.id.player8, R.id.player9, R.id.player10};

    /**
     * Parallel to PLAYER_IDS: the same slot number picks the animated border drawn around that
     * slot.
     */
    private static final int[] PLAYER_ACTIVE_BORDER_IDS = new int[]{0, R.id.player1_active_border, R.id.player2_active_border, R.id.player3_active_border,
            R.id.player4_active_border, R.id.player5_active_border, R.id.player6_active_border, R.id.player7_active_border,
            R.id.player8_active_border, R.id.player9_active_border, R.id.player10_active_border};

    /**
     * Slot number 1–10 that the next add, remove or activation acts on, or null when none is
     * selected; removeHeroFromTeam and showHeroCounterDescDialog reset it to null.
     */
    private Integer mSelectedPlayerIndex;

    @BindView(R.id.counter_yourTeamCounters)
    TextView mYourPickCounters;

    @BindView(R.id.counter_enemyTeamCounters)
    TextView mEnemyPickCounters;

    @BindView(R.id.counter_yourTeamCombos)
    TextView mYourPickCombos;

    @BindView(R.id.counter_enemyTeamCombos)
    TextView mEnemyPickCombos;

    @BindView(R.id.counter_yourTeamWR)
    TextView mYourTeamWinrate;

    @BindView(R.id.counter_enemyTeamWR)
    TextView mEnemyTeamWinrate;

    @BindView(R.id.tabs)
    TabLayout mTabs;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.quick_selection_container)
    View mQuickSelectionContainer;

    @BindView(R.id.extra_rows_container)
    View mExtraRowsContainer;

    @BindView(R.id.draft_quick_selection)
    View mDraftQuickSelection;

    @Inject
    HeroCpController mHeroCpController;

    @Inject
    MediaPlayerManager mMediaPlayerManager;

    @Inject
    AdMobInterstitial mAdMobInterstitial;

    /**
     * Loaded once in onCreate and handed to every pick dialog.
     */
    private List<HeroCp> mAllHeroes;

    /**
     * Slot number to picked hero, with no key for empty slots. Being a field rather than view
     * state, it survives the view being destroyed while DraftTrainerFragment is on top, and
     * setupTeams redraws it.
     */
    private HashMap<Integer, HeroCp> mTeamPick = new HashMap<>();

    /**
     * True while the quick-selection pager replaces the suggestion rows; only the toggle button
     * and the back key change it.
     */
    private boolean isQuickSelectionActive;

    /**
     * Alias passed to newInstance; handleEnterFromHeropedia consumes and clears it so it is
     * applied to one view only.
     */
    private String mInitHeroAlias;

    /**
     * The alias travels in the arguments bundle under "heroAlias" so onCreate can read it back
     * after the system recreates the fragment.
     */
    public static DraftFragment newInstance(String initHeroAlias) {
        DraftFragment fragment = new DraftFragment();
        Bundle args = new Bundle();
        args.putString("heroAlias", initHeroAlias);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaPlayerManager.playNavigationSound("start_draft_enter");
        mAllHeroes = mHeroCpController.getAllHeroCps();
        if (getArguments() != null) {
            mInitHeroAlias = getArguments().getString("heroAlias");
        }
        // The interstitial is shown only when the preference says adverts are not suppressed for
        // today; openTeamRelations applies the same check.
        if (!Preferences.isNoAdvertToday(getContext())) {
            mAdMobInterstitial.show(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_draft, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each step below works on the inflated view. The counters are drawn first from whatever
        // mTeamPick already holds; handleEnterFromHeropedia then adds any preset hero, which draws
        // its icon and rows and so also needs the view.
        updateTeamsStatistics();
        handleEnterFromHeropedia();
        handleDraftQuickSelectionButton();
        handleBackButtonPressed();
        handleViewsForQuickSelection();
        // Repaints portraits for every slot already in mTeamPick, which matters when the view is
        // rebuilt on return from the back stack.
        setupTeams();
        setupViewPager();
        setupTabs();
        setContainers();
    }

    public Integer getSelectedPlayerIndex() {
        return mSelectedPlayerIndex;
    }

    /**
     * The clicked slot view carries its slot number as a tag, e.g. "7", and that number becomes
     * the selection before any branch runs. A filled active slot opens its description dialog, a
     * filled inactive slot becomes active, and an empty slot opens the pick dialog.
     */
    public void pickHero(View v) {
        mSelectedPlayerIndex = Integer.parseInt(v.getTag().toString());

        if (mTeamPick != null && mTeamPick.get(mSelectedPlayerIndex) != null) {
            // Active is read from the border's visibility, so the first tap on a filled slot only
            // activates it and a second tap opens the dialog.
            if (isSelectedPlayerActive()) {
                CounterPickerHeroDescDialog dialog = new CounterPickerHeroDescDialog();
                dialog.setParams(mTeamPick.get(mSelectedPlayerIndex), null, null, mTeamPick, true, false, true);
                dialog.show(getFragmentManager(), "");
            } else {
                handleHeroActivation();
            }
        } else {
            CounterPickerHeroPickDialog dialog = new CounterPickerHeroPickDialog();
            dialog.setAllHeroes(mAllHeroes);
            dialog.setAlreadyPicked(mTeamPick);
            dialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Stores the hero under the current selection, replacing any hero already there, so
     * mSelectedPlayerIndex must be set first. It then redraws the portrait, the suggestion rows
     * (which drop picked heroes), the active border and relation icons, and finally the
     * statistics.
     */
    public void addHeroToTeam(HeroCp hero) {
        mTeamPick.put(mSelectedPlayerIndex, hero);
        addHeroIcon(hero, mSelectedPlayerIndex);
        setContainers();
        handleHeroActivation();
        updateTeamsStatistics();
    }

    /**
     * Method adds hero to currently active team. If no
     * hero is active - put hero to free slot
     */
    public void addHeroToConcreteTeam(HeroCp hero, boolean isRadiant) {
        // The current selection is kept only if it lies on the requested side: radiant is slots
        // 1–5, the other side 6–10. With selection 8 and isRadiant true, the first empty slot of
        // 1–5 is chosen instead. If that side has no empty slot, the selection is left as it was.
        if (mSelectedPlayerIndex == null || (isRadiant && mSelectedPlayerIndex > 5) || (!isRadiant && mSelectedPlayerIndex < 6)) {
            setSelectedPlayerIndexToFreeSlot(isRadiant);
        }
        addHeroToTeam(hero);
    }

    /**
     * Does nothing when the selected slot is empty. Every overlay and border is cleared first.
     * Victim icons are set after enemy icons, so a hero found in both of the active hero's lists
     * ends up showing the victim icon.
     */
    public void handleHeroActivation() {
        if (mTeamPick.get(mSelectedPlayerIndex) != null) {
            cleanAllPlayerBordersAndIcons();
            startActiveBorderAnimation();
            handlePlayerComboIcons();
            handlePlayerEnemyIcons();
            handlePlayerVictimIcons();
        }
    }

    /**
     * The selection is cleared only after the icon is removed, because removeHeroIcon reads it to
     * find the slot view.
     */
    public void removeHeroFromTeam() {
        if (mSelectedPlayerIndex != null) {
            mTeamPick.remove(mSelectedPlayerIndex);
            removeHeroIcon();
            mSelectedPlayerIndex = null;
            setContainers();
            updateTeamsStatistics();
        }
    }

    @Override
    protected String getScreenName() {
        return "Counter picker draft";
    }

    @Override
    void inject(ApplicationComponent applicationComponent){
        applicationComponent.inject(this);
    }

    /**
     * Runs on each new view; slots 1–10 are scanned and only filled ones get a portrait.
     */
    private void setupTeams() {
        for (int i = 1; i <= 10; i++) {
            if (mTeamPick.get(i) != null) {
                addHeroIcon(mTeamPick.get(i), i);
            }
        }
    }

    private void setupViewPager() {
        mPager.setAdapter(new ScreenSlidePagerAdapter(getChildFragmentManager()));
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    /**
     * setupWithViewPager is deferred until the tab layout has been laid out; the listener removes
     * itself after its first call so the tabs are wired once.
     */
    private void setupTabs() {
        if (ViewCompat.isLaidOut(mTabs)) {
            mTabs.setupWithViewPager(mPager);
        } else {
            mTabs.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mTabs.setupWithViewPager(mPager);
                    mTabs.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * All six counters come from a single comparison of mTeamPick; the two win rates get a
     * trailing percent sign, e.g. 52 becomes "52%".
     */
    private void updateTeamsStatistics() {
        TeamCompareResult teamCompareResult = TeamStatisticsUtils.getTeamCompareResult(mTeamPick);
        mYourPickCounters.setText(String.valueOf(teamCompareResult.getYourTeamCountersCount()));
        mEnemyPickCounters.setText(String.valueOf(teamCompareResult.getEnemyTeamCountersCount()));
        mYourPickCombos.setText(String.valueOf(teamCompareResult.getYourTeamCombosCount()));
        mEnemyPickCombos.setText(String.valueOf(teamCompareResult.getEnemyTeamCombosCount()));
        mYourTeamWinrate.setText(teamCompareResult.getYourTeamWinRate() + "%");
        mEnemyTeamWinrate.setText(teamCompareResult.getEnemyTeamWinRate() + "%");
    }

    /**
     * Each click flips the quick-selection flag, swaps the containers and rotates the button to
     * 180 degrees when open and back to 0 when closed. The shake animation runs each time the view
     * is set up.
     */
    private void handleDraftQuickSelectionButton() {
        mDraftQuickSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isQuickSelectionActive = !isQuickSelectionActive;
                handleViewsForQuickSelection();
                mDraftQuickSelection.animate().rotation(isQuickSelectionActive ? 180 : 0).start();
                mAnalytics.trackUserAction(getContext(), UserAction.TOGGLE_DRAFT_QUICK_SELECTION, getScreenName());
            }
        });
        mDraftQuickSelection.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
    }

    /**
     * The root view is made focusable and given focus so it receives key events. A back key while
     * quick selection is open closes it and returns true to consume the key; otherwise false lets
     * the back key take its normal course.
     */
    private void handleBackButtonPressed() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(isQuickSelectionActive){
                        isQuickSelectionActive = false;
                        handleViewsForQuickSelection();
                        mDraftQuickSelection.animate().rotation(0).start();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Swaps which container is visible, animating the one leaving and the one entering. It is also
     * called from onViewCreated, so a rebuilt view shows the container matching the current flag.
     */
    private void handleViewsForQuickSelection() {
        final Activity activity = getActivity();
        final Animation extraRowsOutToLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_left_main_hero);
        final Animation quickSelectionInFromRight = AnimationUtils.loadAnimation(activity, R.anim.slide_left_sub_hero);
        final Animation quickSelectionOutToRight = AnimationUtils.loadAnimation(activity, R.anim.slide_right_sub_hero);
        final Animation extraRowsInFromLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_right_main_hero);

        if (isQuickSelectionActive) {
            mExtraRowsContainer.startAnimation(extraRowsOutToLeft);
            mExtraRowsContainer.setVisibility(View.GONE);
            mQuickSelectionContainer.setVisibility(View.VISIBLE);
            mQuickSelectionContainer.startAnimation(quickSelectionInFromRight);
        } else {
            mQuickSelectionContainer.startAnimation(quickSelectionOutToRight);
            mQuickSelectionContainer.setVisibility(View.GONE);
            mExtraRowsContainer.setVisibility(View.VISIBLE);
            mExtraRowsContainer.startAnimation(extraRowsInFromLeft);
        }
    }

    /**
     * Method looks for first free slot in concrete team and
     * sets it as selected player index
     */
    private void setSelectedPlayerIndexToFreeSlot(boolean isRadiant) {
        int initialIndex;
        if (isRadiant) {
            initialIndex = 1;
        } else {
            initialIndex = 6;
        }
        // Scans five slots from the side's first index, e.g. 6 to 10 for the non-radiant side, and
        // stops at the first empty one.
        for (int index = initialIndex; index < initialIndex + 5; index++) {
            if (mTeamPick.get(index) == null) {
                mSelectedPlayerIndex = index;
                break;
            }
        }
    }

    /**
     * Rebuilds the four suggestion rows from the current picks; each row is cleared before
     * refilling, so repeated calls do not pile up tiles.
     */
    private void setContainers() {
        processRecommendedPick();
        processComboPick();
        processNotRecommendedPick();
        processBanPick();
    }

    /**
     * Collects the aliases from getEnemies() of each hero in slots 6–10 for the counter_pick_list
     * row. An alias listed by several of those heroes is added once per hero, and setHeroesImages
     * turns the repeats into a count.
     */
    private void processRecommendedPick() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 6; i <= 10; i++) {
            if (mTeamPick.get(i) != null) {
                for (HeroTextTuple heroTextTuple : mTeamPick.get(i).getEnemies()) {
                    list.add(heroTextTuple.getAlias());
                }
            }
        }

        setHeroesImages(R.id.counter_pick_list, list);
    }

    /**
     * Same pattern with getFriends() of slots 1–5, filling the friend_pick_list row.
     */
    private void processComboPick() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 1; i <= 5; i++) {
            if (mTeamPick.get(i) != null) {
                for (HeroTextTuple heroTextTuple : mTeamPick.get(i).getFriends()) {
                    list.add(heroTextTuple.getAlias());
                }
            }
        }

        setHeroesImages(R.id.friend_pick_list, list);
    }

    /**
     * getVictims() of slots 6–10 fill the dont_pick_list row.
     */
    private void processNotRecommendedPick() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 6; i <= 10; i++) {
            if (mTeamPick.get(i) != null) {
                for (HeroTextTuple heroTextTuple : mTeamPick.get(i).getVictims()) {
                    list.add(heroTextTuple.getAlias());
                }
            }
        }

        setHeroesImages(R.id.dont_pick_list, list);
    }

    /**
     * getFriends() of slots 6–10 fill the ban_pick_list row, the mirror of processComboPick for
     * the other side.
     */
    private void processBanPick() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 6; i <= 10; i++) {
            if (mTeamPick.get(i) != null) {
                for (HeroTextTuple heroTextTuple : mTeamPick.get(i).getFriends()) {
                    list.add(heroTextTuple.getAlias());
                }
            }
        }

        setHeroesImages(R.id.ban_pick_list, list);
    }

    /**
     * Draws one tile per distinct alias into the given row and puts the number of occurrences on
     * the tile. The row's own tag must parse as an integer; it is stored on each tile and passed
     * to the description dialog as the tab kind.
     */
    private void setHeroesImages(int layoutId, ArrayList<String> list) {
        LinearLayout layout = (LinearLayout) getView().findViewById(layoutId);
        layout.removeAllViews();

        // Picked heroes are removed before ordering, so they never appear as suggestions.
        list = removeAlreadyPickedHeroes(list);
        list = sortByFrequency(list);

        // uniqueList mirrors the row's children: an alias is added to both at the same moment, so
        // its index in uniqueList is its tile's index. doubles holds the running count for aliases
        // seen more than once.
        HashMap<String, Integer> doubles = new HashMap<>();
        ArrayList<String> uniqueList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            final HeroCounterFrameLayout fl = new HeroCounterFrameLayout(getActivity());
            fl.setBlockTag(Integer.parseInt(layout.getTag().toString()));

            fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHeroCounterDescDialog(fl.getTag().toString(), fl.getBlockTag());
                    mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_COUNTER_DESC_DIALOG, getScreenName());
                }
            });

            final ImageView heroImage = fl.getHeroImage();
            heroImage.setImageResource(android.R.color.transparent);

            // A repeat updates the existing tile instead of adding one. The first repeat starts
            // from 1 and stores 2, so list [a, a, a] gives one tile for a showing 3. The tile
            // built in this pass is not added.
            if (uniqueList.contains(list.get(i))) {
                int prev;
                if (doubles.get(list.get(i)) != null) {
                    prev = doubles.get(list.get(i));
                } else {
                    prev = 1;
                }
                doubles.put(list.get(i), ++prev);
                ((HeroCounterFrameLayout) layout.getChildAt(uniqueList.lastIndexOf(list.get(i)))).setNumber(doubles.get(list.get(i)));
            } else {
                uniqueList.add(list.get(i));
                layout.addView(fl);

                // Only new tiles get an avatar and the alias tag that their click listener later
                // reads.
                ImageLoader.loadHeroAvatar(getActivity(), heroImage, list.get(i));
                fl.setTag(list.get(i));
            }
            heroImage.requestLayout();
        }
    }

    /**
     * For each picked hero, removes one occurrence of its alias per pass, for at most five passes,
     * stopping early once none is left. The list passed in is changed in place and also returned.
     */
    private ArrayList<String> removeAlreadyPickedHeroes(ArrayList<String> list) {
        for (int i = 1; i <= 10; i++) {
            if (mTeamPick.get(i) != null) {
                for (int j = 0; j < 5; j++) {
                    if (list.contains(mTeamPick.get(i).getAlias())) {
                        list.remove(mTeamPick.get(i).getAlias());
                    } else {
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Puts every occurrence after the first into resultList in encounter order, then appends one
     * copy of each distinct alias in HashSet order, so no occurrence is lost. For [a, b, a, c, a]
     * the result starts a, a and ends with a, b, c in set order. Aliases seen at least twice
     * therefore get their tiles before those seen once.
     */
    private ArrayList<String> sortByFrequency(ArrayList<String> list) {
        ArrayList<String> resultList = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (String hero : list) {
            if (!set.add(hero)) {
                resultList.add(hero);
            }
        }
        resultList.addAll(set);
        return resultList;
    }

    /**
     * Opens the description for a suggested hero looked up by alias, on the tab given by its row's
     * tag. Clearing the selection means a later addHeroToConcreteTeam falls back to a free slot on
     * the requested side.
     */
    public void showHeroCounterDescDialog(String heroAlias, int blockTag) {
        CounterPickerHeroDescDialog dialog = new CounterPickerHeroDescDialog();
        dialog.setParams(mHeroCpController.getHeroCpByAlias(heroAlias), null, null, mTeamPick, true, false, false);
        dialog.setTabKind(blockTag);
        dialog.show(getFragmentManager(), "");
        mSelectedPlayerIndex = null;
    }

    /**
     * The view id is built from "player" plus the slot number, so slot 4 resolves to R.id.player4,
     * the same view PLAYER_IDS[4] holds. The portrait goes into the background, leaving the image
     * layer for relation icons set by addSpecificIconIfNeeded and cleared by
     * cleanAllPlayerBordersAndIcons.
     */
    private void addHeroIcon(HeroCp hero, Integer playerIndex) {
        if (getView() != null) {
            try {
                ImageView player = (ImageView) getView().findViewById(getResources().getIdentifier(
                        "player" + playerIndex, "id", getActivity().getPackageName()));
                // Height is set to 37 dp in pixels; on a screen with density 2.0 that is 74 px.
                player.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, getResources().getDisplayMetrics());

                // The portrait comes from the app assets at images/heroes/<alias>_full.png; a
                // missing file raises IOException, which is logged and leaves the slot without a
                // portrait.
                InputStream heroImageStream = getActivity().getAssets().open(
                        "images/heroes/" + hero.getAlias() + "_full.png");
                Drawable heroImage = Drawable.createFromStream(heroImageStream, null);
                heroImageStream.close();

                final WeakReference<Drawable> heroImageWeakReference = new WeakReference<>(heroImage);
                if (heroImageWeakReference.get() != null) {
                    //noinspection deprecation
                    player.setBackgroundDrawable(heroImageWeakReference.get());
                }
            } catch (IOException e) {
                Timber.e(e, "Cannot find hero image " + hero.getAlias() + "_full.png");
            }
        }
    }

    /**
     * Expects mSelectedPlayerIndex to be non-null, which removeHeroFromTeam checks before calling.
     * Both layers of the slot are cleared, then every overlay and border, so no active state
     * points at the emptied slot.
     */
    private void removeHeroIcon() {
        if (getView() != null) {
            ImageView player = (ImageView) getView().findViewById(PLAYER_IDS[mSelectedPlayerIndex]);
            player.setImageResource(android.R.color.transparent);
            player.setBackgroundResource(android.R.color.transparent);

            cleanAllPlayerBordersAndIcons();
        }
    }

    /**
     * Slots 1–10 lose their relation icon and border while background portraits stay. Hiding the
     * borders also resets what isSelectedPlayerActive reports.
     */
    private void cleanAllPlayerBordersAndIcons() {
        if (getView() != null) {
            for (int index = 1; index <= 10; index++) {
                ((ImageView) getView().findViewById(PLAYER_IDS[index])).setImageResource(android.R.color.transparent);
                ((ImageView) getView().findViewById(PLAYER_ACTIVE_BORDER_IDS[index])).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A fresh frame-animation background is set each time and started once the border is visible;
     * the cast needs active_player_border_animation to be an animation-list drawable.
     */
    private void startActiveBorderAnimation() {
        if (getView() != null) {
            ImageView activeBorder = (ImageView) getView().findViewById(PLAYER_ACTIVE_BORDER_IDS[mSelectedPlayerIndex]);
            activeBorder.setBackgroundResource(R.drawable.active_player_border_animation);
            activeBorder.setVisibility(View.VISIBLE);
            AnimationDrawable frameAnimation = (AnimationDrawable) activeBorder.getBackground();
            frameAnimation.start();
        }
    }

    /**
     * Slots above 5 belong to the 6–10 side and the rest to 1–5, so selection 3 checks slots 1–5.
     * The loop includes the selected slot itself, and each ally found in the active hero's friends
     * gets the combo icon.
     */
    private void handlePlayerComboIcons() {
        int allyTeamBaseIndex;
        if (mSelectedPlayerIndex > 5) {
            allyTeamBaseIndex = 6;
        } else {
            allyTeamBaseIndex = 1;
        }

        Set<HeroTextTuple> activeHeroFriends = mTeamPick.get(mSelectedPlayerIndex).getFriends();

        for (int teamIndex = allyTeamBaseIndex; teamIndex < allyTeamBaseIndex + 5; teamIndex++) {
            HeroCp activeHeroAlly = mTeamPick.get(teamIndex);
            if (activeHeroAlly != null) {
                addSpecificIconIfNeeded(activeHeroFriends, activeHeroAlly.getAlias(), teamIndex, R.drawable.cp_combo);
            }
        }
    }

    /**
     * Checks the opposite side: selection 3 checks slots 6–10 and selection 8 checks 1–5, marking
     * heroes listed in the active hero's enemies.
     */
    private void handlePlayerEnemyIcons() {
        int enemyTeamBaseIndex;
        if (mSelectedPlayerIndex > 5) {
            enemyTeamBaseIndex = 1;
        } else {
            enemyTeamBaseIndex = 6;
        }

        Set<HeroTextTuple> activeHeroEnemies = mTeamPick.get(mSelectedPlayerIndex).getEnemies();

        for (int teamIndex = enemyTeamBaseIndex; teamIndex < enemyTeamBaseIndex + 5; teamIndex++) {
            HeroCp activeHeroEnemy = mTeamPick.get(teamIndex);
            if (activeHeroEnemy != null) {
                addSpecificIconIfNeeded(activeHeroEnemies, activeHeroEnemy.getAlias(), teamIndex, R.drawable.cp_enemy);
            }
        }
    }

    /**
     * Same opposite-side scan as handlePlayerEnemyIcons, matched against the active hero's
     * victims.
     */
    private void handlePlayerVictimIcons() {
        int enemyTeamBaseIndex;
        if (mSelectedPlayerIndex > 5) {
            enemyTeamBaseIndex = 1;
        } else {
            enemyTeamBaseIndex = 6;
        }

        Set<HeroTextTuple> activeHeroVictims = mTeamPick.get(mSelectedPlayerIndex).getVictims();

        for (int teamIndex = enemyTeamBaseIndex; teamIndex < enemyTeamBaseIndex + 5; teamIndex++) {
            HeroCp activeHeroVictim = mTeamPick.get(teamIndex);
            if (activeHeroVictim != null) {
                addSpecificIconIfNeeded(activeHeroVictims, activeHeroVictim.getAlias(), teamIndex, R.drawable.cp_victim);
            }
        }
    }

    /**
     * Matches by alias string and stops at the first match, so each call sets at most one icon, on
     * slot teamIndex.
     */
    private void addSpecificIconIfNeeded(Set<HeroTextTuple> set, String heroAlias, int teamIndex, int drawable) {
        if (getView() != null) {
            for (HeroTextTuple heroTextTuple : set) {
                if (heroAlias.equals(heroTextTuple.getAlias())) {
                    ImageView playerView = (ImageView) getView().findViewById(PLAYER_IDS[teamIndex]);
                    playerView.setImageResource(drawable);
                    break;
                }
            }
        }
    }

    /**
     * Reads the active state from the view: the border is visible only between
     * startActiveBorderAnimation and the next cleanAllPlayerBordersAndIcons.
     */
    private boolean isSelectedPlayerActive() {
        ImageView border = (ImageView) getView().findViewById(PLAYER_ACTIVE_BORDER_IDS[mSelectedPlayerIndex]);
        return border.getVisibility() == View.VISIBLE;
    }

    private void handleEnterFromHeropedia() {
        if (mInitHeroAlias != null) {
            // A hero opened from Heropedia goes into slot 1 once; a view rebuilt from the back
            // stack keeps the user's slots.
            mSelectedPlayerIndex = 1;
            // The slot is set before the call because addHeroToTeam stores the hero under
            // mSelectedPlayerIndex.
            addHeroToTeam(mHeroCpController.getHeroCpByAlias(mInitHeroAlias));
            mInitHeroAlias = null;
        }
    }

    /**
     * Replaces this screen in the activity's container with a DraftTrainerFragment built from the
     * current picks. The transaction goes on the back stack, so back returns here and
     * onViewCreated redraws the slots.
     */
    @OnClick(R.id.open_team_relations)
    public void openTeamRelations() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, DraftTrainerFragment.newInstance(mTeamPick), DraftTrainerFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
        mAnalytics.trackUserAction(getContext(), UserAction.OPEN_TEAM_RELATIONS, getScreenName());

        if (!Preferences.isNoAdvertToday(getContext())) {
            mAdMobInterstitial.show(true);
        }
    }

    /**
     * Provides one quick-selection page per attribute, three in all, each titled by the
     * attribute's text resource; the state adapter lets pages that are off screen be destroyed and
     * rebuilt.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DraftQuickSelectionFragment.newInstance(ATTRIBUTES[position]);
        }

        @Override
        public int getCount() {
            return ATTRIBUTES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(ATTRIBUTES[position].textResId);
        }
    }
}
