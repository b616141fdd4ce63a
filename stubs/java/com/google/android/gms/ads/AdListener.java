package com.google.android.gms.ads;

/**
 * Stand-in for the Google ads SDK's listener: there is no ad service here, so no callback is ever
 * made.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
