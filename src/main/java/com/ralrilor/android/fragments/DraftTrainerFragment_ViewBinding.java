/*
 * Binds the draft trainer screen's views into the fields of a DraftTrainerFragment, and later
 * releases them. The constructor first lets the toolbar-fragment binding do its own lookups, then
 * finds each required view in the source hierarchy by id and assigns it to the matching field.
 * unbind reverses this: it clears every field, then hands off to the parent binding, and it may
 * run only once per binding.
 */
package com.ralrilor.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class DraftTrainerFragment_ViewBinding extends ToolbarFragment_ViewBinding {

    private DraftTrainerFragment target;

    /**
     * Each lookup fails with an exception naming the quoted field when the id is missing from the
     * source view, so a layout without any of these views cannot be bound.
     */
    public DraftTrainerFragment_ViewBinding(DraftTrainerFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(
                source, R.id.toolbar, "field 'mToolbar'", Toolbar.class
        );
        target.mRecyclerViewLeft = Utils.findRequiredViewAsType(
                source, R.id.recycler_view_left, "field 'mRecyclerViewLeft'", RecyclerView.class
        );
        target.mRecyclerViewRight = Utils.findRequiredViewAsType(
                source, R.id.recycler_view_right, "field 'mRecyclerViewRight'", RecyclerView.class
        );
        // The plain lookup returns an untyped View, so these fields get no type check, unlike the
        // TextView and RecyclerView fields above.
        target.mAnswerButtonsContainer = Utils.findRequiredView(
                source, R.id.answer_buttons_container, "field 'mAnswerButtonsContainer'"
        );
        target.mButtonLeftTeam = Utils.findRequiredView(
                source, R.id.button_left_team, "field 'mButtonLeftTeam'"
        );
        target.mButtonRightTeam = Utils.findRequiredView(
                source, R.id.button_right_team, "field 'mButtonRightTeam'"
        );
        target.mVersusContainer = Utils.findRequiredView(
                source, R.id.versus_container, "field 'mVersusContainer'"
        );
        target.mYourPickCounters = Utils.findRequiredViewAsType(
                source, R.id.your_pick_counters, "field 'mYourPickCounters'", TextView.class
        );
        target.mYourPickCombos = Utils.findRequiredViewAsType(
                source, R.id.your_pick_combos, "field 'mYourPickCombos'", TextView.class
        );
        target.mYourTeamWinrate = Utils.findRequiredViewAsType(
                source, R.id.your_team_winrate, "field 'mYourTeamWinrate'", TextView.class
        );
        target.mAnswerCorrect = Utils.findRequiredView(
                source, R.id.answer_correct, "field 'mAnswerCorrect'"
        );
        target.mAnswerWrong = Utils.findRequiredView(
                source, R.id.answer_wrong, "field 'mAnswerWrong'"
        );
        target.mEnemyTeamWinrate = Utils.findRequiredViewAsType(
                source, R.id.enemy_team_winrate, "field 'mEnemyTeamWinrate'", TextView.class
        );
        target.mEnemyPickCounters = Utils.findRequiredViewAsType(
                source, R.id.enemy_pick_counters, "field 'mEnemyPickCounters'", TextView.class
        );
        target.mEnemyPickCombos = Utils.findRequiredViewAsType(
                source, R.id.enemy_pick_combos, "field 'mEnemyPickCombos'", TextView.class
        );
    }

    @Override
    public void unbind() {
        DraftTrainerFragment target = this.target;
        // A second unbind call finds target already null and throws, rather than silently nulling
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the guard above trips even if
        // clearing the fields fails partway.
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerViewLeft = null;
        target.mRecyclerViewRight = null;
        target.mAnswerButtonsContainer = null;
        target.mButtonLeftTeam = null;
        target.mButtonRightTeam = null;
        target.mVersusContainer = null;
        target.mYourPickCounters = null;
        target.mYourPickCombos = null;
        target.mYourTeamWinrate = null;
        target.mAnswerCorrect = null;
        target.mAnswerWrong = null;
        target.mEnemyTeamWinrate = null;
        target.mEnemyPickCounters = null;
        target.mEnemyPickCombos = null;

        // The parent binding clears its own fields last, mirroring the constructor, which binds
        // the parent first.
        super.unbind();
    }
}
