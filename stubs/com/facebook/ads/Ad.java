package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's Ad: what a listener is told about. */
public interface Ad {
}
