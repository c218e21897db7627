package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Facebook Audience Network SDK's InterstitialAd: an ad service with nothing to serve. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports "no fill" on the main looper, as the SDK reports its results. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(AdError.NO_FILL, "No fill"));
            }
        });
    }

    /** Never: nothing is served. */
    public boolean isAdLoaded() {
        return false;
    }

    /** There is no ad to show. */
    public void show() {
    }
}
