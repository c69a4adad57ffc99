/*
 * Common base for the app's activities. It takes injected analytics, media player and
 * hero-knowledge services from the application component and binds views after every
 * setContentView. It wraps the context for font inflation and stops the media player when the
 * activity pauses, stops, saves state or is destroyed. It implements the listener interfaces of
 * the tooltip dialogs, the hero selection adapter and the counter-picker fragment, so those can
 * call back into whichever activity hosts them. Picking a hero either opens its detail screen for
 * a result, keeping the tapped row to redraw on return, or opens a comparison directly.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ralrilor.android.BuilDota2Application;
import com.ralrilor.android.adapters.BaseHeroSelectionAdapter;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.CounterPickerFragment;
import com.ralrilor.android.fragments.CounterPickerRelationFragment;
import com.ralrilor.android.fragments.DraftFragment;
import com.ralrilor.android.fragments.dialogs.AbilityTooltipDialog;
import com.ralrilor.android.fragments.dialogs.ItemTooltipDialog;
import com.ralrilor.android.fragments.dialogs.TalentTreeTooltipDialog;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.utils.MediaPlayerManager;
import com.ralrilor.android.utils.analytics.Analytics;

import javax.inject.Inject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity
        implements AbilityTooltipDialog.Listener, ItemTooltipDialog.Listener,
        TalentTreeTooltipDialog.Listener, BaseHeroSelectionAdapter.Listener,
        CounterPickerRelationFragment.Listener {

    /**
     * These fields are filled only when a subclass overrides inject to pass itself to the
     * component; otherwise they stay null, and releaseMediaPlayerManager checks for that.
     */
    @Inject public Analytics mAnalytics;
    @Inject MediaPlayerManager mMediaPlayerManager;
    @Inject HeroKnowledgeController mHeroKnowledgeController;

    /**
     * Row tapped when the detail screen was opened for a result; onActivityResult redraws it, and
     * the reference is kept afterwards.
     */
    private BaseHeroSelectionAdapter.ViewHolder mHolder;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs right after the framework onCreate, so subclass code placed after its own
        // super.onCreate call already sees the injected fields.
        inject(getApplicationComponent());
    }

    /**
     * Does nothing by default; subclasses that need injection override it to call
     * applicationComponent.inject(this).
     */
    protected void inject(ApplicationComponent applicationComponent) {
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Release is called from four lifecycle callbacks, so playback stops as soon as the
        // activity leaves the foreground and again at each later stage.
        releaseMediaPlayerManager();
    }

    @Override protected void onPause() {
        super.onPause();

        releaseMediaPlayerManager();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        releaseMediaPlayerManager();
    }

    @Override protected void onStop() {
        super.onStop();

        releaseMediaPlayerManager();
    }

    private void releaseMediaPlayerManager() {
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.completeStopAndRelease();
        }
    }

    @Override public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // Binding here means each subclass's annotated views are bound right after its layout is
        // set, without its own bind call.
        ButterKnife.bind(this);
    }

    @Override protected void attachBaseContext(Context newBase) {
        // The wrapper lets the interceptor installed by the application apply the default font to
        // views inflated in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public ApplicationComponent getApplicationComponent() {
        return ((BuilDota2Application) getApplication()).getApplicationComponent();
    }

    public void showAbilityTooltipDialog(Ability ability, boolean hasOctarineCore) {
        // Skips the show when a fragment with this tag is already attached, so repeated taps don't
        // stack copies; the item tooltip below has no such check.
        if (!isDialogShown(AbilityTooltipDialog.TAG)) {
            AbilityTooltipDialog.newInstance(ability, hasOctarineCore)
                    .show(getSupportFragmentManager(), AbilityTooltipDialog.TAG);
        }
    }

    @Override
    public void showItemTooltipDialog(String itemAlias, boolean hasOctarineCore) {
        ItemTooltipDialog.newInstance(itemAlias, hasOctarineCore)
                .show(getSupportFragmentManager(), ItemTooltipDialog.TAG);
    }

    @Override public void onTalentTrained() {
        // This callback is used only in HeroBuildEditActivity, which has its own implementation.
    }

    public void showTalentTreeTooltipDialog(String heroAlias, HeroBuild heroBuild) {
        if (!isDialogShown(TalentTreeTooltipDialog.TAG)) {
            TalentTreeTooltipDialog.newInstance(heroAlias, heroBuild)
                    .show(getSupportFragmentManager(), TalentTreeTooltipDialog.TAG);
        }
    }

    public void onDraftHeroSelected(String heroAlias) {
        DraftFragment draftFragment = (DraftFragment) getSupportFragmentManager()
                .findFragmentByTag(DraftFragment.TAG);

        // Tab index 1 opens the friends tab of the counter description dialog.
        final int friendsTab = 1;
        if (draftFragment != null) {
            draftFragment.showHeroCounterDescDialog(heroAlias, friendsTab);
        }
    }

    public void onHeropediaHeroSelected(BaseHeroSelectionAdapter.ViewHolder holder,
            Hero initialHeroToCompare) {
        // With no hero to compare, opens the tapped hero's detail screen for a result; otherwise
        // the tapped hero becomes the second side of a comparison.
        if (initialHeroToCompare == null) {
            mHolder = holder;
            // Must equal the request code checked in onActivityResult, or the row is never
            // redrawn.
            final int heroToCompareCode = 1000;
            Intent startingIntent = HeropediaActivity.getStartingIntent(this, holder.mHero, false);
            startActivityForResult(startingIntent, heroToCompareCode);

        } else {
            startActivity(CompareDisplayActivity.getStartingIntent(this
                    , initialHeroToCompare, holder.mHero));
        }
    }

    @Override
    public void onHeroCpUpdate() {
        CounterPickerFragment counterPickerFragment = (CounterPickerFragment) getSupportFragmentManager()
                .findFragmentByTag(CounterPickerFragment.TAG);
        // Null when no fragment with that tag is attached; the update is then dropped.
        if (counterPickerFragment != null) {
            counterPickerFragment.onHeroCpUpdate();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final int heroToCompareCode = 1000;
        // The result code and data are ignored, so any return from that request, including a
        // cancel, redraws the row.
        if (heroToCompareCode == requestCode) {
            if (mHolder != null) {
                // Redraws the remembered holder with its current hero knowledge.
                mHolder.handleHeroKnowledgeState(this, mHeroKnowledgeController
                        .getHeroKnowledge(mHolder.mHero.alias));
            }
        }
    }

    boolean isDialogShown(String dialogTag) {
        return getSupportFragmentManager().findFragmentByTag(dialogTag) != null;
    }
}
