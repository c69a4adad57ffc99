/*
 * Shows an element image above a glowing name label, both taken from the inflated layout. The
 * alias, label text and color come from XML attributes. toggle flips the activated flag and
 * reloads the image through ImageLoader, and isActivated reports that flag.
 */
package com.ralrilor.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

public class InvokerElementView extends LinearLayout {

    ImageView mElementImageView;

    TextView mNameTextView;

    private String mElementAlias;
    private boolean mActivated = false;

    public InvokerElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvokerElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.invoker_element_view, this, true);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Index 0 is read as the alias, 1 as the label text and 2 as the color, which defaults to
        // 0 (fully transparent) when unset.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, com.ralrilor.android.R.styleable.InvokerElementView, 0, 0);
        try {
            mElementAlias = a.getString(0);
            int color = a.getColor(2, 0);
            mNameTextView.setTextColor(color);
            // A shadow with radius 16, no offset and the text's own color draws a glow around the
            // name.
            mNameTextView.setShadowLayer(16, 0, 0, color);
            mNameTextView.setText(a.getString(1));
        } finally {
            a.recycle();
        }

        ImageLoader.loadInvokerElement(getContext(), mElementImageView, mElementAlias, mActivated);
    }

    public void toggle() {
        mActivated = !mActivated;
        ImageLoader.loadInvokerElement(getContext(), mElementImageView, mElementAlias, mActivated);
    }

    /**
     * Returns this class's flag, changed only by toggle, rather than the View's activated state.
     */
    @Override
    public boolean isActivated() {
        return mActivated;
    }
}
