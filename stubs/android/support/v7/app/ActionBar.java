// Stand-in for the Android support library's v7 ActionBar: short-named calls on the platform
// android.app.ActionBar it wraps.
package android.support.v7.app;

/**
 * Wraps the platform action bar, which AppCompatActivity hands out.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** show. */
    public void b() {
        bar.show();
    }

    /** hide. */
    public void c() {
        bar.hide();
    }

    /** setHomeAsUpIndicator, from a drawable resource. */
    public void a(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    /** setDisplayHomeAsUpEnabled. */
    public void a(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setHomeButtonEnabled. */
    public void b(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** setDisplayShowTitleEnabled. */
    public void c(boolean enabled) {
        bar.setDisplayShowTitleEnabled(enabled);
    }

    /** setDisplayShowHomeEnabled. */
    public void d(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }
}
