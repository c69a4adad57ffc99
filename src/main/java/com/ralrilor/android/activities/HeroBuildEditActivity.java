/*
 * Editable hero-build screen, started with a new HeroBuild made from a hero's alias and hosting a
 * HeroBuildEditFragment under FRAGMENT_TAG. Back presses, item-build renames from
 * ItemBuildNameDialog, save confirm or discard from SaveHeroBuildDialog, and talent training are
 * all forwarded to that fragment. Each forwarded call finds the fragment by tag, so it only works
 * once the fragment has been added under FRAGMENT_TAG.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;

import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.HeroBuildEditFragment;
import com.ralrilor.android.fragments.dialogs.ItemBuildNameDialog;
import com.ralrilor.android.fragments.dialogs.SaveHeroBuildDialog;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroBuild;

public class HeroBuildEditActivity extends BaseHeroBuildActivity
        implements ItemBuildNameDialog.Listener, SaveHeroBuildDialog.Listener {

    private static final String FRAGMENT_TAG = "Hero build edit";

    public static Intent getStartingIntent(Context context, Hero hero){

        Intent intent = new Intent(context, HeroBuildEditActivity.class);
        // The build is made from the hero's alias alone; no existing build is passed in to edit.
        intent.putExtra("heroBuild", new HeroBuild(hero.alias));

        return intent;
    }

    @Override
    protected BaseFragment getFragmentInstance() {

        return HeroBuildEditFragment.newInstance(getHeroBuild());
    }

    @Override
    protected String getFragmentTag() {

        return HeroBuildEditActivity.FRAGMENT_TAG;
    }

    @Override
    public boolean isHeroBuildEditable() {

        return true;
    }

    @Override
    public void onBackPressed() {

        // super is not called, so whether the screen closes is left entirely to the fragment.
        findHeroBuildFragment().onBackPressed();
    }

    @Override
    public void onItemBuildNameChanged(int position, String newName) {

        findHeroBuildFragment().onItemBuildNameChanged(position, newName);
    }

    @Override
    public void onHeroBuildSaveConfirmed(String newHeroBuildName) {

        findHeroBuildFragment().onHeroBuildSaveConfirmed(newHeroBuildName);
    }

    @Override
    public void onHeroBuildSaveDiscarded() {

        findHeroBuildFragment().onHeroBuildSaveDiscarded();
    }

    @Override
    public void onTalentTrained() {

        findHeroBuildFragment().onTalentTrained();
    }

    /**
     * findFragmentByTag returns null when no fragment carries FRAGMENT_TAG, and every caller here
     * would then fail on its method call.
     */
    private HeroBuildEditFragment findHeroBuildFragment() {

        return (HeroBuildEditFragment)
                getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }
}
