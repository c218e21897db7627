package licensing;

import android.content.Context;

/**
 * Stand-in for the licence service that Extra1.LicenseChecker asks. No such service exists for this
 * build, so no install is licensed: it always refuses.
 */
public class LicenseService {

    public static boolean isLicensed(Context context) {
        return false;
    }
}
