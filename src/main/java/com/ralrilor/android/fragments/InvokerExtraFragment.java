/*
 * Invoker-specific panel: three element toggles and a set of invoked-spell views, each tagged with
 * an Ability of the hero named by the build passed in. Toggling an element recomputes which spells
 * are lit by checking that every element a spell's bonuses need is active. Long-pressing an
 * element or clicking a spell opens the host's ability tooltip, passing along the build's
 * containsOctarineCore result.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.views.InvokerAbilityView;
import com.ralrilor.android.views.InvokerElementView;
import com.dotahero.builder.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class InvokerExtraFragment extends BaseFragment {
    /**
     * @see Class#getSimpleName()
     */
    public final static String TAG = InvokerExtraFragment.class.getSimpleName();

    /**
     * Positions 0, 1 and 2 stand for QUAS, WEX and EXORT in updateInvokedTriangle and receive
     * abilities 0 to 2 in onViewCreated, so at least three entries are needed.
     */
    List<InvokerElementView> mElementViews;

    /**
     * Needs one view per ability from index 4 on; the view at position k shows ability k + 4.
     */
    List<InvokerAbilityView> mInvokedTriangle;
    @Inject HeroController mHeroController;
    private HeroBuild mHeroBuild;
    private Hero mInvoker;

    /**
     * The build is stored as a Serializable argument and read back in onCreate under the same key.
     */
    public static Fragment newInstance(HeroBuild heroBuild) {
        InvokerExtraFragment fragment = new InvokerExtraFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("heroBuild", heroBuild);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invoker_extra, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHeroBuild = (HeroBuild) getArguments().getSerializable("heroBuild");
        // The hero is looked up by the build's alias, so the build decides whose abilities fill
        // the views.
        mInvoker = mHeroController.getHeroByAlias(mHeroBuild.getHeroAlias());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ability index 3 is not placed in any view.
        for (int i = 0; i < 3; i++) {
            InvokerElementView elementView = mElementViews.get(i);
            Ability ability = mInvoker.abilities.get(i);
            elementView.setTag(ability);
        }

        // Abilities from index 4 on are the invoked spells
        for (int j = 4; j < mInvoker.abilities.size(); j++) {
            InvokerAbilityView abilityView = mInvokedTriangle.get(j - 4);
            Ability ability = mInvoker.abilities.get(j);
            abilityView.setTag(ability);
        }
    }

    public void onElementClick(InvokerElementView elementView) {
        // The triangle is recomputed right after each toggle so it matches the new element states.
        elementView.toggle();
        updateInvokedTriangle();
    }

    public boolean onElementLongClick(InvokerElementView elementView) {
        showAbilityTooltipDialog(getBaseActivity(), (Ability) elementView.getTag());
        // Returns true, the value a long-click handler uses to mark the event consumed.
        return true;
    }

    public void onAbilityClick(InvokerAbilityView abilityView) {
        showAbilityTooltipDialog(getBaseActivity(), (Ability) abilityView.getTag());
    }

    private void showAbilityTooltipDialog(BaseActivity activity, Ability ability) {
        activity.showAbilityTooltipDialog(ability, mHeroBuild.containsOctarineCore());
    }

    @Override
    protected String getScreenName() {
        return "Invoker extra";
    }

    private void updateInvokedTriangle() {
        Set<Ability.InvokerBonus.Element> elementSet = new HashSet<>();
        // NONE is always in the set, so a bonus tagged NONE never keeps a spell from lighting.
        elementSet.add(Ability.InvokerBonus.Element.NONE);

        if (mElementViews.get(0).isActivated()) {
            elementSet.add(Ability.InvokerBonus.Element.QUAS);
        }
        if (mElementViews.get(1).isActivated()) {
            elementSet.add(Ability.InvokerBonus.Element.WEX);
        }
        if (mElementViews.get(2).isActivated()) {
            elementSet.add(Ability.InvokerBonus.Element.EXORT);
        }

        // Relies on the tags set in onViewCreated. A spell is lit only if every bonus element is
        // in the set, and a spell with no bonuses is always lit. Example: with elements 0 and 2
        // active the set is NONE, QUAS, EXORT, so a spell needing QUAS and EXORT lights while one
        // needing WEX stays dark.
        for (InvokerAbilityView abilityView : mInvokedTriangle) {
            Ability ability = (Ability) abilityView.getTag();
            boolean isInvoked = true;

            for (Ability.InvokerBonus bonus : ability.invokerBonuses) {
                if (!elementSet.contains(bonus.element)) {
                    isInvoked = false;
                    break;
                }
            }

            abilityView.setActivated(isInvoked);
        }
    }
}
