package com.ralrilor.android.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

/**
 * Loads a list in the background. The result is kept and delivered again when the loader starts
 * anew, so a load runs only the first time.
 */
public abstract class AbstractAsyncLoader<T> extends AsyncTaskLoader<List<T>> {

    private List<T> mData;

    public AbstractAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(List<T> data) {
        mData = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mData = null;
    }
}
