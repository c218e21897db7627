package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener: does nothing unless overridden.
 *
 * <p>The no-argument callbacks a(), b(), d(), e() and f() are the SDK's other ad events; the app's
 * overrides of them only call super.
 */
public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void onAdClosed() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
