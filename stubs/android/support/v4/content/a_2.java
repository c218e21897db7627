// Stand-in for the Android support library's ContextCompat under its obfuscated name a_2.
package android.support.v4.content;

import android.content.Context;

public class a_2 {

    /** ContextCompat.getColor. */
    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
