package ru.norberen.ads.delegate;

public interface CustomAdEventListener {

    void onEventLoaded();

    void onEventClicked(String url);

    void onEventClosed();
}
