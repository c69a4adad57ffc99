/*
 * Checks the app's cold start the way the platform performs it. The package manager's launch
 * intent must name StartingScreenActivity, and that activity, once built from the intent, must
 * start LoginActivity next. The login screen built from that second intent is then drawn into a
 * PNG by save. The activities are created in sequence because the second intent only exists after
 * the first has gone through setup.
 */
package com.ralrilor.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralrilor.android.activities.LoginActivity;
import com.ralrilor.android.activities.StartingScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start, as Android does it: the launcher intent of the manifest, then a picture of the window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherStartsAndShowsLogin() throws Exception {
        // getLaunchIntentForPackage returns null when the package has no launcher entry, so a
        // wrong package name fails on getComponent below.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dotahero.builder");
        assertEquals(StartingScreenActivity.class.getName(), launch.getComponent().getClassName());

        Activity starting = Robolectric.buildActivity(StartingScreenActivity.class, launch).setup().get();
        // Robolectric records startActivity calls instead of running them; this takes the first
        // start the starting screen made during setup.
        Intent next = shadowOf(starting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        save(login, "target/start.png");
    }

    /**
     * Renders the whole window at a fixed 1080x1920 size. An exact measure and then layout give
     * the decor view that size, since a view that was never laid out has zero size and draws
     * nothing. The view is then drawn onto an ARGB bitmap, which is written out losslessly as a
     * PNG. Native graphics mode is what makes the pixels real.
     */
    static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress throws; FileOutputStream throws if
        // the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
