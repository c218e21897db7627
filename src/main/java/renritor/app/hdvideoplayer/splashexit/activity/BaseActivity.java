package renritor.app.hdvideoplayer.splashexit.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

import renritor.app.hdvideoplayer.R;

/**
 * Base of the splash screens: the second and third screens' interstitial ads, the native ad
 * hook and the permission checks.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Both stay null until their init method runs; the load methods need that first, while the
     * show methods check for null.
     */
    private InterstitialAd secondScreenAd;
    private InterstitialAd thirdScreenAd;

    /** A new interstitial for the fb_inter placement; errors are only logged. */
    private InterstitialAd newInterstitialAd() {
        // Each screen gets its own ad object for the same placement id.
        InterstitialAd ad = new InterstitialAd(this, getString(R.string.fb_inter));
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:i " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        return ad;
    }

    public void initSecondScreen() {
        secondScreenAd = newInterstitialAd();
    }

    public void loadSecondScreenAds() {
        // Throws NullPointerException if initSecondScreen has not run.
        secondScreenAd.loadAd();
    }

    /** Shows the ad only once it has loaded. */
    public void showSecondScreenAd() {
        if (secondScreenAd != null && secondScreenAd.isAdLoaded()) {
            secondScreenAd.show();
        }
    }

    public void initThirdScreen() {
        thirdScreenAd = newInterstitialAd();
    }

    public void loadThirdScreenAds() {
        // Same rule: initThirdScreen must run first.
        thirdScreenAd.loadAd();
    }

    /** Shows the ad only once it has loaded. */
    public void showThirdScreenAd() {
        if (thirdScreenAd != null && thirdScreenAd.isAdLoaded()) {
            thirdScreenAd.show();
        }
    }

    public void showNativeAd(LinearLayout container) {
        // Goes through loadNativeAd so a subclass's override decides what fills the container.
        loadNativeAd(container);
    }

    /** The base screen has no native ad; SecongSplashActivity loads one into the container. */
    public void loadNativeAd(LinearLayout container) {
    }

    /** The base screen needs no permissions. */
    public void checkPermissions() {
    }

    /** Adds the permission to the list when it is not granted; answers whether it is granted. */
    public boolean collectPermission(List<String> permissionsList, String permission) {
        // Before Android 6.0 permissions are granted at install and checkSelfPermission is absent,
        // so nothing is added and the answer is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }
}
