package com.ralrilor.android.activities;

import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.InvokerExtraFragment;
import com.ralrilor.android.model.HeroBuild;

/**
 * Invoker's element toggles and spells for the build in the "heroBuild" extra.
 */
public class InvokerExtraActivity extends BaseAdActivity {

    private HeroBuild mHeroBuild;

    @Override
    protected void prepareDataOnCreate() {
        mHeroBuild = (HeroBuild) getIntent().getSerializableExtra("heroBuild");
    }

    @Override
    protected BaseFragment getFragmentInstance() {
        // newInstance is declared to return Fragment; the instance is an InvokerExtraFragment.
        return (BaseFragment) InvokerExtraFragment.newInstance(mHeroBuild);
    }

    @Override
    protected String getFragmentTag() {
        return InvokerExtraFragment.TAG;
    }
}
