package com.ralrilor.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.ralrilor.android.model.HeroDraftTrainer;
import com.dotahero.builder.R;
import com.makeramen.RoundedTransformationBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.Locale;

public abstract class ImageLoader {

    /**
     * Plain oval crop with no border; it needs no Context, so it is built at class load.
     */
    private static final Transformation ROUNDED_TRANSFORMATION;
    /**
     * Oval crop with a 2dp black border, used for Invoker element icons.
     */
    private static final Transformation INVOKER_ELEMENT_ROUNDED_TRANSFORMATION;

    static {
        ROUNDED_TRANSFORMATION = new RoundedTransformationBuilder()
                .oval(true)
                .build();

        INVOKER_ELEMENT_ROUNDED_TRANSFORMATION = new RoundedTransformationBuilder()
                .borderColor(Color.BLACK)
                .borderWidthDp(2f)
                .oval(true)
                .build();
    }

    /**
     * Lazily built caches; once set they are never reset, so later Contexts don't change their
     * resolved colours.
     */
    private static Transformation avatarTransformation;
    private static Transformation cpBigAvatarTransformationCustom;
    private static Transformation cpBigAvatarTransformationNotCustom;
    private static Transformation widgetActionTransformation;

    public static void loadUserPhotoImage(Context context, ImageView userPhotoView, String userPhotoUrl) {
        loadRoundedImage(context, userPhotoView, userPhotoUrl);
    }

    public static void loadUserLevelImage(Context context, ImageView userLevelView, int levelIconNumber) {
        // Locale.US keeps %d in ASCII digits whatever the device locale; level 3 gives
        // level_icon3.png.
        String imagePath = String.format(Locale.US, "file:///android_asset/images/levels/level_icon%d.png", levelIconNumber);
        loadRoundedImage(context, userLevelView, imagePath);
    }

    public static void loadHeroAvatar(Context context, ImageView heroAvatarView, String heroAlias) {
        // The alias goes into the path verbatim: "sven" gives .../heroes/sven_full.png.
        String imagePath = String.format("file:///android_asset/images/heroes/%s_full.png", heroAlias);
        Picasso.with(context).load(imagePath).into(heroAvatarView);
    }

    public static void loadHeroRoundedAvatar(Context context, ImageView heroAvatarView, String heroAlias) {
        String imagePath = String.format("file:///android_asset/images/heroes/%s_full.png", heroAlias);
        loadRoundedImage(context, heroAvatarView, imagePath);
    }

    public static void loadHeroBuildHeroAvatar(Context context, ImageView heroAvatarView, String heroAlias) {
        String imagePath = String.format("file:///android_asset/images/heroes/%s_full.png", heroAlias);
        RequestCreator requestCreator = Picasso.with(context).load(imagePath);
        // The same dimen for width and height plus centerCrop yields a square bitmap, so
        // oval(true) cuts a circle, not an ellipse.
        requestCreator.transform(prepareHeroBuildAvatarTransformation(context));
        requestCreator.resizeDimen(R.dimen.hero_build_avatar_size, R.dimen.hero_build_avatar_size);
        requestCreator.centerCrop();
        requestCreator.into(heroAvatarView);
    }

    public static void loadHeroDraftTrainerHeroAvatar(Context context, ImageView heroAvatarView,
                                                      HeroDraftTrainer heroDraftTrainer, boolean isShowHeroDetails) {
        String imagePath = String.format("file:///android_asset/images/heroes/%s_full.png",
                heroDraftTrainer.heroCp.getAlias());
        RequestCreator requestCreator = Picasso.with(context).load(imagePath);
        // Built per call because the border colour and width depend on this hero's usefulness.
        requestCreator.transform(prepareHeroDraftTrainerAvatarTransformation(context, heroDraftTrainer, isShowHeroDetails));
        requestCreator.resizeDimen(R.dimen.hero_build_avatar_size, R.dimen.hero_build_avatar_size);
        requestCreator.centerCrop();
        requestCreator.into(heroAvatarView);
    }

    public static void loadHeroAvatarWithSaturation(Context context, ImageView heroAvatarView,
                                                    String heroAlias, float saturation) {
        Picasso picasso = Picasso.with(context);
        String imagePath = String.format("file:///android_asset/images/heroes/%s_full.png", heroAlias);
        RequestCreator requestCreator = picasso.load(imagePath);
        requestCreator.transform(new GrayscaleTransformation(picasso, saturation));
        // key() of GrayscaleTransformation is the same for every saturation, so the memory cache
        // is neither read nor written. Otherwise an image cached at one saturation could be
        // returned for another.
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        requestCreator.into(heroAvatarView);
    }

    public static void loadItemImage(Context context, ImageView itemImageView, String itemAlias) {
        String imagePath = String.format("file:///android_asset/images/items/%s_lg.png", itemAlias);
        loadSimpleImage(context, itemImageView, imagePath);
    }

    public static void loadAbilityImage(Context context, ImageView abilityImageView, String abilityAlias) {
        String imagePath = String.format("file:///android_asset/images/abilities/%s_hp1.png", abilityAlias);
        loadSimpleImage(context, abilityImageView, imagePath);
    }

    public static void loadTransparent(Context context, ImageView imageView) {
        // Loading the transparent colour resource is how a view is visually cleared.
        Picasso.with(context).load(android.R.color.transparent).into(imageView);
    }

    public static void loadHeroCpAvatar(Context context, ImageView avatarImage, String heroAlias, boolean isCustomHeroCp) {
        String avatarUrl = String.format("file:///android_asset/images/heroes/%s_full.png", heroAlias);

        Transformation transformation;
        // Each flag value has its own cached transformation, so the two border colours never mix.
        if (isCustomHeroCp) {
            transformation = getHeroCpAvatarCustomTransformation(context);
        } else {
            transformation = getHeroCpAvatarNotCustomTransformation(context);
        }
        loadTransformedImage(context, avatarImage, avatarUrl, transformation);
    }

    public static void loadHeropediaRoundedIcon(Context context, ImageView iconView, int drawableId) {
        RequestCreator requestCreator = Picasso.with(context).load(drawableId);
        requestCreator.transform(ROUNDED_TRANSFORMATION);

        // fit() defers the load until the view is measured, and centerCrop then fills its bounds.
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(iconView);
    }

    public static void loadInvokerElement(Context context, ImageView elementImageView, String elementAlias, boolean selected) {
        Picasso picasso = Picasso.with(context);
        String imagePath = String.format("file:///android_asset/images/abilities/%s_hp1.png", elementAlias);
        RequestCreator requestCreator = picasso.load(imagePath).transform(INVOKER_ELEMENT_ROUNDED_TRANSFORMATION);
        // Picasso runs transformations in the order added, so an unselected element is rounded
        // with its black border first and then desaturated to saturation 0 (fully gray).
        if (!selected) {
            requestCreator.transform(new GrayscaleTransformation(picasso, 0.0f));
        }
        requestCreator.into(elementImageView);
    }

    public static void loadInvokerAbility(Context context, ImageView abilityImageView, String abilityAlias, boolean selected) {
        Picasso picasso = Picasso.with(context);
        String imagePath = String.format("file:///android_asset/images/abilities/%s_hp1.png", abilityAlias);
        RequestCreator requestCreator = picasso.load(imagePath);
        // Abilities are not rounded; only unselected ones are grayed.
        if (!selected) {
            requestCreator.transform(new GrayscaleTransformation(picasso, 0.0f));
        }
        requestCreator.into(abilityImageView);
    }

    private static void loadSimpleImage(Context context, ImageView imageView, String imagePath) {
        Picasso.with(context).load(imagePath).into(imageView);
    }

    private static void loadRoundedImage(Context context, ImageView imageView, String imagePath) {
        loadTransformedImage(context, imageView, imagePath, ROUNDED_TRANSFORMATION);
    }

    private static void loadTransformedImage(Context context, ImageView imageView,
                                             String imagePath,
                                             Transformation imageTransformation) {
        RequestCreator requestCreator = Picasso.with(context).load(imagePath);
        requestCreator.transform(imageTransformation);

        // fit() only works with an ImageView target, which is why this helper takes one rather
        // than RemoteViews.
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(imageView);
    }

    public static void loadWidgetAction(Context context, String name, RemoteViews remoteViews, int imageViewId,
                                        int widgetId) {
        String imagePath = String.format("file:///android_asset/images/widget/action_icons/%s.png", name);
        RequestCreator requestCreator = Picasso.with(context).load(imagePath);
        requestCreator.transform(prepareWidgetActionTransformation(context));
        // Picasso puts the loaded bitmap into the given view id of the RemoteViews and updates
        // only this one widget id.
        requestCreator.into(remoteViews, imageViewId, new int[] {widgetId});
    }

    public static void loadWidgetNoTransformation(Context context, String name, RemoteViews remoteViews, int imageViewId,
                                                  int widgetId) {
        String imagePath = String.format("file:///android_asset/images/widget/action_icons/%s.png", name);
        Picasso.with(context).load(imagePath).into(remoteViews, imageViewId, new int[] {widgetId});
    }

    public static void loadWidgetBackground(Context context, String name, RemoteViews remoteViews, int imageViewId,
                                            int widgetId) {
        String imagePath = String.format("file:///android_asset/images/widget/backgrounds/%s.png", name);
        Picasso.with(context).load(imagePath).into(remoteViews, imageViewId, new int[] {widgetId});
    }

    private static Transformation prepareHeroBuildAvatarTransformation(Context context) {
        // Built on first use; the primary_light border colour is resolved from that first Context.
        if (avatarTransformation == null) {
            avatarTransformation =
                    new RoundedTransformationBuilder()
                            .borderColor(ContextCompat.getColor(context, R.color.primary_light))
                            .borderWidthDp(3f)
                            .oval(true)
                            .build();
        }

        return avatarTransformation;
    }

    private static Transformation prepareHeroDraftTrainerAvatarTransformation(Context context,
                                                                              HeroDraftTrainer heroDraftTrainer,
                                                                              boolean isShowHeroDetails) {
        // Usefulness stays 0 when details are hidden, which yields the neutral colour and the
        // minimum border.
        int usefulness = 0;
        if (isShowHeroDetails) {
            usefulness = heroDraftTrainer.getUsefulness();
        }

        int colorId = R.color.secondary;
        if (isShowHeroDetails) {
            // Positive usefulness gives the radiant colour and negative the dire colour, with the
            // sign flipped so the width uses the magnitude; zero keeps the secondary colour.
            if (usefulness > 0) {
                colorId = R.color.radiant_color;
            } else if (usefulness < 0) {
                colorId = R.color.dire_color;
                usefulness *= -1;
            }
        }

        return new RoundedTransformationBuilder()
                .borderColor(ContextCompat.getColor(context, colorId))
                .borderWidthDp((usefulness/2) + 2)
                .oval(true)
                .build();
    }

    private static Transformation getHeroCpAvatarCustomTransformation(Context context) {
        // The cache field is reassigned with whatever prepare returns: a new instance on the first
        // call, the same one after that.
        cpBigAvatarTransformationCustom =
                prepareHeroCpAvatarTransformation(context, cpBigAvatarTransformationCustom, true);
        return cpBigAvatarTransformationCustom;
    }

    private static Transformation getHeroCpAvatarNotCustomTransformation(Context context) {
        cpBigAvatarTransformationNotCustom =
                prepareHeroCpAvatarTransformation(context, cpBigAvatarTransformationNotCustom, false);
        return cpBigAvatarTransformationNotCustom;
    }

    private static Transformation prepareHeroCpAvatarTransformation(Context context,
                                                                    Transformation initialTransformation,
                                                                    boolean isCustomHeroCp) {
        // Once a transformation exists it is returned as is, so the colour below is only chosen on
        // the first build for each flag.
        if (initialTransformation != null) {
            return initialTransformation;
        }

        int color;
        if (isCustomHeroCp) {
            color = ContextCompat.getColor(context, R.color.accent_dark);
        } else {
            color = ContextCompat.getColor(context, R.color.primary_dark);
        }
        return new RoundedTransformationBuilder()
                .borderColor(color)
                .borderWidthDp(3f)
                .oval(true)
                .build();
    }

    private static Transformation prepareWidgetActionTransformation(Context context) {
        // Only width and oval shape are set; the border colour is left to the builder's default.
        if (widgetActionTransformation == null) {
            widgetActionTransformation =
                    new RoundedTransformationBuilder()
                            .borderWidthDp(3f)
                            .oval(true)
                            .build();
        }

        return widgetActionTransformation;
    }

    /**
     * Desaturates an image by mSaturation, where 0 is fully gray and 1 leaves colours unchanged,
     * then multiplies a tiled noise texture over it.
     */
    private static final class GrayscaleTransformation implements Transformation {

        private final Picasso mPicasso;
        private final float mSaturation;

        GrayscaleTransformation(Picasso picasso, float saturation) {
            mPicasso = picasso;
            mSaturation = saturation;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The result is a new bitmap of the source's size and config, so the source must be
            // recycled before returning.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Bitmap noise;
            try {
                // get() blocks until the noise drawable is decoded. transform() cannot throw
                // IOException, so a failure becomes an unchecked exception.
                noise = mPicasso.load(R.drawable.noise).get();
            } catch (IOException e) {
                throw new RuntimeException("Failed to apply transformation! Missing resource.");
            }
            // REPEAT in both directions tiles the noise over images of any size.
            BitmapShader noiseShader = new BitmapShader(noise, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            ColorMatrix grayscale = new ColorMatrix();
            grayscale.setSaturation(mSaturation);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(grayscale);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColorFilter(filter);
            Canvas canvas = new Canvas(result);
            // First pass: the source is drawn through the saturation filter.
            canvas.drawBitmap(source, 0, 0, paint);
            // The filter is cleared so the noise pass is not desaturated too.
            paint.setColorFilter(null);
            paint.setShader(noiseShader);
            // MULTIPLY darkens the gray pixels by the noise texture instead of painting over them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
            // Picasso requires the source to be recycled when a transformation returns a different
            // bitmap.
            source.recycle();
            noise.recycle();
            return result;
        }

        /**
         * This key is the same for every saturation, which is why callers that vary saturation
         * disable the memory cache.
         */
        @Override public String key() {
            return "grayscaleTransformation()";
        }
    }
}
