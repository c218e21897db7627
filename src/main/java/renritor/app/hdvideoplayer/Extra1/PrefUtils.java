package renritor.app.hdvideoplayer.Extra1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's one preference file. Several names read or write the same kind of
 * value; a reader and its writer pair by key, and each reader answers its own default when the key
 * is unset.
 */
public class PrefUtils {

    /**
     * Bucket names and storage paths are used as keys here too, beside fixed keys such as
     * "all_videos". Any two methods given the same key read and write one value.
     */
    private static final String PREFS_NAME = "video_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String readString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    private static void writeString(Context context, String key, String value) {
        // apply() writes in the background. A read right after in this process already sees the
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static int readInt(Context context, String key, int defValue) {
        // A key written as a string and read here throws ClassCastException, so each key must keep
        // one type.
        return prefs(context).getInt(key, defValue);
    }

    private static void writeInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * An unset key reads "0". The player keeps the last played title of each folder here, under
     * the folder's bucket name.
     */
    public static String getStringPrefOrZero(Context context, String key) {
        return readString(context, key, "0");
    }

    /**
     * Pairs with getStringPrefOrZero. It writes the same store as setStringPref.
     */
    public static void setStringPrefB(Context context, String key, String value) {
        writeString(context, key, value);
    }

    /**
     * Same store as getStringPrefOrZero; an unset key reads "0", so the scan's one-time
     * "extention" switch runs on a fresh install.
     */
    public static String getStringPref(Context context, String key) {
        return readString(context, key, "0");
    }

    /**
     * Pairs with getStringPref.
     */
    public static void setStringPref(Context context, String key, String value) {
        writeString(context, key, value);
    }

    /**
     * The Fields choice as colon-joined indexes. Unset, it reads "0:1:5" (thumbnail, length and
     * size), the value the Fields dialog stores for an empty choice.
     */
    public static String getString(Context context, String key) {
        return readString(context, key, "0:1:5");
    }

    /**
     * Pairs with getString.
     */
    public static void putString(Context context, String key, String value) {
        writeString(context, key, value);
    }

    /**
     * The sort choice, 0 to 6. Unset, it reads -1, so lists keep their order.
     */
    public static int getInt(Context context, String key) {
        return readInt(context, key, -1);
    }

    /**
     * Same value as getInt.
     */
    public static int getIntPref(Context context, String key) {
        return readInt(context, key, -1);
    }

    /**
     * Writes what both getInt and getIntPref read.
     */
    public static void putInt(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    /**
     * Field readers. Unset, each answers as if the Fields choice were "0:1:5": thumbnail 0 (on),
     * file extension 30 (off), size 5 (on), location 50 (off).
     */
    public static int getIntPrefC(Context context, String key) {
        return readInt(context, key, 0);
    }

    public static int getTimeoutPref(Context context, String key) {
        return readInt(context, key, 30);
    }

    public static int getCountPref(Context context, String key) {
        return readInt(context, key, 5);
    }

    public static int getLocationField(Context context, String key) {
        return readInt(context, key, 50);
    }

    public static void setThumbnailField(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    public static void setLengthField(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    public static void setExtensionField(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    public static void setResolutionField(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    public static void setLocationField(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    public static void setSizeField(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    /**
     * The title last played in the given folder, as the player stored it under the bucket name.
     * Unset, it reads "", which matches no video title.
     */
    public static String getLastPlayed(Context context, String bucketName) {
        return readString(context, bucketName, "");
    }

    /**
     * The scanned file extensions as JSON; "" until the first scan stores them.
     */
    public static String getExtensionPref(Context context) {
        return readString(context, "video_extensions", "");
    }

    public static void setExtensionPref(Context context, String json) {
        writeString(context, "video_extensions", json);
    }

    /**
     * The storage paths to scan as JSON; "" until the first scan stores them.
     */
    public static String getSavedPaths(Context context) {
        return readString(context, "storage_paths", "");
    }

    public static void setSavedPaths(Context context, String json) {
        writeString(context, "storage_paths", json);
    }

    /**
     * Stores a value under a storage path.
     */
    public static void setPathPref(Context context, String path, String value) {
        // The path itself is the key, so it shares the file with every other key.
        writeString(context, path, value);
    }

    public static void setVideosPref(Context context, String json) {
        // Replaces the whole stored list at once.
        writeString(context, "all_videos", json);
    }

    public static void setAllAlbumsPref(Context context, String json) {
        writeString(context, "all_albums", json);
    }
}
