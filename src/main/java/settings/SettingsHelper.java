package settings;

import android.content.Context;

/**
 * Settings helper the list screens and adapters make with their context, and the player's time
 * label formatter.
 */
public class SettingsHelper {

    /**
     * Nothing is kept from the context.
     */
    public SettingsHelper(Context context) {
    }

    /**
     * Milliseconds as "mm : ss ", the form of the player's other time label, e.g. 125000 gives
     * "02 : 05 "; past an hour the minutes go on counting.
     */
    public static String formatTime(int milliseconds) {
        // Negative input gives negative parts, e.g. -5000 gives "00 : -5 ".
        int seconds = (milliseconds / 1000) % 60;
        int minutes = milliseconds / 60000;
        return String.format("%02d : %02d ", minutes, seconds);
    }
}
