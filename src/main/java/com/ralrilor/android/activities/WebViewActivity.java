/*
 * Shows a single page whose address arrives as a format template in the "page_url" extra, filled
 * with the app's language string before loading. When offline at creation an empty view replaces
 * the WebView and initWebView is skipped. Otherwise the WebView client routes each navigated link:
 * offline shows the empty view, mailto goes to an email sender, YouTube and other http(s) links go
 * to external apps, and remaining schemes load in place. The swipe-refresh layout serves only as a
 * loading indicator, switched on after layout and off when a page finishes.
 */
package com.ralrilor.android.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.utils.Environment;
import com.ralrilor.android.utils.NetworkUtils;
import com.dotahero.builder.R;

/**
 * Displays a web page in {@link WebView} with {@link Toolbar} on the top.
 *
 * <p>If the external link is about YouTube video it tries to open that link in an external app.
 * Other http(s) links are opened externally as well.
 *
 * <p>Links with the mailto: scheme are handed over to an email app.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.webview) WebView mWebView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.empty_view) TextView mEmptyView;

    /**
     * Public method to create new {@link Intent} for this activity.
     * @param context current context
     * @param link link (URL) to open
     * @return new {@link Intent}
     */
    public static Intent getStartingIntent(Context context, String link) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The link is stored unformatted; onCreate fills its %s later, and isNewsScreen compares
        // against this raw template.
        intent.putExtra("page_url", link);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        setupToolbar();

        // Checked once here; later navigations re-check connectivity in shouldOverrideUrlLoading.
        boolean isConnected = NetworkUtils.hasInternetConnection(getApplicationContext());
        if (isConnected) {
            setEmptyViewVisible(false);
            initWebView(savedInstanceState);
        } else {
            setEmptyViewVisible(true);
        }
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(Bundle savedInstanceState) {
        mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_light));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isConnected = NetworkUtils.hasInternetConnection(getApplicationContext());
                // Returning true cancels this navigation, and the empty view takes the WebView's
                // place.
                if (!isConnected) {
                    setEmptyViewVisible(true);
                    return true;
                } else {
                    if (url.startsWith("mailto:")) {
                        MailTo mt = MailTo.parse(url);
                        Environment.sendEmail(WebViewActivity.this, mt.getTo(), mt.getSubject(), mt.getBody());
                        return true;
                    } else if (url.contains("youtu.be") || url.contains("youtube.com")) {
                        // If no external app takes the link, the default WebViewClient result lets
                        // the WebView load it itself.
                        return Environment.startExternalApp(WebViewActivity.this, url)
                                || super.shouldOverrideUrlLoading(view, url);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // The launch result is ignored here; the link is never loaded inside the
                        // WebView.
                        Environment.startExternalApp(WebViewActivity.this, url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.material_green_500,
                R.color.material_blue_500, R.color.material_red_500);
        // Pull-to-refresh is disabled; the spinner only marks loading and is cleared in
        // onPageFinished.
        mSwipeRefreshLayout.setEnabled(false);
        // Posted to run after the layout pass, when the spinner can be displayed.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        if (savedInstanceState == null) {
            // Example: a template ending in /news/%s with a language string "en" loads the same
            // URL ending in /news/en.
            mWebView.loadUrl(String.format(getIntent().getStringExtra("page_url"),
                    getString(R.string.lang)));
        } else {
            // After recreation the state written in onSaveInstanceState restores the page and its
            // history instead of reloading.
            mWebView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        trackScreenView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(isNewsScreen() ? R.string.nav_drawer_news : R.string.nav_drawer_info);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setEmptyViewVisible(boolean visible) {
        // Keeps the two views exclusive: exactly one of them is visible.
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mWebView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void trackScreenView() {
        mAnalytics.trackScreenView(isNewsScreen() ? "News" : "Info", null);
    }

    private boolean isNewsScreen() {
        // Matches the raw, unformatted template, so only a launch with exactly this template
        // counts as the news screen; the result picks the toolbar title and the tracked screen
        // name.
        return "http://guides-backend.example/news/%s".equals(getIntent().getStringExtra("page_url"));
    }
}
