package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's InterstitialAdListener. */
public interface InterstitialAdListener {
    /** onAdLoaded */
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    /** onAdClicked */
    void b(Ad ad);

    /** onLoggingImpression */
    void c(Ad ad);

    /** onInterstitialDisplayed */
    void d(Ad ad);

    /** onInterstitialDismissed */
    void e(Ad ad);
}
