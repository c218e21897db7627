package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Google Mobile Ads SDK's InterstitialAd (obfuscated name): an ad service with nothing to serve. */
public class i_2 {
    /** The SDK's ERROR_CODE_NO_FILL. */
    private static final int NO_FILL = 3;

    private b_2 listener;

    public i_2(Context context) {
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
    }

    /** setAdListener */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** loadAd: reports "no fill" on the main looper, as the SDK reports its results. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(NO_FILL);
            }
        });
    }

    /** isLoaded: never, nothing is served. */
    public boolean a() {
        return false;
    }

    /** show: there is no ad to show. */
    public void b() {
    }
}
