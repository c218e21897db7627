package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renritor.app.hdvideoplayer.splashexit.activity.SecongSplashActivity;
import renritor.app.hdvideoplayer.splashexit.activity.ThirdSplashActivity;
import renritor.app.hdvideoplayer.splashexit.activity.TodayAppsActivity;

/**
 * Registered by a splash screen for connectivity changes: it reloads that screen's content, which
 * the screen fetches when online and rebuilds from the stored response when offline.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * The screen it was registered by. The context handed to onReceive is not used.
     */
    private final Context screen;

    public ConnectivityReceiver(Context screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other screen type is ignored. The second splash screen refreshes, and the other two
        // load again.
        if (screen instanceof SecongSplashActivity) {
            ((SecongSplashActivity) screen).refreshContent();
        } else if (screen instanceof ThirdSplashActivity) {
            ((ThirdSplashActivity) screen).loadContent();
        } else if (screen instanceof TodayAppsActivity) {
            ((TodayAppsActivity) screen).loadContent();
        }
    }
}
