/*
 * Sets up process-wide services before any activity runs. It builds the injection component that
 * activities later fetch through getApplicationComponent, installs a view-inflation interceptor
 * that applies a default font, and initializes the Facebook SDK. It then loads stored preferences
 * and starts the crash-reporting and analytics kits. Activities cast the application to this class
 * to reach the component, so that cast fails if another class is used as the application.
 */
package com.ralrilor.android;

import android.app.Application;

import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.dagger.ApplicationModule;
import com.ralrilor.android.dagger.DaggerApplicationComponent;
import com.ralrilor.android.utils.Preferences;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.dotahero.builder.R;
import com.facebook.FacebookSdk;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class BuilDota2Application extends Application {

    /** Dagger injector component. */
    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // Builds the component first, because activities call getApplicationComponent from their
        // own onCreate, which runs after this one.
        initDagger();
        initCalligraphy();
        initFacebook();

        Preferences.load(this);

        Fabric.with(this, new Crashlytics(), new Answers());
    }

    /** Builds dagger components. */
    private void initDagger() {
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(getApplicationContext()))
                .build();
    }

    /** Initializes the Calligraphy library. */
    private void initCalligraphy() {
        // Views get this font by default and can name another one through the fontPath attribute.
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/RobotoSlab-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(calligraphyConfig))
                .build());
    }

    /** Facebook SDK initialization. */
    private void initFacebook() {
        // Passed to the SDK as the base of the request codes it uses for its own activity results,
        // so that they stay apart from the app's codes such as 1000.
        final int onActivityResultRequestCodeOffset = 200;

        FacebookSdk.sdkInitialize(getApplicationContext(), onActivityResultRequestCodeOffset);
    }

    public ApplicationComponent getApplicationComponent() {
        // Null if called before onCreate has built the component.
        return mApplicationComponent;
    }
}
