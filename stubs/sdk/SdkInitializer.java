package sdk;

import android.content.Context;

/** Stand-in for the ad SDKs' initialiser: the ad service here has nothing to set up. */
public class SdkInitializer {

    public static void initialize(Context context) {
    }
}
