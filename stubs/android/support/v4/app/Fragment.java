// Stand-in for the Android support library's v4 Fragment: the platform android.app.Fragment, so
// the activity's FragmentManager hosts it.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
