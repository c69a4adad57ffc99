/*
 * Runs a draft quiz or shows the strength of a given draft. In quiz mode (no arguments) each round
 * generates a random team pick at the current difficulty. It shows both teams without hero details
 * and waits for the player to tap the stronger side. An answer reveals details and statistics,
 * marks it right or wrong, and tapping that mark changes the level and starts the next round. When
 * a team pick is passed in, the same lists are shown with details and statistics at once, with no
 * quiz. mTeamPick, mDifficultyLevel and isStrongerTeamSelected carry the state between round
 * start, answer and next round.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralrilor.android.adapters.DraftTrainerListHeroAdapter;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroDraftTrainer;
import com.ralrilor.android.model.TeamCompareResult;
import com.ralrilor.android.utils.DraftTrainerTeamPickGenerator;
import com.ralrilor.android.utils.MediaPlayerManager;
import com.ralrilor.android.utils.TeamStatisticsUtils;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DraftTrainerFragment extends ToolbarFragment {

  public static final String TAG = DraftTrainerFragment.class.getSimpleName();
  /**
   * Lowest level; a wrong answer returns here, and so does a correct answer given at level 5.
   */
  private static int DIFFICULTY_LEVEL_MIN = 1;
  @Inject
  MediaPlayerManager mMediaPlayerManager;
  @Inject
  HeroCpController heroCpController;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.your_pick_counters)
  TextView mYourPickCounters;
  @BindView(R.id.enemy_pick_counters)
  TextView mEnemyPickCounters;
  @BindView(R.id.your_pick_combos)
  TextView mYourPickCombos;
  @BindView(R.id.enemy_pick_combos)
  TextView mEnemyPickCombos;
  @BindView(R.id.your_team_winrate)
  TextView mYourTeamWinrate;
  @BindView(R.id.enemy_team_winrate)
  TextView mEnemyTeamWinrate;
  @BindView(R.id.recycler_view_left)
  RecyclerView mRecyclerViewLeft;
  @BindView(R.id.recycler_view_right)
  RecyclerView mRecyclerViewRight;
  @BindView(R.id.versus_container)
  View mVersusContainer;
  @BindView(R.id.answer_buttons_container)
  View mAnswerButtonsContainer;
  @BindView(R.id.button_left_team)
  View mButtonLeftTeam;
  @BindView(R.id.button_right_team)
  View mButtonRightTeam;
  @BindView(R.id.answer_correct)
  View mAnswerCorrect;
  @BindView(R.id.answer_wrong)
  View mAnswerWrong;

  /**
   * Hero picks for both sides keyed by Integer; TeamStatisticsUtils splits it into the left list
   * (your team) and the right list (enemy team). Set from the arguments, or replaced at every quiz
   * round start.
   */
  private Map<Integer, HeroCp> mTeamPick;

  /**
   * Ranges from 1 to 5 and is passed to the pick generator each round.
   */
  private int mDifficultyLevel = DIFFICULTY_LEVEL_MIN;
  /**
   * Becomes true only in initializeDraftTrainer; while it is false, setupToolbar hides the
   * toolbar.
   */
  private boolean mIsDisplayToolbar;

  /**
   * Set once an answer has been handled, so later taps on either team button do nothing until the
   * next round clears it.
   */
  private boolean isStrongerTeamSelected;

  /**
   * A HashMap is required because the map travels through the Bundle as a Serializable.
   */
  public static DraftTrainerFragment newInstance(HashMap<Integer, HeroCp> draftTrainerTeamPick) {
    Bundle args = new Bundle();
    args.putSerializable("teamPick", draftTrainerTeamPick);
    DraftTrainerFragment fragment = new DraftTrainerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // With no arguments mTeamPick stays null, which onViewCreated treats as quiz mode.
    if (getArguments() != null) {
      mTeamPick = (HashMap<Integer, HeroCp>) getArguments()
          .getSerializable("teamPick");
    }
  }

  @Override
  void inject(ApplicationComponent applicationComponent) {
    applicationComponent.inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_draft_trainer, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The mode is chosen only by whether a team pick arrived through the arguments.
    if (mTeamPick == null) {
      displayDraftTrainer();
    } else {
      displayScreenForTeamPickRelations();
    }
  }

  @Override
  protected String getTitle() {
    return getString(R.string.nav_drawer_draft_trainer);
  }

  @Override
  protected String getScreenName() {
    return "Draft trainer";
  }

  @Override
  protected void setupToolbar() {
    super.setupToolbar();

    // In quiz mode the home indicator shows the menu icon.
    if (mIsDisplayToolbar) {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
    } else {
      mToolbar.setVisibility(View.GONE);
    }
  }

  private void displayDraftTrainer() {
    initializeDraftTrainer();
    startDraftTrainerRound();
  }

  private void initializeDraftTrainer() {
    mIsDisplayToolbar = true;
    // This sound plays on entry and again when a level-5 round is completed.
    mMediaPlayerManager.playNavigationSound("start_draft_enter");
    Toast
        .makeText(getContext(), getString(R.string.toast_draft_trainer_select_stronger_team),
            Toast.LENGTH_SHORT).show();
  }

  /**
   * The pick must be generated before the lists and answer wiring, because those read mTeamPick.
   * Clearing isStrongerTeamSelected last re-enables the answer buttons for the new round.
   */
  private void startDraftTrainerRound() {
    generateTeamPickForDraftTrainerRound();
    // False keeps hero details hidden during the question; handleAnswer rebuilds both lists with
    // details shown.
    setupRecyclerViews(false);
    setupContainersForDraftTrainerRound(true);
    hideAnswerResultViews();
    setupAnswerButtonsListeners();
    isStrongerTeamSelected = false;
  }

  private void generateTeamPickForDraftTrainerRound() {
    mTeamPick = DraftTrainerTeamPickGenerator
        .generateTeamPick(mDifficultyLevel, heroCpController.getAllHeroCps());
  }

  private void setupContainersForDraftTrainerRound(boolean isQuestion) {
    // A question shows the answer buttons and hides the versus container; a revealed answer swaps
    // them.
    mVersusContainer.setVisibility(isQuestion ? View.GONE : View.VISIBLE);
    mAnswerButtonsContainer.setVisibility(isQuestion ? View.VISIBLE : View.GONE);
  }

  private void hideAnswerResultViews() {
    mAnswerCorrect.setVisibility(View.GONE);
    mAnswerWrong.setVisibility(View.GONE);
  }

  private void setupAnswerButtonsListeners() {
    // The left button answers for your team and the right for the enemy, matching which list fills
    // each RecyclerView.
    mButtonLeftTeam.setOnClickListener(getAnswerButtonOnClickListener(true));
    mButtonRightTeam.setOnClickListener(getAnswerButtonOnClickListener(false));
  }

  private View.OnClickListener getAnswerButtonOnClickListener(final boolean isLeftButton) {
    return new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        handleAnswer(isLeftButton);

        // Analytics is recorded on every tap, including taps ignored because the round was already
        // answered.
        mAnalytics.trackUserAction(getContext(), UserAction.GIVE_ANSWER, getScreenName());
      }
    };
  }

  private void handleAnswer(boolean isLeftButton) {
    // The guard makes only the first tap of a round count.
    if (!isStrongerTeamSelected) {
      updateTeamsStatistics();
      setupRecyclerViews(true);
      setupContainersForDraftTrainerRound(false);
      // Statistics and lists are filled before the result view appears, so the player sees why the
      // answer was right or wrong.
      setupAnswerResult(isLeftButton);

      isStrongerTeamSelected = true;
    }
  }

  private void setupAnswerResult(boolean isLeftButton) {
    boolean isAnswerCorrect = checkIfAnswerCorrect(isLeftButton);
    playAnswerSound(isAnswerCorrect);

    // Reaching level 5 and answering correctly ends a full run, which gets a congratulation toast.
    if (isAnswerCorrect && mDifficultyLevel == 5) {
      Toast
          .makeText(getContext(), getString(R.string.toast_draft_trainer_gratz), Toast.LENGTH_SHORT)
          .show();
    }

    View answerResult = isAnswerCorrect ? mAnswerCorrect : mAnswerWrong;
    answerResult.setVisibility(View.VISIBLE);
    // Tapping the shown result starts the next round; the listener is replaced each round with
    // that round's correctness.
    answerResult.setOnClickListener(getAnswerResultOnClickListener(isAnswerCorrect));
    answerResult.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
  }

  private void playAnswerSound(boolean isAnswerCorrect) {
    if (isAnswerCorrect) {
      mMediaPlayerManager.playDraftTrainerCorrectAnswerSound();
    } else {
      mMediaPlayerManager.playDraftTrainerWrongAnswerSound();
    }
  }

  private boolean checkIfAnswerCorrect(boolean isLeftButton) {
    int yourTeamWinRate = TeamStatisticsUtils.getTeamCompareResult(mTeamPick).getYourTeamWinRate();
    // A win rate above 50 makes the left team stronger: at 51 the left button is correct, while at
    // exactly 50 the left team counts as weaker and only the right button is correct.
    boolean isLeftTeamStronger = yourTeamWinRate > 50;
    // True when the tapped side matches the stronger side: left with left stronger, or right with
    // left not stronger.
    return isLeftButton && isLeftTeamStronger || !isLeftButton && !isLeftTeamStronger;
  }

  private View.OnClickListener getAnswerResultOnClickListener(final boolean isAnswerCorrect) {
    return new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        // Example: correct at 2 moves to 3, correct at 5 wraps to 1 with the entry sound, and any
        // wrong answer drops to 1.
        if (!isAnswerCorrect) {
          mDifficultyLevel = DIFFICULTY_LEVEL_MIN;
        } else if (mDifficultyLevel < 5) {
          mDifficultyLevel++;
        } else {
          mDifficultyLevel = DIFFICULTY_LEVEL_MIN;
          mMediaPlayerManager.playNavigationSound("start_draft_enter");
        }

        startDraftTrainerRound();
      }
    };
  }

  /**
   * Relations mode shows details and statistics immediately and never wires the answer buttons, so
   * container visibility stays as the layout defines it.
   */
  private void displayScreenForTeamPickRelations() {
    setupRecyclerViews(true);
    updateTeamsStatistics();
  }

  private void setupRecyclerViews(boolean isShowHeroDetails) {
    setupRecyclerView(isShowHeroDetails, TeamStatisticsUtils.getYourTeamHeroDraftTrainers(mTeamPick),
        true);
    setupRecyclerView(isShowHeroDetails, TeamStatisticsUtils.getEnemyTeamHeroDraftTrainers(mTeamPick),
        false);
  }

  private void setupRecyclerView(boolean isShowHeroDetails, List<HeroDraftTrainer> heroDraftTrainers,
      boolean isLeftTeam) {
    // Each call builds a new adapter and layout manager, replacing the previous round's lists.
    DraftTrainerListHeroAdapter adapter = new DraftTrainerListHeroAdapter(
        getBaseActivity(), isShowHeroDetails, heroDraftTrainers, isLeftTeam);
    RecyclerView recyclerView = isLeftTeam ? mRecyclerViewLeft : mRecyclerViewRight;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
  }

  private void updateTeamsStatistics() {

    // Computed once per update; checkIfAnswerCorrect computes its own result separately from the
    // same pick.
    TeamCompareResult result = TeamStatisticsUtils.getTeamCompareResult(mTeamPick);

    mYourPickCounters.setText(String.valueOf(result.getYourTeamCountersCount()));
    mEnemyPickCounters.setText(String.valueOf(result.getEnemyTeamCountersCount()));
    mYourPickCombos.setText(String.valueOf(result.getYourTeamCombosCount()));
    mEnemyPickCombos.setText(String.valueOf(result.getEnemyTeamCombosCount()));
    // Win rates are shown as whole numbers followed by a percent sign.
    mYourTeamWinrate.setText(result.getYourTeamWinRate() + "%");
    mEnemyTeamWinrate.setText(result.getEnemyTeamWinRate() + "%");
  }
}
