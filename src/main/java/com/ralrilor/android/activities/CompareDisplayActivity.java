/*
 * Shows two heroes side by side, reusing HeropediaActivity's setup. The starting intent carries
 * the first hero under "hero", the second under "anotherHero" and a true isToCompare flag. The
 * inherited fragment swap is redirected into the initial-hero container, while onCreate adds a
 * second heropedia fragment for the other hero into its own container.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralrilor.android.fragments.HeropediaFragment;
import com.ralrilor.android.model.Hero;
import com.dotahero.builder.R;

public class CompareDisplayActivity extends HeropediaActivity {

    private Hero mAnotherHero;

    /**
     * Each hero must be serializable to travel as an intent extra; onCreate reads "anotherHero"
     * back with the same key.
     */
    public static Intent getStartingIntent(Context context
            , Hero initialHero, Hero anotherHeroToCompare) {
        Intent intent = new Intent(context, CompareDisplayActivity.class);
        intent
                .putExtra("hero", initialHero);
        intent
                .putExtra("anotherHero", anotherHeroToCompare);
        intent.putExtra("isToCompare", true);

        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compare_heroes);

        // The other hero's fragment is added only when there is no saved state; after recreation
        // the fragment manager restores it.
        if (savedInstanceState == null) {
            // Set only on first creation; after recreation the field stays null, though the
            // restored fragment still holds the hero.
            mAnotherHero = (Hero) getIntent().getSerializableExtra("anotherHero");
            insertHeropediaFragment(R.id.another_hero_to_compare, mAnotherHero);
        }
    }

    @Override protected void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);

        // Same fade animations and commit as the base version, but targets the initial-hero
        // container instead of fragment_container.
        transaction.replace(R.id.initial_hero_to_compare, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    private void insertHeropediaFragment(int containerId, Hero anotherHeroToCompare) {
        HeropediaFragment heropediaFragment = HeropediaFragment.newInstance(anotherHeroToCompare, true);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // Uses add rather than replace, since the container is empty on first creation, the only
        // time this runs.
        transaction.add(containerId, heropediaFragment, HeropediaFragment.TAG);
        transaction.commitAllowingStateLoss();
    }
}
