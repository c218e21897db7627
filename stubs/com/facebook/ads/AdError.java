package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdError. */
public class AdError {
    /** The SDK's "no fill" code: there is no ad to serve. */
    static final int NO_FILL = 1001;

    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
