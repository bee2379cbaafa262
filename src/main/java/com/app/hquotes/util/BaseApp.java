/*
 * Application subclass that runs once per process before any activity. It records itself for
 * getInstance, creates the shared AppPref, and starts loading the interstitial ad at once.
 */
package com.app.hquotes.util;

import android.app.Application;

import com.facebook.ads.InterstitialAd;

public class BaseApp extends Application {

    private static BaseApp instance;
    // Loaded once at start; QuotesCategoryListActivity shows it when it has loaded.
    public static InterstitialAd interstitialAd;
    private AppPref appPref;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this for everything that runs after onCreate. Before
        // that it returns null.
        instance = this;
        appPref = new AppPref(this);
        // Uses the first type2 id, taken from stored preferences or the bundled config.
        interstitialAd = new InterstitialAd(this, appPref.getAdsId(this, AppPref.AdTypes.INTERSTITIAL));
        interstitialAd.loadAd();
    }

    public AppPref getPref() {
        return appPref;
    }
}
