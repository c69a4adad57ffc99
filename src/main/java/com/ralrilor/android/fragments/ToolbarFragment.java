/*
 * Base for fragments whose mToolbar becomes the host activity's support action bar once the
 * activity exists, with an up arrow and the title each subclass supplies.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

public abstract class ToolbarFragment extends BaseFragment {

    Toolbar mToolbar;

    abstract String getTitle();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mToolbar must already be assigned at this point, because it is installed as the action
        // bar here.
        setupToolbar();
    }

    protected void setupToolbar() {
        getBaseActivity().setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());
    }

    protected ActionBar getSupportActionBar() {
        return getBaseActivity().getSupportActionBar();
    }

}
