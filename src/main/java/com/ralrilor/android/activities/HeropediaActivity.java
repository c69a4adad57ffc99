/*
 * Shows a HeropediaFragment for one hero and acts as its listener, turning the fragment's compare,
 * my-builds and start-draft requests into launches of CompareRequestActivity, BuildsActivity and
 * DraftActivity. The hero and a compare flag travel in the starting intent, are read back in
 * prepareDataOnCreate and are handed to the fragment in getFragmentInstance.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.HeropediaFragment;
import com.ralrilor.android.model.BuildsScreenType;
import com.ralrilor.android.model.Hero;

public class HeropediaActivity extends BaseAdActivity implements HeropediaFragment.Listener {

    private Hero mHero;
    private boolean mIsToCompare;

    public static Intent getStartingIntent(Context context, Hero hero, boolean isToCompare) {

        Intent intent = new Intent(context, HeropediaActivity.class);
        // The "hero" and "isToCompare" keys must match those read in prepareDataOnCreate; the hero
        // goes in as a Serializable and is cast back from one.
        intent.putExtra("hero", hero);
        intent.putExtra("isToCompare", isToCompare);

        return intent;
    }

    @Override
    protected void prepareDataOnCreate() {

        mHero = (Hero) getIntent().getSerializableExtra("hero");
        // A missing flag defaults to false, so the fragment opens in normal rather than compare
        // mode.
        mIsToCompare = getIntent().getBooleanExtra("isToCompare", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            // The toolbar home button just closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onCompareClicked(Hero hero) {

        startActivity(CompareRequestActivity.getStartingIntent(this, hero));
    }

    @Override
    public void onMyBuildsClicked(String heroName) {

        // Opens the builds list in MY_BUILDS mode for the named hero.
        startActivity(BuildsActivity.getStartingIntent(this, BuildsScreenType.MY_BUILDS, heroName));
    }

    @Override
    public void onStartDraftClicked(String heroAlias) {

        startActivity(DraftActivity.getStartingIntent(this, heroAlias));
    }

    @Override
    protected BaseFragment getFragmentInstance() {

        return HeropediaFragment.newInstance(mHero, mIsToCompare);
    }

    @Override
    protected String getFragmentTag() {

        return HeropediaFragment.TAG;
    }
}
