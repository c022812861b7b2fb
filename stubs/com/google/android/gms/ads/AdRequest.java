package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads AdRequest (not served here): a plain request that carries
 * nothing; no ad is ever fetched with it.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
