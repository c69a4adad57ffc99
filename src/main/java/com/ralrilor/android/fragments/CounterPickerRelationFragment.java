/*
 * Shows one hero's relations of a single kind (friends, enemies or victims, picked by the page
 * type) as a grid. Tapping a hero opens a detail pane with its description, custom flag and
 * optional video. Arguments are read in onCreateView, then onViewCreated builds two sets: the
 * hero's own set, which is changed and saved, and a display copy that can also hold an
 * add-relation placeholder. Add, edit and delete change both sets, mirror the change in the other
 * hero's reverse set, save both heroes through HeroCpController, refresh the grid and notify the
 * host Listener and the parent dialog. Each change is gated first by isRelationModificationAllowed
 * and then by the unlock preference.
 */
package com.ralrilor.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.android.adapters.CounterPickerDescriptionDetailsAdapter;
import com.ralrilor.android.adapters.CounterPickerGridHeroDescAdapter;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroPickDialog;
import com.ralrilor.android.fragments.dialogs.SaveHeroCpRelationEditDialog;
import com.ralrilor.android.fragments.dialogs.UnlockerForwardingDialog;
import com.ralrilor.android.fragments.dialogs.VideoPlayerDialog;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroTextTuple;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.inject.Inject;

import butterknife.BindView;

/**
 * Receives grid taps and add clicks from CounterPickerGridHeroDescAdapter through its Listener;
 * the host context must implement this class's own Listener, because onAttach casts it.
 */
public class CounterPickerRelationFragment extends BaseFragment implements CounterPickerGridHeroDescAdapter.Listener {

    public static final String TAG = CounterPickerRelationFragment.class.getSimpleName();

    private static final String KEY_FRAGMENT_HERO = "hero";
    private static final String KEY_FRAGMENT_TEAM_PICK = "team_pick";
    private static final String KEY_FRAGMENT_PAGE_TYPE = "page_type";
    private static final String KEY_FRAGMENT_IS_DRAFT_STARTED = "is_draft_started";
    private static final String KEY_FRAGMENT_IS_TRAINER_STARTED = "is_trainer_started";
    /**
     * Named values for the last argument of getHeroTextTuplesByPageType: true returns the hero's
     * own set, false returns a new TreeSet copy of it.
     */
    private static final boolean GET_INITIAL_HERO_TEXT_TUPLES_DATA = true;
    private static final boolean GET_DISPLAYED_HERO_TEXT_TUPLES_DATA = false;
    /**
     * Reverse selects the set the other hero holds for the same relation: enemies on one side pair
     * with victims on the other, and friends pair with friends.
     */
    private static final boolean NOT_REVERSE_HERO_TEXT_TUPLES = false;
    private static final boolean REVERSE_HERO_TEXT_TUPLES = true;

    @Inject HeroController mHeroController;
    @Inject HeroCpController mHeroCpController;
    @Inject HeroBuildController mHeroBuildController;
    @BindView(R.id.tv_hero_counter_description_text) TextView mDescriptionText;
    @BindView(R.id.ll_selected_relation_container) LinearLayout mSelectedRelationContainer;
    @BindView(R.id.rv_hero_counter_description) RecyclerView mRecyclerViewDescription;
    @BindView(R.id.rv_counter_description_grid) RecyclerView mRecyclerViewRelations;
    @BindView(R.id.iv_hero_counter_youtube) ImageView mOpenYoutube;
    @BindView(R.id.iv_hero_cp_delete_relation) ImageView mDeleteRelation;
    @BindView(R.id.iv_hero_cp_edit_relation) ImageView mEditRelation;
    @BindView(R.id.iv_hero_cp_back_grid) ImageView mBackToGrid;

    private HeroCp mHeroCp;
    /**
     * Hero picked in CounterPickerHeroPickDialog, kept from onAddRelationHeroSelected until
     * onHeroRelationCreateSaveConfirmed adds the relation and saves this hero too.
     */
    private HeroCp mNewRelationHeroCp;
    private TreeSet<HeroTextTuple> mInitialHeroTextTuples; // The hero's own set, changes here are persisted
    private TreeSet<HeroTextTuple> mDisplayedHeroTextTuples; // Actual data displayed/changed during runtime
    private CounterPickerGridHeroDescAdapter mRelationsAdapter;
    private CounterPickerDescriptionDetailsAdapter mDescriptionAdapter;
    /**
     * Null unless the screen is opened with a team pick; a non-null value turns off add, edit and
     * delete.
     */
    private HashMap<Integer, HeroCp> mTeamPick;
    private CounterPickerHeroPickDialog mHeroPickFragment;
    private CounterPickerHeroDescDialog mParentInstance;
    private Listener mListener;
    /**
     * Alias of the relation open in the detail pane; it starts as the hero's own alias in
     * setupDescriptionRecyclerView and is the key for edit, delete and the video lookup.
     */
    private String mSelectedHeroCpAlias;
    /**
     * 1 selects friends, 2 victims, and any other value enemies; see getHeroTextTuplesByPageType.
     */
    private int mPageType;
    private boolean mIsDraftStarted;
    private boolean mIsTrainerStarted;
    /**
     * True while the grid is shown and false while the detail pane is shown;
     * handleViewsForRelationSelection reads it to choose which view slides in.
     */
    private boolean isRelationsGridVisible = true;

    public CounterPickerRelationFragment() {
        // Required empty public constructor
    }

    public static CounterPickerRelationFragment newInstance(HeroCp hero,
                                                            HashMap<Integer, HeroCp> teamPick,
                                                            int pageType,
                                                            boolean isDraftStarted,
                                                            boolean isTrainerStarted) {
        return saveFieldsAndReturnFragment(hero, teamPick, pageType, isDraftStarted, isTrainerStarted);
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    void inject(ApplicationComponent appComponent) {
        appComponent.inject(this);
    }

    public void setHeroPickFragment(CounterPickerHeroPickDialog heroPickFragment) {
        mHeroPickFragment = heroPickFragment;
    }

    public void setHeroDescFragment(CounterPickerHeroDescDialog heroDescFragment) {
        mParentInstance = heroDescFragment;
    }

    /**
     * Every value goes into the fragment's arguments Bundle, so it can be read back through
     * getArguments when the system recreates the fragment with the empty constructor.
     */
    private static CounterPickerRelationFragment saveFieldsAndReturnFragment(HeroCp heroCp,
                                                                             HashMap<Integer, HeroCp> teamPick,
                                                                             int pageType,
                                                                             boolean isDraftStarted,
                                                                             boolean isTrainerStarted) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FRAGMENT_HERO, heroCp);
        args.putSerializable(KEY_FRAGMENT_TEAM_PICK, teamPick);
        args.putInt(KEY_FRAGMENT_PAGE_TYPE, pageType);
        args.putBoolean(KEY_FRAGMENT_IS_DRAFT_STARTED, isDraftStarted);
        args.putBoolean(KEY_FRAGMENT_IS_TRAINER_STARTED, isTrainerStarted);
        CounterPickerRelationFragment pageFragment = new CounterPickerRelationFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private void loadFields() {
        Bundle bundle = getArguments();
        mHeroCp = (HeroCp) bundle.getSerializable(KEY_FRAGMENT_HERO);
        mTeamPick = (HashMap<Integer, HeroCp>) bundle.getSerializable(KEY_FRAGMENT_TEAM_PICK);
        mPageType = bundle.getInt(KEY_FRAGMENT_PAGE_TYPE);
        mIsDraftStarted = bundle.getBoolean(KEY_FRAGMENT_IS_DRAFT_STARTED);
        mIsTrainerStarted = bundle.getBoolean(KEY_FRAGMENT_IS_TRAINER_STARTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated needs mHeroCp, mPageType and mTeamPick.
        loadFields();
        return inflater.inflate(R.layout.fragment_hero_counter_description, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both sets must exist before setupViews, because the placeholder is added to the display
        // copy and the adapters take that set; the grid starts visible because
        // isRelationsGridVisible is true.
        mInitialHeroTextTuples = getHeroTextTuplesByPageType(mHeroCp, NOT_REVERSE_HERO_TEXT_TUPLES, GET_INITIAL_HERO_TEXT_TUPLES_DATA);
        mDisplayedHeroTextTuples = getHeroTextTuplesByPageType(mHeroCp, NOT_REVERSE_HERO_TEXT_TUPLES, GET_DISPLAYED_HERO_TEXT_TUPLES_DATA);
        setupViews();
        handleViewsForRelationSelection();
    }

    @Override
    public void onHeroCpSelection(String alias) {
        mSelectedHeroCpAlias = alias;
        for (HeroTextTuple heroTextTuple : mDisplayedHeroTextTuples) {
            if (heroTextTuple.getAlias().equals(alias)) {
                setupDescriptionText(heroTextTuple.getText());
                isRelationsGridVisible = false;
                handleViewsForRelationSelection();
            }
        }
        mDescriptionAdapter.setHeroCp(mHeroCpController.getHeroCpByAlias(alias));
        handleIsRelationCustom();
        setupOpenYouTubeView();
    }

    @Override
    public void onAddRelation() {
        // When updates are locked, isToShowUnlockerForwardingDialog has already shown the unlock
        // dialog and no picker opens. The picker gets every hero plus the heroes to mark as taken.
        if (!isToShowUnlockerForwardingDialog()) {
            CounterPickerHeroPickDialog counterPickerHeroPickDialog = new CounterPickerHeroPickDialog();
            counterPickerHeroPickDialog.setAllHeroes(mHeroCpController.getAllHeroCps());
            counterPickerHeroPickDialog.setAlreadyPicked(getAlreadyExistingRelations());
            counterPickerHeroPickDialog.setRelationFragment(this);
            counterPickerHeroPickDialog.show(getFragmentManager(), "");
            mAnalytics.trackUserAction(getContext(), UserAction.INIT_ADD_HEROES_RELATION, "Counter picker list");
        }
    }

    // Create map of already existing relations, so they can be properly marked
    private HashMap<Integer, HeroCp> getAlreadyExistingRelations() {
        // Keys come from a running counter, so the map works as an indexed list. Example: two
        // displayed relations after the placeholder plus one reverse relation give keys 0 and 1
        // for the displayed heroes, 2 for the reverse one and 3 for the hero himself.
        HashMap<Integer, HeroCp> alreadyExistingRelations = new HashMap<>();
        int i = 0;
        Iterator<HeroTextTuple> iterator;

        iterator = mDisplayedHeroTextTuples.iterator();
        // The first element in sort order is taken to be the placeholder, so it must sort ahead of
        // every real relation.
        iterator.next(); // Skip add relation button
        while (iterator.hasNext()) {
            HeroCp heroCp = mHeroCpController.getHeroCpByAlias(iterator.next().getAlias());
            alreadyExistingRelations.put(i++, heroCp);
        }

        if (mPageType != 1) { // Friends have no enemy/victim relation, no need to check it
            // Heroes in the reverse set are marked too, so the same pair cannot be linked in both
            // directions, such as one hero being both enemy and victim.
            iterator = getHeroTextTuplesByPageType(mHeroCp, REVERSE_HERO_TEXT_TUPLES, GET_DISPLAYED_HERO_TEXT_TUPLES_DATA).iterator();
            while (iterator.hasNext()) {
                HeroCp heroCp = mHeroCpController.getHeroCpByAlias(iterator.next().getAlias());
                alreadyExistingRelations.put(i++, heroCp);
            }
        }
        alreadyExistingRelations.put(i, mHeroCp); // Add mHeroCp to prevent creation of relation with himself

        return alreadyExistingRelations;
    }

    public void onAddRelationHeroSelected(HeroCp heroCp) {
        mNewRelationHeroCp = heroCp;
        // Opens the edit dialog with no text and in create mode; the picked hero stays in
        // mNewRelationHeroCp until the save is confirmed.
        showHeroCpRelationEditDialog(null, true);
    }

    private void showHeroCpRelationEditDialog(String text, boolean create) {
        SaveHeroCpRelationEditDialog saveHeroCpRelationEditDialog = new SaveHeroCpRelationEditDialog();
        saveHeroCpRelationEditDialog.setParams(this, text, create);
        saveHeroCpRelationEditDialog.show(getActivity().getSupportFragmentManager(), SaveHeroCpRelationEditDialog.TAG);
    }

    public void onHeroRelationCreateSaveConfirmed(String text) {
        // The new tuple goes into this hero's sets and its mirror into the other hero's reverse
        // set, each hero saved separately, before the grid redraws and listeners hear of the
        // change.
        addCoreRelation(text);
        addReverseRelation(text);
        updateRelationGrid();
        onHeroCpUpdate(UserAction.ADD_HEROES_RELATION, "Counter picker list");
    }

    private void addCoreRelation(String text) {
        // One tuple object goes into both the display copy and the own set, so later lookups by
        // alias in either set find the same entry; only the own set belongs to the hero saved
        // next.
        HeroTextTuple heroTextTupleToBeAdded = new HeroTextTuple(mNewRelationHeroCp.getAlias(), text, true);
        mDisplayedHeroTextTuples.add(heroTextTupleToBeAdded);
        mInitialHeroTextTuples.add(heroTextTupleToBeAdded);
        mHeroCpController.saveHeroCp(mHeroCp);
    }

    private void addReverseRelation(String text) {
        // The picked hero's own set, not a copy, so the add below lands in the HeroCp passed to
        // saveHeroCp. Example: adding B as an enemy of A on page 0 puts A into B's victims.
        TreeSet<HeroTextTuple> reverseHeroTextTuples = getHeroTextTuplesByPageType(mNewRelationHeroCp, REVERSE_HERO_TEXT_TUPLES, GET_INITIAL_HERO_TEXT_TUPLES_DATA);
        HeroTextTuple tupleToBeAdded = new HeroTextTuple(mHeroCp.getAlias(), text, true);
        reverseHeroTextTuples.add(tupleToBeAdded);
        mHeroCpController.saveHeroCp(mNewRelationHeroCp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Listener; cleared in onDetach
        // so onHeroCpUpdate skips it once detached.
        mListener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * With initialData true, the set the getter returns is handed back as is, with no copy made
     * here, so edits go to that hero's relation set. False returns a new TreeSet with the same
     * elements and ordering, so adding the placeholder to it leaves the own set unchanged. Page 1
     * gives friends either way; page 2 gives victims, or enemies when reversed; any other page
     * gives enemies, or victims when reversed.
     */
    private TreeSet<HeroTextTuple> getHeroTextTuplesByPageType(HeroCp heroCp, boolean reverse, boolean initialData) {
        TreeSet<HeroTextTuple> treeSet;
        switch (mPageType) {
            case 1:
                treeSet = heroCp.getFriends();
                break;
            case 2:
                if (reverse) {
                    treeSet = heroCp.getEnemies();
                } else {
                    treeSet = heroCp.getVictims();
                }
                break;
            default:
                if (reverse) {
                    treeSet = heroCp.getVictims();
                } else {
                    treeSet = heroCp.getEnemies();
                }
        }
        return initialData ? treeSet : new TreeSet<>(treeSet);
    }

    private void setupDescriptionText(String text) {
        // An empty description shows the no_description string instead.
        mDescriptionText.setText(text.isEmpty() ? getActivity().getString(R.string.no_description) : text);
    }

    private void setupViews() {
        // The placeholder is added first so the grid adapter sees it; setupDeleteRelationView and
        // setupEditRelationView use getView, which returns the view only after onCreateView has
        // returned.
        setupAddRelationView();
        setupRelationsRecyclerView();
        setupDescriptionRecyclerView();
        setupDeleteRelationView();
        setupEditRelationView();
        setupBackToGridView();
    }

    private void setupAddRelationView() {
        if (isRelationModificationAllowed()) {
            // Placeholder tuple whose alias is the add_relation_code string and whose text is
            // null; it exists only in the display copy and is never saved.
            HeroTextTuple heroTextTupleToBeAdded = new HeroTextTuple(getString(R.string.add_relation_code), null, true);
            mDisplayedHeroTextTuples.add(heroTextTupleToBeAdded);
        }
    }

    private void setupRelationsRecyclerView() {
        // The adapter holds the display set itself, so changes to that set appear after
        // notifyDataSetChanged; the grid has four columns.
        mRelationsAdapter = new CounterPickerGridHeroDescAdapter(getBaseActivity(),
                mHeroController, mHeroCpController, mDisplayedHeroTextTuples, mTeamPick, this);
        mRecyclerViewRelations.setAdapter(mRelationsAdapter);
        mRecyclerViewRelations.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    private void setupDescriptionRecyclerView() {
        // When modification is off and the hero has no relations of this kind, the description
        // adapter is never built.
        if (mDisplayedHeroTextTuples.isEmpty()) {
            return;
        }
        // Starts with the hero's own alias, which handleIsRelationCustom then looks for among the
        // relations.
        mSelectedHeroCpAlias = mHeroCp.getAlias();

        mDescriptionAdapter = new CounterPickerDescriptionDetailsAdapter(getBaseActivity(),
                mHeroController, mHeroBuildController, mParentInstance, mHeroPickFragment,
                mHeroCp, mTeamPick, mIsDraftStarted, mIsTrainerStarted);
        handleIsRelationCustom();
        mRecyclerViewDescription.setAdapter(mDescriptionAdapter);
        mRecyclerViewDescription.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void handleIsRelationCustom() {
        // Uses the first tuple with the selected alias; when none matches, as at start when the
        // alias is the hero's own, the flag stays false. Either way the whole description list is
        // redrawn.
        boolean isCustom = false;
        for (HeroTextTuple heroTextTuple : mDisplayedHeroTextTuples) {
            if (mSelectedHeroCpAlias.equals(heroTextTuple.getAlias())) {
                isCustom = heroTextTuple.isCustom();
                break;
            }
        }
        mDescriptionAdapter.setIsRelationCustom(isCustom);
        mDescriptionAdapter.notifyDataSetChanged();
    }

    private void setupDeleteRelationView() {
        // Delete and its label are made visible and clickable only when modification is allowed;
        // otherwise they keep the visibility set in the layout and have no click handler.
        if (isRelationModificationAllowed()) {
            mDeleteRelation.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.text_delete_relation).setVisibility(View.VISIBLE);
            mDeleteRelation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isToShowUnlockerForwardingDialog()) {
                        showDeleteRelationDialog();
                        mAnalytics.trackUserAction(getContext(), UserAction.INIT_DELETE_HEROES_RELATION, "Counter picker list");
                    }
                }
            });
        }
    }

    private void showDeleteRelationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.title_delete_relation_confirmation);
        // Only the positive button deletes; cancel just closes the dialog.
        builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteRelationsAndUpdateView();
                Toast.makeText(getContext(), R.string.toast_relation_deleted, Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.show();
    }

    private void deleteRelationsAndUpdateView() {
        // Order: remove from both of this hero's sets and save, remove the mirror from the other
        // hero and save, redraw the grid, slide back to it, then notify and log.
        deleteSelectedRelation();
        deleteReverseRelation();
        updateRelationGrid();
        closeDeletedRelationDescription();
        onHeroCpUpdate(UserAction.DELETE_HEROES_RELATION, "Counter picker list");
    }

    private void deleteSelectedRelation() {
        // Found in the display copy, which shares its elements with the own set, so the same
        // object is removed from both.
        HeroTextTuple heroTextTupleToBeRemoved = getHeroTextTupleFromSetByAlias(mDisplayedHeroTextTuples, mSelectedHeroCpAlias);
        mDisplayedHeroTextTuples.remove(heroTextTupleToBeRemoved);
        mInitialHeroTextTuples.remove(heroTextTupleToBeRemoved);
        mHeroCpController.saveHeroCp(mHeroCp);
    }

    private void deleteReverseRelation() {
        // The other hero is fetched by alias, its reverse set is changed in place and saved.
        // Example: deleting enemy B from A on page 0 removes A from B's victims.
        HeroCp reverseHeroCp = mHeroCpController.getHeroCpByAlias(mSelectedHeroCpAlias);
        TreeSet<HeroTextTuple> reverseHeroTextTuples = getHeroTextTuplesByPageType(reverseHeroCp, REVERSE_HERO_TEXT_TUPLES, GET_INITIAL_HERO_TEXT_TUPLES_DATA);
        HeroTextTuple heroTextTupleToBeRemoved = getHeroTextTupleFromSetByAlias(reverseHeroTextTuples, mHeroCp.getAlias());
        reverseHeroTextTuples.remove(heroTextTupleToBeRemoved);
        mHeroCpController.saveHeroCp(reverseHeroCp);
    }

    private HeroTextTuple getHeroTextTupleFromSetByAlias(TreeSet<HeroTextTuple> treeSet, String alias) {
        // Linear scan by alias; returns the first match, or null when no tuple has that alias.
        HeroTextTuple resultHeroTextTuple = null;
        for (HeroTextTuple heroTextTuple : treeSet) {
            if (heroTextTuple.getAlias().equals(alias)) {
                resultHeroTextTuple = heroTextTuple;
                break;
            }
        }
        return resultHeroTextTuple;
    }

    private void updateRelationGrid() {
        // Passes the same display set back and forces a full redraw, because the set was changed
        // in place.
        mRelationsAdapter.setHeroTextTuple(mDisplayedHeroTextTuples);
        mRelationsAdapter.notifyDataSetChanged();
    }

    private void closeDeletedRelationDescription() {
        isRelationsGridVisible = true;
        handleViewsForRelationSelection();
    }

    private void setupOpenYouTubeView() {
        // Video lookups exist only for enemies (page 0) and victims (page 2); for friends the URL
        // stays null and the icon is hidden. The click listener captures the URL found now, so it
        // is replaced on every selection.
        String videoUrl = getVideoUrl();
        if (videoUrl != null) {
            mOpenYoutube.setVisibility(View.VISIBLE);
        } else {
            mOpenYoutube.setVisibility(View.GONE);
        }
        mOpenYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideoDialog(videoUrl);
            }
        });
    }

    private String getVideoUrl() {
        String videoUrl = null;
        if (mPageType == 0) {
            videoUrl = mHeroCpController.getHeroCpEnemyVideoUrl(mHeroCp.getAlias(), mSelectedHeroCpAlias);
        } else if (mPageType == 2) {
            videoUrl = mHeroCpController.getHeroCpVictimVideoUrl(mHeroCp.getAlias(), mSelectedHeroCpAlias);
        }
        return videoUrl;
    }

    private void startVideoDialog(String videoUrl) {
        final VideoPlayerDialog videoDialog = new VideoPlayerDialog();
        // The dialog title uses the name of this page's hero, not the selected one.
        videoDialog.setHeroName(mHeroController.getHeroNameByAlias(mHeroCp.getAlias()));
        videoDialog.setHeroCounterVideoUrl(videoUrl);
        videoDialog.show(getActivity().getSupportFragmentManager(), VideoPlayerDialog.TAG);
    }

    private void setupEditRelationView() {
        if (isRelationModificationAllowed()) {
            mEditRelation.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.text_edit_relation).setVisibility(View.VISIBLE);
            mEditRelation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isToShowUnlockerForwardingDialog()) {
                        showHeroCpRelationEditDialogForEdit();
                        mAnalytics.trackUserAction(getContext(), UserAction.INIT_EDIT_HEROES_RELATION, "Counter picker list");
                    }
                }
            });
        }
    }

    private void showHeroCpRelationEditDialogForEdit() {
        // Opens the dialog pre-filled with the current text, in edit mode.
        HeroTextTuple heroTextTupleToBeEdited = getHeroTextTupleFromSetByAlias(mDisplayedHeroTextTuples, mSelectedHeroCpAlias);
        showHeroCpRelationEditDialog(heroTextTupleToBeEdited.getText(), false);
    }

    public void onHeroRelationEditSaveConfirmed(String text) {
        // After both heroes are saved, the custom flag is recomputed from the new tuple, the grid
        // redrawn and the pane text set to the new description, while the pane stays open.
        editSelectedRelation(text);
        editReverseRelation(text);
        handleIsRelationCustom();
        updateRelationGrid();
        setupDescriptionText(text);
        onHeroCpUpdate(UserAction.EDIT_HEROES_RELATION, "Counter picker list");
    }

    private void editSelectedRelation(String text) {
        // The tuple is replaced rather than changed: the old one is removed from both sets, and
        // one new object with the new text is added to both.
        HeroTextTuple heroTextTupleToBeRemoved = getHeroTextTupleFromSetByAlias(mDisplayedHeroTextTuples, mSelectedHeroCpAlias);
        mDisplayedHeroTextTuples.remove(heroTextTupleToBeRemoved);
        mInitialHeroTextTuples.remove(heroTextTupleToBeRemoved);

        HeroTextTuple heroTextTupleToBeAdded = new HeroTextTuple(mSelectedHeroCpAlias, text, true);
        mDisplayedHeroTextTuples.add(heroTextTupleToBeAdded);
        mInitialHeroTextTuples.add(heroTextTupleToBeAdded);

        mHeroCpController.saveHeroCp(mHeroCp);
    }

    private void editReverseRelation(String text) {
        // Same replace step on the other hero's reverse set, keyed by this hero's alias, then that
        // hero is saved.
        HeroCp reverseHeroCp = mHeroCpController.getHeroCpByAlias(mSelectedHeroCpAlias);
        TreeSet<HeroTextTuple> reverseHeroTextTuples = getHeroTextTuplesByPageType(reverseHeroCp, REVERSE_HERO_TEXT_TUPLES, GET_INITIAL_HERO_TEXT_TUPLES_DATA);
        HeroTextTuple heroTextTupleToBeRemoved = getHeroTextTupleFromSetByAlias(reverseHeroTextTuples, mHeroCp.getAlias());
        reverseHeroTextTuples.remove(heroTextTupleToBeRemoved);

        HeroTextTuple heroTextTupleToBeAdded = new HeroTextTuple(mHeroCp.getAlias(), text, true);
        reverseHeroTextTuples.add(heroTextTupleToBeAdded);

        mHeroCpController.saveHeroCp(reverseHeroCp);
    }

    private void setupBackToGridView() {
        // Returns to the grid without changing mSelectedHeroCpAlias.
        mBackToGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRelationsGridVisible = true;
                handleViewsForRelationSelection();
            }
        });
    }

    private boolean isRelationModificationAllowed() {
        // Editing is off inside a team pick and while the trainer runs; this only decides which
        // views are set up for editing.
        return mTeamPick == null && !mIsTrainerStarted;
    }

    private void handleViewsForRelationSelection() {
        // The leaving view is animated out and set GONE, and the entering view is set VISIBLE and
        // animated in; isRelationsGridVisible decides which is which.
        final Activity activity = getActivity();
        final Animation inToRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_main_hero);
        final Animation outToLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left_main_hero);
        final Animation inFromRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_sub_hero);
        final Animation outToRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left_sub_hero);

        if (isRelationsGridVisible) {
            mSelectedRelationContainer.startAnimation(outToLeftAnimation);
            mSelectedRelationContainer.setVisibility(View.GONE);

            mRecyclerViewRelations.setVisibility(View.VISIBLE);
            mRecyclerViewRelations.startAnimation(inFromRightAnimation);
        } else {
            mRecyclerViewRelations.startAnimation(outToRightAnimation);
            mRecyclerViewRelations.setVisibility(View.GONE);

            mSelectedRelationContainer.setVisibility(View.VISIBLE);
            mSelectedRelationContainer.startAnimation(inToRightAnimation);
        }

    }

    // Check if user can modify existing relations
    private boolean isToShowUnlockerForwardingDialog() {
        // Returns true when updates are locked, after showing the unlock dialog as a side effect;
        // callers go on only on false.
        boolean isRelationsUpdateAllowed = Preferences.isRelationsUpdateAllowed(getContext());
        if (!isRelationsUpdateAllowed) {
            UnlockerForwardingDialog unlockerDialog = new UnlockerForwardingDialog();
            unlockerDialog.show(getFragmentManager(), UnlockerForwardingDialog.TAG);
        }
        return !isRelationsUpdateAllowed;
    }

    private void onHeroCpUpdate(UserAction userAction, String screenName) {
        // The host Listener and the parent description dialog are each told only if present, then
        // the action is logged.
        if (mListener != null) {
            mListener.onHeroCpUpdate();
        }
        if (mParentInstance != null) {
            mParentInstance.onHeroCpUpdate();
        }
        mAnalytics.trackUserAction(getContext(), userAction, screenName);
    }

    /**
     * Implemented by the host context so it can react after a relation is added, edited or
     * deleted.
     */
    public interface Listener {
        void onHeroCpUpdate();
    }
}
