/*
 * Hosts a DraftFragment for a hero chosen by alias: getStartingIntent stores the alias as an
 * extra, prepareDataOnCreate reads it back into mInitHeroAlias, and getFragmentInstance passes
 * that field to the fragment, so the field must be filled before the fragment is built.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;

import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.DraftFragment;

public class DraftActivity extends BaseAdActivity{

    private String mInitHeroAlias;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {

        applicationComponent.inject(this);
    }

    public static Intent getStartingIntent(Context context, String initHeroAlias){

        Intent intent = new Intent(context, DraftActivity.class);
        // The "heroAlias" key must match the one read in prepareDataOnCreate; a null alias simply
        // comes back as null there.
        intent.putExtra("heroAlias", initHeroAlias);
        return intent;
    }

    @Override
    protected void prepareDataOnCreate() {

        mInitHeroAlias = getIntent().getStringExtra("heroAlias");
    }

    @Override
    protected BaseFragment getFragmentInstance() {

        return DraftFragment.newInstance(mInitHeroAlias);
    }

    @Override
    protected String getFragmentTag() {

        return DraftFragment.TAG;
    }
}
