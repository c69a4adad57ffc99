/*
 * Decides when to show a Snackbar asking the user to rate the app, and opens the store page when
 * they accept. An instance is made with with(view), configured with the chained setters, and then
 * checkAndShow is called. checkAndShow needs Google Play and a connection, counts the call, and
 * waits until installedSince has passed. It then shows the prompt when the count reaches
 * initialLaunchCount and at later multiples that pass the power-of-two check, until the action is
 * tapped. The count, elapsed_time and clicked flags persist in the app_rate_prefs
 * SharedPreferences.
 */
package com.ralrilor.android.apprate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dotahero.builder.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 *
 * Helper class for asking users to rate the app.
 */
public class AppRate {

    /**
     * Two days, which is 172,800,000 ms.
     */
    public static final long INSTALLED_TIME = TimeUnit.DAYS.toMillis(2);

    private final View mView;
    private OnRateClickedListener mListener;
    private Context mContext;
    private SharedPreferences mSettings;
    private int mTextResId;
    /**
     * This must be set above zero before checkAndShow runs, because the schedule there divides the
     * count by it.
     */
    private int mInitialLaunchCount;
    private long mInstalledSince;
    private String mPackageName;
    private SharedPreferences.Editor mEditor;

    public interface OnRateClickedListener {
        void onRateClicked();
    }

    private AppRate(View view) {
        mView = view;
    }

    public static AppRate with(View view) {
        if (view == null) {
            // Failing here prevents a null view from later breaking Snackbar.make, and the view is
            // also the source of the context.
            throw new IllegalStateException("View cannot be null");
        }
        AppRate appRate = new AppRate(view);
        appRate.mContext = view.getContext();
        appRate.mSettings =
                appRate.mContext.getSharedPreferences("app_rate_prefs", Context.MODE_PRIVATE);
        appRate.mEditor = appRate.mSettings.edit();
        appRate.mPackageName = appRate.mContext.getPackageName();
        return appRate;
    }

    public AppRate text(int resId) {
        this.mTextResId = resId;
        return this;
    }

    public AppRate initialLaunchCount(int count) {
        this.mInitialLaunchCount = count;
        return this;
    }

    /**
     * Set minimal time diff between app has been installed and this prompt. User is not
     * prompted before this period has elapsed.
     *
     * @param milliseconds milliseconds since install to prompt
     * @return this AppRate instance
     */
    public AppRate installedSince(long milliseconds) {
        mInstalledSince = milliseconds;
        return this;
    }

    public AppRate listener(OnRateClickedListener listener) {
        this.mListener = listener;
        return this;
    }

    public void checkAndShow() {
        // Check if Google Play is installed.
        if (!Utils.isGooglePlayInstalled(mContext)) {
            return;
        }

        // Check if is online.
        if (!Utils.isOnline(mContext)) {
            return;
        }

        // incrementViews returns true in every case, so this never stops the check. Calls made
        // during the waiting period are still counted.
        if (!incrementViews()) {
            return;
        }

        Date installDate = Utils.installTimeFromPackageManager(mContext.getPackageManager(),
                mPackageName);
        if (installDate == null) {
            // Likely will be the same.
            installDate = Utils.installTimeFromPackageManager(mContext.getPackageManager(),
                    mContext.getPackageName());
        }

        Date now = new Date();
        long elapsed = now.getTime() - installDate.getTime();
        if (elapsed < mInstalledSince) {
            return;
        }

        // Check if the elapsed time has been counted.
        if (!mSettings.getBoolean("elapsed_time", false)) {
            mEditor.putBoolean("elapsed_time", true);
            if (mSettings.getInt("count", 5) > mInitialLaunchCount) {
                mEditor.putInt("count", mInitialLaunchCount);
            }
            commitEditor();
        }

        // Check if the AppRate has been clicked by the user.
        boolean hasClicked = mSettings.getBoolean("clicked", false);
        if (hasClicked) {
            return;
        }

        // With mInitialLaunchCount 5, the prompt shows at counts 5, 10, 20 and 40. At 15, the
        // modulo is 0 but the quotient 3 is not a power of two, so nothing is shown.
        int count = mSettings.getInt("count", 0);
        if (count == mInitialLaunchCount) {
            showAppRate();
        } else if (count % mInitialLaunchCount == 0) {
            if (Utils.isPowerOfTwo(count / mInitialLaunchCount)) {
                showAppRate();
            }
        }
    }

    private boolean incrementViews() {
        mEditor.putInt("count", mSettings.getInt("count", 0) + 1);
        mEditor.putLong("last_count_update", System.currentTimeMillis());
        commitEditor();
        return true;
    }

    private void showAppRate() {
        Snackbar snackbar = Snackbar.make(mView, mTextResId, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(ContextCompat.getColor(mContext, R.color.material_amber_500));
        snackbar.setAction(R.string.snackbar_rate_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the click is recorded and before the store page opens.
                if (mListener != null) {
                    mListener.onRateClicked();
                }

                // Once this is set, the hasClicked check ends every later checkAndShow before the
                // schedule is evaluated.
                mEditor.putBoolean("clicked", true);
                commitEditor();

                // Start intent to open Google Play app page.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mPackageName));
                // NEW_TASK lets startActivity work even when the view's context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        snackbar.show();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so
     * reads later in the same checkAndShow already see the new values.
     */
    private void commitEditor() {
        // Use asynchronously commit version ("apply").
        mEditor.apply();
    }
}
