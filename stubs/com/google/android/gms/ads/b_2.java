package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdListener (obfuscated name): does nothing unless overridden. */
public abstract class b_2 {

    public void a() {
    }

    /** onAdFailedToLoad(errorCode) */
    public void a(int errorCode) {
    }

    public void b() {
    }

    /** onAdClosed */
    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
