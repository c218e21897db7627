package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;
import renritor.app.hdvideoplayer.R;

/**
 * Shared state of the splash and exit screens: the links and app lists the link server sent, and
 * the preference file "app_config" with the server address and the last splash response.
 */
public class AppConfig {

    private static final String PREFS_NAME = "app_config";

    public static String acLink;
    public static String privacyLink;
    /** Never null: the screens call size() before any load has finished. */
    public static ArrayList<AppItem> splashApps = new ArrayList<AppItem>();
    public static ArrayList<AppItem> exitApps = new ArrayList<AppItem>();
    /**
     * Appended to the server address as it is, so it starts with "/" and the address ends without
     * one.
     */
    public static String adConfigPath = "/app_link/ad_config/";
    private static String appName;

    private static AppConfig instance;

    /**
     * The instance holds no state, since every field is static, and the context is not used.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    /**
     * A private file apart from PrefUtils's "video_prefs", so keys here never clash with its keys.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A stored value such as "splash_json"; an unset key reads "". */
    public static String getPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        // apply() writes to disk in the background. A later read in the same process already sees
        // the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    /** The link server's address: the "server_url" setting, by default the resource link_server_url. */
    public static String getServerUrl(Context context) {
        // Once "server_url" is stored it overrides the resource value on every later fetch.
        return prefs(context).getString("server_url", context.getString(R.string.link_server_url));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null with no network at all, which reads as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
