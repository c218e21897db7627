package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdRequest (obfuscated name). */
public class d_2 {

    private d_2() {
    }

    /** AdRequest.Builder */
    public static class a_2 {

        /** build */
        public d_2 a() {
            return new d_2();
        }
    }
}
