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

    /** loadAd: reports "no fill" on the main looper, as the SDK reports its results. */
    public void i() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(AdError.NO_FILL, "No fill"));
            }
        });
    }

    /** hasCallToAction */
    public boolean k() {
        return false;
    }

    /** title: no ad, no text */
    public String m() {
        return null;
    }

    /** body */
    public String n() {
        return null;
    }

    /** call to action */
    public String o() {
        return null;
    }

    /** social context */
    public String p() {
        return null;
    }

    /** sponsored label */
    public String q() {
        return null;
    }

    /** Nothing to register: no ad is shown in the views. */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
