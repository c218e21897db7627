// Stand-in for the Android support library's ContextCompat: the context's colour.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /** The colour of the resource id, as the context's theme gives it. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
