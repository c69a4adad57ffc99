/*
 * Read-only counterpart of the edit screen: it shows a HeroBuildViewFragment for the build
 * supplied by the base activity, reports the build as not editable, and ignores talent-training
 * callbacks.
 */
package com.ralrilor.android.activities;

import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.HeroBuildViewFragment;

public class HeroBuildViewActivity extends BaseHeroBuildActivity {

    private static final String FRAGMENT_TAG = "Hero build view";

    @Override
    protected BaseFragment getFragmentInstance() {

        return HeroBuildViewFragment.newInstance(getHeroBuild());
    }

    @Override
    protected String getFragmentTag() {

        return HeroBuildViewActivity.FRAGMENT_TAG;
    }

    @Override
    public boolean isHeroBuildEditable() {

        return false;
    }

    @Override
    public void onTalentTrained() {

        // not in use
    }
}
