package ru.norberen.ads.delegate;

import ru.norberen.ads.InterstitialAd;

public interface InterstitialAdListener {

    void onInterstitialLoaded(InterstitialAd ad);

    void onInterstitialShowed();

    void onInterstitialClicked();

    void onInterstitialClosed();

    void onInterstitialError(Error error);
}
