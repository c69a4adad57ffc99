/*
 * ButterKnife binding for DraftFragment: the constructor looks up the fragment's views in the
 * inflated layout and stores them in its fields. It also attaches click listeners that forward the
 * ten player-slot taps to pickHero and the team-relations button to openTeamRelations. unbind
 * reverses both steps and may run only once per binding. The fragment must keep this Unbinder and
 * call unbind once its views go away, so neither object keeps the other's views alive.
 */
package com.ralrilor.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class DraftFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null here to detect a second call.
   */
  private DraftFragment target;

  /**
   * Each View field in this group holds one view that received a click listener, so unbind can
   * detach that listener later.
   */
  private View view2131296583;

  private View view2131296586;

  private View view2131296589;

  private View view2131296592;

  private View view2131296595;

  private View view2131296598;

  private View view2131296601;

  private View view2131296604;

  private View view2131296607;

  private View view2131296581;

  private View view2131296354;

  /**
   * Must run on the main thread because it touches views. findRequiredView and
   * findRequiredViewAsType fail at once if an id is absent from the layout, so a missing view
   * shows up at bind time rather than as a later null.
   */
  @UiThread
  public DraftFragment_ViewBinding(final DraftFragment target, View source) {
    this.target = target;

    View view;
    // The description string only names the target field or method in the error raised when the
    // view is missing or has the wrong type.
    target.mYourPickCounters = Utils.findRequiredViewAsType(source, R.id.your_pick_counters, "field 'mYourPickCounters'", TextView.class);
    target.mEnemyPickCounters = Utils.findRequiredViewAsType(source, R.id.enemy_pick_counters, "field 'mEnemyPickCounters'", TextView.class);
    target.mYourPickCombos = Utils.findRequiredViewAsType(source, R.id.your_pick_combos, "field 'mYourPickCombos'", TextView.class);
    target.mEnemyPickCombos = Utils.findRequiredViewAsType(source, R.id.enemy_pick_combos, "field 'mEnemyPickCombos'", TextView.class);
    target.mYourTeamWinrate = Utils.findRequiredViewAsType(source, R.id.your_team_winrate, "field 'mYourTeamWinrate'", TextView.class);
    target.mEnemyTeamWinrate = Utils.findRequiredViewAsType(source, R.id.enemy_team_winrate, "field 'mEnemyTeamWinrate'", TextView.class);
    // These containers are bound as plain View because the fragment only needs to toggle or
    // inspect them, not call typed widget methods.
    target.mQuickSelectionContainer = Utils.findRequiredView(source, R.id.quick_selection_container, "field 'mQuickSelectionContainer'");
    target.mDraftQuickSelection = Utils.findRequiredView(source, R.id.draft_quick_selection, "field 'mDraftQuickSelection'");
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    target.mExtraRowsContainer = Utils.findRequiredView(source, R.id.extra_rows_container, "field 'mExtraRowsContainer'");
    // All ten player slots share one handler and pass the clicked view, so pickHero must tell the
    // slots apart by that view. DebouncingOnClickListener drops a second click that arrives before
    // the first has been handled.
    view = Utils.findRequiredView(source, R.id.player1_slot, "method 'pickHero'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    // Same wiring as the first slot; the view is kept in its own field so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.player2_slot, "method 'pickHero'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player3_slot, "method 'pickHero'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player4_slot, "method 'pickHero'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player5_slot, "method 'pickHero'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    // Slots six to ten follow the same pattern, each needing its own field and its own listener
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.player6_slot, "method 'pickHero'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player7_slot, "method 'pickHero'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player8_slot, "method 'pickHero'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player9_slot, "method 'pickHero'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    // The tenth slot is stored in the field listed just before the team-relations button field,
    // and unbind clears it in that same order.
    view = Utils.findRequiredView(source, R.id.player10_slot, "method 'pickHero'");
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHero(p0);
      }
    });
    // Unlike the slots, this handler calls a method without arguments, so the clicked view is
    // discarded.
    view = Utils.findRequiredView(source, R.id.button_team_relations, "method 'openTeamRelations'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTeamRelations();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind sees null and fails at
    // the check above.
    this.target = null;

    // Nulling the fragment's fields lets the old views be collected while the fragment itself
    // survives, for example on the back stack.
    target.mYourPickCounters = null;
    target.mEnemyPickCounters = null;
    target.mYourPickCombos = null;
    target.mEnemyPickCombos = null;
    target.mYourTeamWinrate = null;
    target.mEnemyTeamWinrate = null;
    target.mQuickSelectionContainer = null;
    target.mDraftQuickSelection = null;
    target.mTabs = null;
    target.mPager = null;
    target.mExtraRowsContainer = null;

    // Removing each listener drops the anonymous class that captured target, so a view still
    // referenced elsewhere no longer reaches the fragment.
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
