/*
 * Hosts the hero selection pager inside the ad-carrying base activity. It injects itself through
 * the application component and closes when the action bar's home button is pressed.
 */
package com.ralrilor.android.activities;

import android.view.MenuItem;

import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.HeroSelectionPagerFragment;

/**
 * Hero picker for a new build. A hero tap opens HeroBuildEditActivity with request code 100.
 */
public class AddBuildActivity extends BaseAdActivity {

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected BaseFragment getFragmentInstance() {
        return HeroSelectionPagerFragment.newInstance(null, true);
    }

    @Override
    protected String getFragmentTag() {
        return HeroSelectionPagerFragment.TAG;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item only finishes this screen, returning to the activity that started it;
        // every other item is left to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
