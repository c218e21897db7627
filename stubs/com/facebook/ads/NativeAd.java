package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** Stand-in for the Facebook Audience Network SDK's NativeAd: an ad service with nothing to serve. */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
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

    public boolean hasCallToAction() {
        return false;
    }

    /** The title. No ad, no text: null, as are the texts below. */
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    /** The "Sponsored" label. */
    public String getSponsoredTranslation() {
        return null;
    }

    /** Nothing to register: no ad is shown in the views. */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
