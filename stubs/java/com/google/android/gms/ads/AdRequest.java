package com.google.android.gms.ads;

/**
 * Stand-in for the Google ads SDK's request: it carries nothing, as there is no ad service here.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
