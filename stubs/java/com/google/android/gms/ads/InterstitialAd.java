package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google ads SDK's interstitial: there is no ad service here, so loadAd never
 * loads an ad, isLoaded() stays false and show() has nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
