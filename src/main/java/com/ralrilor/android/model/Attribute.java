/*
 * Lists the three main hero attributes, each paired with a string resource for its label and a
 * drawable resource for its icon.
 */
package com.ralrilor.android.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.dotahero.builder.R;

/**
 * Model of the hero main attribute
 */
public enum Attribute {

    STRENGTH(R.string.strength, R.drawable.ic_strength),
    AGILITY(R.string.agility, R.drawable.ic_agility),
    INTELLIGENCE(R.string.intelligence, R.drawable.ic_intelligence);

    /**
     * Resource ids are compile-time constants; call Context.getString to get the text.
     */
    @StringRes
    public final int textResId;

    @DrawableRes
    public final int iconResId;

    Attribute(@StringRes int textResId, @DrawableRes int iconResId) {
        this.textResId = textResId;
        this.iconResId = iconResId;
    }
}
