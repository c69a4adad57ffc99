/*
 * Lists the injection entry points for activities, one grid adapter, fragments, dialogs and the
 * sync adapter. Each inject method returns nothing and takes an instance the caller already holds,
 * so it fills that object's dependency fields rather than creating the object. Those fields stay
 * unset until the matching inject call runs, so the call must come before any use of them. A class
 * that needs injection and is not listed here needs its own overload added.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.activities.AddBuildActivity;
import com.ralrilor.android.activities.ChatActivity;
import com.ralrilor.android.activities.CompareRequestActivity;
import com.ralrilor.android.activities.DraftActivity;
import com.ralrilor.android.activities.LoginActivity;
import com.ralrilor.android.activities.NavigationDrawerActivity;
import com.ralrilor.android.activities.SettingsActivity;
import com.ralrilor.android.activities.StartingScreenActivity;
import com.ralrilor.android.activities.WebViewActivity;
import com.ralrilor.android.adapters.CounterPickerGridHeroCounterAdapter;
import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.BaseHeroBuildFragment;
import com.ralrilor.android.fragments.BuildsFragment;
import com.ralrilor.android.fragments.CounterPickerFragment;
import com.ralrilor.android.fragments.CounterPickerRelationFragment;
import com.ralrilor.android.fragments.DraftFragment;
import com.ralrilor.android.fragments.DraftQuickSelectionFragment;
import com.ralrilor.android.fragments.DraftTrainerFragment;
import com.ralrilor.android.fragments.HeroSelectionFragment;
import com.ralrilor.android.fragments.HeroSelectionPagerFragment;
import com.ralrilor.android.fragments.HeropediaFragment;
import com.ralrilor.android.fragments.InvokerExtraFragment;
import com.ralrilor.android.fragments.ItemsFragment;
import com.ralrilor.android.fragments.StartingScreenFragment;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroPickDialog;
import com.ralrilor.android.fragments.dialogs.ItemTooltipDialog;
import com.ralrilor.android.fragments.dialogs.TalentTreeTooltipDialog;
import com.ralrilor.android.fragments.dialogs.UnlockerForwardingDialog;
import com.ralrilor.android.fragments.dialogs.UserLevelDialog;
import com.ralrilor.android.sync.SyncAdapter;

/**
 * Java picks an overload by the argument's declared parameter type at compile time, not at run
 * time, which is why each injectable class needs its own method.
 */
public interface ApplicationComponent {
    void inject(AddBuildActivity addBuildActivity);
    void inject(ChatActivity chatActivity);
    void inject(CompareRequestActivity compareRequestActivity);
    void inject(DraftActivity draftActivity);
    void inject(LoginActivity loginActivity);
    void inject(NavigationDrawerActivity navigationDrawerActivity);
    void inject(SettingsActivity settingsActivity);
    void inject(StartingScreenActivity startingScreenActivity);
    void inject(WebViewActivity webViewActivity);

    /**
     * This grid adapter is the only adapter with an entry point of its own; any other adapter that
     * needs injected values must receive them from elsewhere or get an overload here.
     */
    void inject(CounterPickerGridHeroCounterAdapter counterPickerGridHeroCounterAdapter);

    /**
     * A subclass that calls inject(this) from code typed as BaseFragment resolves to this
     * overload, so only the fields that BaseFragment and its superclasses declare get filled.
     */
    void inject(BaseFragment baseFragment);
    /**
     * BaseHeroBuildFragment has its own overload next to BaseFragment's, so injecting through this
     * type also fills the fields it inherits from its superclasses.
     */
    void inject(BaseHeroBuildFragment baseHeroBuildFragment);
    void inject(BuildsFragment buildsFragment);
    void inject(CounterPickerFragment counterPickerFragment);
    void inject(CounterPickerRelationFragment counterPickerRelationFragment);
    void inject(DraftFragment draftFragment);
    void inject(DraftQuickSelectionFragment draftQuickSelectionFragment);
    void inject(DraftTrainerFragment draftTrainerFragment);
    void inject(HeroSelectionFragment heroSelectionFragment);
    void inject(HeroSelectionPagerFragment heroSelectionPagerFragment);
    void inject(HeropediaFragment heropediaFragment);
    void inject(InvokerExtraFragment invokerExtraFragment);
    void inject(ItemsFragment itemsFragment);
    void inject(StartingScreenFragment startingScreenFragment);

    void inject(CounterPickerHeroDescDialog counterPickerHeroDescDialog);
    void inject(CounterPickerHeroPickDialog counterPickerHeroPickDialog);
    void inject(ItemTooltipDialog itemTooltipDialog);
    void inject(TalentTreeTooltipDialog talentTreeTooltipDialog);
    void inject(UnlockerForwardingDialog unlockerForwardingDialog);
    void inject(UserLevelDialog userLevelDialog);

    /**
     * SyncAdapter is the only entry point outside the activity, fragment, dialog and adapter
     * groups, so background sync code can reach the same objects the screens use.
     */
    void inject(SyncAdapter syncAdapter);
}
