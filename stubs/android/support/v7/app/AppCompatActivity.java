// Stand-in for the Android support library's AppCompatActivity: a platform Activity whose
// support action bar is the platform one.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** The window's action bar, or null when the window has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // Gives a new wrapper on every call; AppCompat returns the same instance.
        return bar == null ? null : new ActionBar(bar);
    }

    /** Makes the toolbar the action bar; the theme must not give the window one already. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
