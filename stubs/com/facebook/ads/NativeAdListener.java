package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's NativeAdListener. */
public interface NativeAdListener {
    /** onAdLoaded */
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    /** onAdClicked */
    void b(Ad ad);

    /** onLoggingImpression */
    void c(Ad ad);

    /** onMediaDownloaded */
    void d(Ad ad);
}
