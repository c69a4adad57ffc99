/*
 * Shows a full-screen web ad over an Activity and restores the screen afterwards. load() builds an
 * InterstitialView and starts its page load. The view reports back through the
 * CustomAdEventListener callbacks here, and show() adds it over the activity content. The flags
 * mIsLoaded, mIsShow and isHoldOff are shared by show(), the event callbacks, close() and
 * onKeyDown(). show() does nothing until onEventLoaded has set mIsLoaded. The close event, a click
 * or an accepted Back press all end in close(), which detaches and destroys the view and undoes
 * the action bar and fullscreen changes.
 */
package ru.norberen.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ru.norberen.ads.delegate.CustomAdEventListener;
import ru.norberen.ads.delegate.InterstitialAdListener;
import ru.norberen.ads.util.BaseParamsUtil;

public class InterstitialAd implements CustomAdEventListener, KeyEvent.Callback {

    /**
     * True only when show() found a visible action bar and hid it. close() uses it to decide
     * whether to show the bar again, and onKeyDown requires it.
     */
    private boolean mIsShow = false;
    private boolean mIsLoaded = false;
    /**
     * Set 3 seconds after show() is called. Until then a Back press is ignored.
     */
    private boolean isHoldOff = false;
    private Activity mActivity = null;

    private BaseParamsUtil mBaseParamsUtil = null;
    private InterstitialView mInterstitialView = null;
    private InterstitialAdListener mInterstitialAdListener = null;

    /**
     * The params helper is built once here and handed to each view that load() creates.
     */
    public InterstitialAd(Activity activity) {
        this.mActivity = activity;
        this.mBaseParamsUtil = new BaseParamsUtil(mActivity);
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.mInterstitialAdListener = interstitialAdListener;
    }

    /**
     * Each call creates a fresh view and replaces any earlier one. Without an activity, only the
     * listener's error callback fires.
     */
    public void load() {
        if(mActivity != null) {
            mInterstitialView = new InterstitialView(mActivity);
            mInterstitialView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mInterstitialView.setCustomAdEventListener(this);
            if(mBaseParamsUtil != null)
                mInterstitialView.setParamUtil(mBaseParamsUtil);
            mInterstitialView.load();
        } else {
            if(mInterstitialAdListener != null) {
                mInterstitialAdListener.onInterstitialError(new Error("Activity not exists"));
            }
        }
    }

    public void show() {
        // show() returns silently unless the ad has loaded and a listener is set. The listener is
        // needed because onInterstitialShowed is called on it unconditionally.
        if(!mIsLoaded)
            return;
        if(mInterstitialAdListener == null)
            return;
        if(mActivity == null)
            mInterstitialAdListener.onInterstitialError(new Error("Activity not exists"));
        // new Handler() binds to the calling thread's Looper, so show() must be called from a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() { public void run() { isHoldOff = true; } }, 3000);
        // The window and view changes run on the UI thread. The window is made fullscreen and any
        // showing action bar is hidden before the ad view is added on top.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if(mActivity.getActionBar() != null)
                    if(mActivity.getActionBar().isShowing()) {
                        mIsShow = true;
                        mActivity.getActionBar().hide();
                    }
                if(mActivity instanceof AppCompatActivity)
                    if(((AppCompatActivity) mActivity).getSupportActionBar() != null) {
                        try {
                            if(((AppCompatActivity) mActivity).getSupportActionBar().isShowing()) {
                                mIsShow = true;
                                ((AppCompatActivity) mActivity).getSupportActionBar().hide();
                            }
                        } catch (NullPointerException npe) {
                        }
                    }
                mInterstitialAdListener.onInterstitialShowed();
                mActivity.addContentView(mInterstitialView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    @Override
    public void onEventLoaded() {
        // mIsLoaded is only set when a listener exists, so without a listener the ad never becomes
        // showable.
        if (mInterstitialAdListener != null) {
            mIsLoaded = true;
            mInterstitialAdListener.onInterstitialLoaded(this);
        }
    }

    @Override
    public void onEventClicked(String url) {
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialClicked();
        }
        // The listener is notified first; click() then closes the ad and opens the URL.
        click(url);
    }

    @Override
    public void onEventClosed() {
        if (mInterstitialAdListener != null)
            mInterstitialAdListener.onInterstitialClosed();
        close();
    }

    private void close() {
        // remember whether the action bar was hidden before the flag is reset
        final boolean wasShown = mIsShow;
        // Flags are reset synchronously, before the UI work and before the null checks. After
        // this, show() needs a new onEventLoaded.
        mIsLoaded = false;
        mIsShow = false;
        if (mActivity == null)
            return;
        if (mInterstitialView == null)
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is hidden, detached from its parent, and then destroyed. It cannot be
                // shown again, so a later show needs a new load().
                mInterstitialView.setVisibility(View.GONE);
                if (mInterstitialView.getParent() != null)
                    ((ViewGroup) mInterstitialView.getParent()).removeView(mInterstitialView);
                mInterstitialView.destroy();
                if (mActivity.getActionBar() != null)
                    if (wasShown)
                        mActivity.getActionBar().show();
                if (mActivity instanceof AppCompatActivity)
                    if (((AppCompatActivity) mActivity).getSupportActionBar() != null)
                        try {
                            if (wasShown)
                                ((AppCompatActivity) mActivity).getSupportActionBar().show();
                        } catch (NullPointerException npe) {
                        }
                // Undoes the fullscreen flag that show() set.
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    private void click(String url){
        close();
        if (url.startsWith("market")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                mActivity.startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url.replace("market://", "https://play.google.com/store/apps/")));
                try {
                    mActivity.startActivity(intent);
                } catch (Exception e_play) {
                    e_play.printStackTrace();
                }
            }
        } else {
            // Any other URL gets a single attempt, and a failure is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                mActivity.startActivity(intent);
            } catch (Exception e_play) {
                e_play.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the ad only if all three hold: it is loaded, it hid an action bar, and 3
        // seconds have passed since show().
        if(mIsLoaded && mIsShow) {
            if(isHoldOff)
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        close();
                        break;
                }
        }
        // This returns false in every case, so the key event is never reported as consumed, even
        // when it closes the ad.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // The remaining key callbacks ignore their events and return false.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
