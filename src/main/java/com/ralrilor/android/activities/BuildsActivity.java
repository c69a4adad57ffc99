/*
 * Shows BuildsFragment as a screen of its own. The starting intent carries the screen type and
 * hero name as extras, prepareDataOnCreate reads them back into fields, and getFragmentInstance
 * passes them on. prepareDataOnCreate therefore has to run before getFragmentInstance, or the
 * fragment is built from null fields.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.BuildsFragment;
import com.ralrilor.android.model.BuildsScreenType;

/**
 * One builds list as a separate screen, filtered by a hero name.
 */
public class BuildsActivity extends BaseAdActivity {

    private BuildsScreenType mBuildsScreenType;
    private String mHeroName;

    public static Intent getStartingIntent(Context context, BuildsScreenType type, String heroName) {
        Intent intent = new Intent(context, BuildsActivity.class);
        // The keys "buildsScreenType" and "heroName" must match the ones read in
        // prepareDataOnCreate. The screen type travels as a Serializable and is cast back on
        // arrival.
        intent.putExtra("buildsScreenType", type);
        intent.putExtra("heroName", heroName);
        return intent;
    }

    @Override
    protected void prepareDataOnCreate() {
        mBuildsScreenType = (BuildsScreenType) getIntent().getSerializableExtra("buildsScreenType");
        mHeroName = getIntent().getStringExtra("heroName");
    }

    @Override
    protected BaseFragment getFragmentInstance() {
        // The trailing true is passed through unchanged; its meaning is defined by
        // BuildsFragment.newInstance.
        return BuildsFragment.newInstance(mBuildsScreenType, mHeroName, true);
    }

    @Override
    protected String getFragmentTag() {
        return BuildsFragment.TAG;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
