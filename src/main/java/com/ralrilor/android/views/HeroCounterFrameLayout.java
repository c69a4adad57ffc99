/*
 * Builds a fixed-size two-layer tile: a hero picture with a number image stacked over it, since
 * FrameLayout draws later children on top. Callers load the hero picture through getHeroImage and
 * pick the overlay with setNumber. They can also store an integer block tag, which this class only
 * holds.
 */
package com.ralrilor.android.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dotahero.builder.R;

public class HeroCounterFrameLayout extends FrameLayout {

    private ImageView mHeroImage;
    private ImageView mNumber;

    private final int mImageWidth;
    private final int mImageHeight;

    private int mBlockType;

    public HeroCounterFrameLayout(Context context) {
        super(context);
        // Sizes are converted from dp to pixels before createImage runs, because createImage reads
        // them. At density 2.0, 37dp gives 74 px and 65.7dp gives 131 px after the int cast drops
        // the .4.
        mImageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, getResources().getDisplayMetrics());
        mImageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.7f, getResources().getDisplayMetrics());
        mHeroImage = new ImageView(context);
        mNumber = new ImageView(context);
        createImage(mHeroImage);
        createImage(mNumber);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    private void createImage(ImageView imageView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mImageWidth, mImageHeight);
        imageView.setLayoutParams(lp);
        addView(imageView);
    }

    public void setNumber(int number) {
        // Values outside 0 to 5 keep this cp_number2 default; 0 and 1 pass -1 instead of a
        // drawable id.
        int img = R.drawable.cp_number2;

        switch (number) {
            case 0:
                img = -1;
                break;
            case 1:
                img = -1;
                break;
            case 2:
                img = R.drawable.cp_number2;
                break;
            case 3:
                img = R.drawable.cp_number3;
                break;
            case 4:
                img = R.drawable.cp_number4;
                break;
            case 5:
                img = R.drawable.cp_number5;
                break;
        }

        mNumber.setImageResource(img);
    }

    public ImageView getHeroImage() {
        return mHeroImage;
    }

    public void setBlockTag(int blockType) {
        mBlockType = blockType;
    }

    public int getBlockTag() {
        return mBlockType;
    }
}
