/*
 * Hero encyclopedia screen built on the shared hero-calculation fragment: it reads a Hero and a
 * compare flag from its arguments, loads or creates that hero's per-user knowledge record, and
 * wires action buttons that open dialogs, start activities or call back into the host. Many
 * actions first mark a knowledge flag and award points through processHeroKnowledgeUpdate, which
 * saves the record and then shows either a level-up dialog or a toast. In compare mode the toolbar
 * and action areas are hidden and no listeners are set. The host must be a HeropediaActivity,
 * captured in onAttach and used for navigation and dialogs.
 */
package com.ralrilor.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ralrilor.android.activities.HeroBuildEditActivity;
import com.ralrilor.android.activities.HeroBuildViewActivity;
import com.ralrilor.android.activities.HeropediaActivity;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.core.UserKnowledgeEngine;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.HeropediaSkillsDialog;
import com.ralrilor.android.fragments.dialogs.UserLevelDialog;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.HeroKnowledge;
import com.ralrilor.android.model.UserKnowledge;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.LastActions;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import javax.inject.Inject;

import butterknife.BindView;

public class HeropediaFragment extends BaseHeroCalculationFragment {

    /**
     * @see Class#getSimpleName()
     */
    public final static String TAG = HeropediaFragment.class.getSimpleName();

    /**
     * These views are assigned by HeropediaFragment_ViewBinding from the fragment_heropedia layout
     * and set back to null by its unbind, so they are only usable while a binding is active.
     */
    @BindView(R.id.heropedia_top_stub) FrameLayout mHeropediaTopStub;
    @BindView(R.id.heropedia_actions_area) FrameLayout mHeropediaActionsArea;
    @BindView(R.id.biography) LinearLayout mBiography;
    @BindView(R.id.compare) LinearLayout mCompare;
    @BindView(R.id.add_build) LinearLayout mAddBuild;
    @BindView(R.id.hero_talents) ImageView mHeroTalents;
    @BindView(R.id.start_draft) ImageView mStartDraft;
    @BindView(R.id.recommended_build) ImageView mRecommendedBuild;
    @BindView(R.id.skills) LinearLayout mSkills;
    @BindView(R.id.counter_picker) LinearLayout mCounterPicker;
    @BindView(R.id.my_builds) LinearLayout mMyBuilds;
    /**
     * Filled by HeropediaFragment_MembersInjector through inject(); these fields cannot be private
     * because that class assigns them directly.
     */
    @Inject HeroBuildController mHeroBuildController;
    @Inject HeroCpController mHeroCpController;
    @Inject HeroKnowledgeController mHeroKnowledgeController;
    @Inject UserKnowledgeEngine mUserKnowledgeEngine;
    @Inject AdMobInterstitial mAdMobInterstitial;

    /**
     * True when the fragment is one side of a hero comparison; it strips the screen down and
     * changes the analytics screen name.
     */
    private boolean mIsToCompare;

    /**
     * Captured in onAttach and cleared in onDetach; the click handlers and
     * processHeroKnowledgeUpdate dereference it, so they assume the fragment is attached.
     */
    private HeropediaActivity mHeropediaActivity;

    /**
     * Per-hero record of which actions have already earned points; saved again on every award.
     */
    private HeroKnowledge mHeroKnowledge;
    /**
     * Running total of the user's knowledge points; each award replaces it with a new object
     * rather than changing it.
     */
    private UserKnowledge mUserKnowledge;

    /**
     * The hero goes in as a Serializable argument so it survives fragment recreation; onCreate and
     * onResume read it back under the key "hero".
     */
    public static HeropediaFragment newInstance(Hero hero, boolean isToCompare) {
        Bundle args = new Bundle();
        args.putSerializable("hero", hero);
        args.putBoolean("isToCompare", isToCompare);
        HeropediaFragment fragment = new HeropediaFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    void inject(ApplicationComponent
                        applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHero = (Hero) getArguments().getSerializable("hero");
        mIsToCompare = getArguments().getBoolean("isToCompare");
        // Must be computed before the possible processHeroKnowledgeUpdate call below, which reads
        // it to choose between the level-up dialog and the toast.
        mUserKnowledge = mUserKnowledgeEngine.calculate();

        // A missing hero closes the host activity; onViewCreated repeats the same check.
        if (mHero == null) {
            getActivity().finish();
        } else {
            mHeroBuild = new HeroBuild(mHero.alias);
            mHeroKnowledge = mHeroKnowledgeController.getHeroKnowledge(mHero.alias);
            // First visit to this hero: a new record is created, saved, and the visit itself earns
            // 10 points.
            if (mHeroKnowledge == null) {
                mHeroKnowledge = new HeroKnowledge(mHero.alias);
                processHeroKnowledgeUpdate(10);
            }
            playHeroSpawnSound();

            // The interstitial is skipped on days the preference marks as advert-free.
            if (!Preferences.isNoAdvertToday(getContext())) {
                mAdMobInterstitial.show(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the hero from the arguments if the field is null at resume time.
        if (mHero == null && getArguments() != null) {
            mHero = (Hero) getArguments().getSerializable("hero");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a HeropediaActivity.
        mHeropediaActivity = (HeropediaActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHeropediaActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_heropedia, container, false);
    }

    @Override
    String getTitle() {
        // An empty title rather than a null name while the hero is unknown.
        return mHero == null ? "" : mHero.name;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mHero == null) {
            getActivity().finish();
        } else {
            // Compare mode only hides UI: no listeners, no options menu and no last-visited
            // update.
            if (mIsToCompare) {
                handleCompareState();
            } else {
                setHasOptionsMenu(true);
                // Rewarding actions share one pattern: if the flag is unset, set it and call
                // processHeroKnowledgeUpdate, so points are awarded once per hero per action while
                // the action itself runs on every click. Biography, compare and skills give 10
                // points; add build, start draft and recommended build give 20; talents, counter
                // picker and my builds give none.
                mBiography.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mHeroKnowledge.isBiography()) {
                            mHeroKnowledge.setBiography(true);
                            processHeroKnowledgeUpdate(10);
                        }
                        showHeroBioDialog();
                        mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_HERO_BIO_DIALOG, "Heropedia");
                    }
                });
                mCompare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mHeroKnowledge.isCompare()) {
                            mHeroKnowledge.setCompare(true);
                            processHeroKnowledgeUpdate(10);
                        }
                        mHeropediaActivity.onCompareClicked(mHero);
                        mAnalytics.trackUserAction(getContext(), UserAction.OPEN_HERO_COMPARISON, "Heropedia");
                    }
                });
                mAddBuild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mHeroKnowledge.isAddBuild()) {
                            mHeroKnowledge.setAddBuild(true);
                            processHeroKnowledgeUpdate(20);
                        }
                        addNewHeroBuild();
                        mAnalytics.trackUserAction(getContext(), UserAction.OPEN_HEROBUILD_CREATION_FOR_HERO, "Heropedia");
                    }
                });

                // Loads the icon drawable into the rounded image view using the host activity as
                // context.
                ImageLoader.loadHeropediaRoundedIcon(mHeropediaActivity, mHeroTalents, R.drawable.talent_tree_icon);
                mHeroTalents.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHeropediaActivity.showTalentTreeTooltipDialog(mHero.alias, null);
                        mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_TALENT_TREE_DIALOG, "Heropedia");
                    }
                });
                ImageLoader.loadHeropediaRoundedIcon(mHeropediaActivity, mStartDraft, R.drawable.start_draft_icon);
                mStartDraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mHeroKnowledge.isStartDraft()) {
                            mHeroKnowledge.setStartDraft(true);
                            processHeroKnowledgeUpdate(20);
                        }
                        mHeropediaActivity.onStartDraftClicked(mHero.alias);
                        mAnalytics.trackUserAction(getContext(), UserAction.OPEN_START_DRAFT_FOR_HERO, "Heropedia");
                    }
                });

                mCounterPicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCounterPickerDialog();
                        mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_COUNTER_DESC_DIALOG, "Heropedia");
                    }
                });

                ImageLoader.loadHeropediaRoundedIcon(mHeropediaActivity, mRecommendedBuild, R.drawable.recommended_build_icon);
                mRecommendedBuild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mHeroKnowledge.isRecommended()) {
                            mHeroKnowledge.setRecommended(true);
                            processHeroKnowledgeUpdate(20);
                        }
                        openRecommendedHeroBuild(v);
                        mAnalytics.trackUserAction(getContext(), UserAction.OPEN_RECOMMENDED_BUILD, "Heropedia");
                    }
                });

                mSkills.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mHeroKnowledge.isSkills()) {
                            mHeroKnowledge.setSkills(true);
                            processHeroKnowledgeUpdate(10);
                        }
                        showSkillsDialog();
                        mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_SKILLS_DIALOG, "Heropedia");
                    }
                });

                mMyBuilds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHeropediaActivity.onMyBuildsClicked(mHero.name);
                        mAnalytics.trackUserAction(getContext(), UserAction.OPEN_MY_BUILDS_FOR_HERO, "Heropedia");
                    }
                });

                // Records this hero as recently visited, in normal mode only.
                LastActions.updateLastVisitedHeroAliases(getContext(), mHero.alias);
            }

        }
    }

    @Override
    protected void initStaticUi() {
        super.initStaticUi();

        // On every progress change, whether fromUser or set from code, updateHeroLevel runs before
        // calculateMechanicsAndUpdateUi, in that order.
        mLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateHeroLevel();
                calculateMechanicsAndUpdateUi();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected String getScreenName() {
        // Keeps compare-mode views apart from normal ones in analytics.
        return mIsToCompare ? "Heropedia compare" : "Heropedia";
    }

    private void addNewHeroBuild() {
        // Started through the activity, so the result for request code 100 arrives in the
        // activity's onActivityResult, not this fragment's.
        Intent intent = HeroBuildEditActivity.getStartingIntent(getContext(), mHero);
        getActivity().startActivityForResult(intent, 100);
    }

    private void showSkillsDialog() {
        HeropediaSkillsDialog dialog = HeropediaSkillsDialog.newInstance(mHero);
        // Shown through this fragment's manager, unlike the level-up dialog, which uses the
        // activity's support manager.
        dialog.show(getFragmentManager(), "");
    }

    private void showCounterPickerDialog() {
        CounterPickerHeroDescDialog dialog = new CounterPickerHeroDescDialog();
        // Only the hero's counter-pick data is passed; the other parameters are null or false.
        dialog.setParams(mHeroCpController.getHeroCpByAlias(mHero.alias), null, null, null, false, false, false);
        dialog.setTabKind(0);
        dialog.show(getFragmentManager(), "");
    }

    private void openRecommendedHeroBuild(View view) {
        Intent intent = new Intent(getActivity(), HeroBuildViewActivity.class);
        intent.putExtra("heroBuild", mHeroBuildController.getRecommendedHeroBuild(mHero.alias));
        // The scale-up animation starts from the clicked view's full bounds (offset 0,0 with its
        // width and height), so the new screen grows out of the recommended-build icon.
        Bundle options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
        ContextCompat.startActivity(getActivity(), intent, options);
    }

    private void handleCompareState() {
        // Shows the build name and hides the toolbar, the top stub and the action area.
        mHeroBuildName.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.GONE);
        mHeropediaTopStub.setVisibility(View.GONE);
        mHeropediaActionsArea.setVisibility(View.GONE);
    }

    /**
     * Saves the knowledge record first, then adds optionPoints to the total. If the award reaches
     * or passes the next level it shows UserLevelDialog, otherwise a bonus toast. Example: with 15
     * points to go, an award of 20 gives 15 <= 20 and the dialog, while an award of 10 gives the
     * toast. Both branches build the new UserKnowledge from total plus optionPoints, e.g. 90 + 10
     * = 100.
     */
    private void processHeroKnowledgeUpdate(int optionPoints) {
        mHeroKnowledgeController.saveHeroKnowledge(mHeroKnowledge);
        if (mUserKnowledge.getPointsToNextLevel() <= optionPoints) {
            mUserKnowledge = new UserKnowledge(mUserKnowledge.getTotalKnowledgePoints() + optionPoints);
            UserLevelDialog dialog = UserLevelDialog.newInstance(mUserKnowledge);
            dialog.show(mHeropediaActivity.getSupportFragmentManager(), UserLevelDialog.TAG);
        } else {
            mUserKnowledge = new UserKnowledge(mUserKnowledge.getTotalKnowledgePoints() + optionPoints);
            Toast.makeText(getContext(), getString(R.string.toast_knowledge_points_bonus, optionPoints), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Navigation callbacks for the compare, my-builds and start-draft buttons; the click handlers
     * call methods of the same names on HeropediaActivity.
     */
    public interface Listener {
        void onCompareClicked(Hero hero);

        void onMyBuildsClicked(String heroName);

        void onStartDraftClicked(String heroAlias);
    }
}
