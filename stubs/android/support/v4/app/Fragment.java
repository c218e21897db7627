// Stand-in for the Android support library's v4 Fragment: a platform android.app.Fragment whose
// callbacks call the library's short-named hooks, so the activity's FragmentManager hosts it.
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Platform fragment with the support library's short names. The hooks b(Bundle), y(), z(),
 * a(Menu) and a(MenuItem) are called from onCreate, onResume, onPause, onPrepareOptionsMenu and
 * onOptionsItemSelected; their base versions do nothing.
 */
public class Fragment extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        y();
    }

    @Override
    public void onPause() {
        super.onPause();
        z();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        a(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    /** Called from onCreate. */
    public void b(Bundle savedInstanceState) {
    }

    /** Called from onResume. */
    public void y() {
    }

    /** Called from onPause. */
    public void z() {
    }

    /** Called from onPrepareOptionsMenu. */
    public void a(Menu menu) {
    }

    /** Called from onOptionsItemSelected; false means the item was not handled. */
    public boolean a(MenuItem item) {
        return false;
    }

    /** The activity this fragment is attached to. */
    public Context n() {
        return getActivity();
    }

    /** getResources. */
    public Resources o() {
        return getResources();
    }

    /** getArguments. */
    public Bundle j() {
        return getArguments();
    }

    /** setHasOptionsMenu. */
    public void e(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** The fragment manager, as the library's short-named wrapper. */
    public Manager p() {
        return new Manager(getFragmentManager());
    }

    /** Wraps the platform FragmentManager: b() pops the back stack. */
    public static class Manager {
        private final android.app.FragmentManager manager;

        Manager(android.app.FragmentManager manager) {
            this.manager = manager;
        }

        /** popBackStack. */
        public void b() {
            manager.popBackStack();
        }
    }
}
