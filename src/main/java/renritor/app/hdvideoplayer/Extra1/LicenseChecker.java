package renritor.app.hdvideoplayer.Extra1;

import android.content.Context;

import licensing.LicenseService;

/**
 * The app's licence check. It asks the licence service each time; the screens use it to gate
 * their licensed features.
 */
public class LicenseChecker {

    private final Context context;

    /**
     * Kept for the object's whole life and passed to every licence query.
     */
    public LicenseChecker(Context context) {
        this.context = context;
    }

    /**
     * Same check as check().
     */
    public boolean isEnabled() {
        return check();
    }

    public boolean check() {
        return LicenseService.isLicensed(context);
    }
}
