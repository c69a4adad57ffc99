/*
 * Screen for choosing a second hero to compare with the one passed in its starting intent under
 * "hero". prepareDataOnCreate reads that hero, and the base onCreate then builds the hero
 * selection pager fragment from it, with false as the second argument. The home button simply
 * finishes the activity.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.HeroSelectionPagerFragment;
import com.ralrilor.android.model.Hero;

public class CompareRequestActivity extends BaseAdActivity {

    private Hero mHero;

    @Override protected void inject(ApplicationComponent applicationComponent) {
        // Overrides the empty base hook so BaseActivity's injected fields are filled for this
        // activity.
        applicationComponent.inject(this);
    }

    public static Intent getStartingIntent(Context context, Hero initialHero) {
        Intent intent = new Intent(context, CompareRequestActivity.class);
        intent.putExtra("hero", initialHero);

        return intent;
    }

    @Override protected void prepareDataOnCreate() {
        // Must run before getFragmentInstance, which BaseAdActivity's onCreate ensures by calling
        // this first.
        mHero = (Hero) getIntent().getSerializableExtra("hero");
    }

    @Override protected BaseFragment getFragmentInstance() {
        return HeroSelectionPagerFragment.newInstance(mHero, false);
    }

    @Override protected String getFragmentTag() {
        return HeroSelectionPagerFragment.TAG;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            // The up arrow finishes this activity instead of navigating to a parent, returning to
            // whichever screen started it.
            case android.R.id.home:
                finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
