/*
 * Names the three kinds of builds screen, each tied to a string resource for its title, with one
 * boolean check per kind.
 */
package com.ralrilor.android.model;

import android.support.annotation.StringRes;

import com.dotahero.builder.R;

/**
 * Type of the builds screen
 */
public enum BuildsScreenType {

    FAVORITE_BUILDS(R.string.screen_favorite),
    MY_BUILDS(R.string.screen_my_builds),
    RECOMMENDED_BUILDS(R.string.screen_recommended);

    @StringRes
    public final int textResId;

    BuildsScreenType(@StringRes int textResId) {
        this.textResId = textResId;
    }

    /**
     * Enum constants are singletons, so equals here behaves the same as ==.
     */
    public boolean isFavoriteBuilds() {
        return equals(FAVORITE_BUILDS);
    }

    public boolean isMyBuilds() {
        return equals(MY_BUILDS);
    }

    public boolean isRecommendedBuilds() {
        return equals(RECOMMENDED_BUILDS);
    }
}
