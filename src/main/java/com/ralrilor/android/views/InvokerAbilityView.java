/*
 * Shows one ability image over a spheres picture, both taken from the inflated layout. The ability
 * alias and the spheres drawable come from XML attributes. The ability image is loaded through
 * ImageLoader in its inactive form at construction and reloaded whenever setActivated changes the
 * state.
 */
package com.ralrilor.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

public class InvokerAbilityView extends LinearLayout {

    ImageView mAbilityImageView;

    ImageView mSpheresImageView;

    private String mAbilityAlias;
    private boolean mActivated = false;

    public InvokerAbilityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvokerAbilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflation must come before ButterKnife.bind, which looks up the picture and spheres
        // children in the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.invoker_ability_view, this, true);
        ButterKnife.bind(this);

        // Styleable index 0 is read as the alias and 1 as the spheres drawable; the finally block
        // recycles the array even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, com.ralrilor.android.R.styleable.InvokerAbilityView, 0, 0);
        try {
            mAbilityAlias = a.getString(0);
            mSpheresImageView.setImageDrawable(
                    a.getDrawable(1));
        } finally {
            a.recycle();
        }

        ImageLoader.loadInvokerAbility(getContext(), mAbilityImageView, mAbilityAlias, mActivated);
    }

    @Override
    public void setActivated(boolean active) {
        // Passing the current state returns early so the image is not reloaded; super is not
        // called, so the View's own activated state stays untouched.
        if (active == mActivated) {
            return;
        }

        mActivated = active;
        ImageLoader.loadInvokerAbility(getContext(), mAbilityImageView, mAbilityAlias, mActivated);
    }
}
