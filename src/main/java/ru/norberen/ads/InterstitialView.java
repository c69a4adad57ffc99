/*
 * A WebView that loads the ad page and turns JavaScript alert() messages into ad events. load()
 * turns on JavaScript and DOM storage and disables scrolling, zoom and file/content access. It
 * installs a chrome client that maps alerts to CustomAdEventListener calls, then calls go() after
 * 100 ms. go() builds the ad URL with BaseUrlUtil, from the params set through setParamUtil if
 * there are any, otherwise from the context. The params must therefore be set before go() runs.
 */
package ru.norberen.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.norberen.ads.delegate.CustomAdEventListener;
import ru.norberen.ads.util.BaseParamsUtil;
import ru.norberen.ads.util.BaseUrlUtil;

public class InterstitialView extends WebView {

    private CustomAdEventListener mCustomAdEventListener;
    private BaseParamsUtil mBaseParamsUtil = null;
    private Context mContext;

    InterstitialView(Context context) {
        super(context);
        this.mContext = context;
    }

    void setCustomAdEventListener(CustomAdEventListener customAdEventListener) {
        this.mCustomAdEventListener = customAdEventListener;
    }

    /**
     * The settings and clients are applied on every call, before the delayed page load starts.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void load() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        disableScrollingAndZoom();
        restrictDeviceContentAccess();
        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                switch (message) {
                    case "CLOSE":
                        // Cancelling the result and returning true marks the alert as handled, so
                        // no dialog is shown.
                        result.cancel();
                        if(mCustomAdEventListener != null) {
                            mCustomAdEventListener.onEventClosed();
                        }
                        break;
                    case "complete":
                        result.cancel();
                        if(mCustomAdEventListener != null) {
                            mCustomAdEventListener.onEventLoaded();
                        }
                        break;
                    default:
                        result.cancel();
                        if(mCustomAdEventListener != null) {
                            mCustomAdEventListener.onEventClicked(message);
                        }
                        break;
                }
                return true;
            }
        });
        // The Handler uses the calling thread's Looper. go() runs about 100 ms after load()
        // returns.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                go();
            }
        }, 100);
    }

    void go() {
        // Params set through setParamUtil take priority; otherwise BaseUrlUtil is built from the
        // context.
        BaseUrlUtil baseUrlUtil = null;
        if(mBaseParamsUtil != null)
            baseUrlUtil = new BaseUrlUtil(mBaseParamsUtil);
        else
            baseUrlUtil = new BaseUrlUtil(mContext);
        loadUrl(baseUrlUtil.getBaseAdUrl());
    }

    void setParamUtil(BaseParamsUtil baseParamsUtil) {
        this.mBaseParamsUtil = baseParamsUtil;
    }

    private void disableScrollingAndZoom() {
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        getSettings().setSupportZoom(false);
    }

    private void restrictDeviceContentAccess() {
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
    }
}
