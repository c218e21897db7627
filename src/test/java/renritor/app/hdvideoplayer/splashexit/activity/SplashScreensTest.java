/*
 * Exercises the splash and exit chain: the second screen from Host.launch, ThirdSplashActivity,
 * TodayAppsActivity and the exit screen, all filled from app lists served by Host.linkServer. The
 * tests cover list contents, the link or activity each button opens, result codes between screens
 * and the ad overlay timeout. They also cover offline rebuilding from the "splash_json" preference
 * that the online load stores. Shared state lives in the static AppConfig and AppCache lists,
 * which reset() empties before each test.
 */
package renritor.app.hdvideoplayer.splashexit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cache.AppCache;
import config.AppConfig;
import linkserver.LinkServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renritor.app.hdvideoplayer.Host;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.Activityes1.MainActivity1;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

    /**
     * A TreeSet compares names without regard to row order.
     */
    private static final Set<String> SPLASH = new TreeSet<>(List.of("Notevine", "Scanlark", "Skyplume Weather", "Tilebloom Puzzle"));

    @Before
    public void reset() {
        // These lists are static, so they are emptied to stop one test's load from showing up in
        // the next.
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
        AppConfig.acLink = null;
        AppCache.apps = new ArrayList<>();
    }

    /** The launcher lists the served apps and loads the exit and ad lists; its cells and buttons open their targets. */
    @Test
    public void secondScreenListsAppsAndOpensRateStartMore() {
        Host.linkServer();
        Activity second = Host.launch();
        assertEquals(SPLASH, names(second, R.id.recycler_all_apps));
        // A single launch also fills three exit apps and two cached apps alongside the splash
        // list.
        assertEquals(3, AppConfig.exitApps.size());
        assertEquals(2, AppCache.apps.size());
        ((ViewGroup) second.findViewById(R.id.recycler_all_apps)).getChildAt(0).performClick();
        assertTrue(next(second).getDataString().startsWith("https://store.example.com/apps/details?id=com.example."));
        second.findViewById(R.id.ad_sec_rate).performClick();
        // Rate opens the store page for the app's own package.
        assertEquals("market://details?id=renritor.app.hdvideoplayer", next(second).getDataString());
        second.findViewById(R.id.ad_sec_start).performClick();
        assertEquals(ThirdSplashActivity.class.getName(), next(second).getComponent().getClassName());
        second.findViewById(R.id.ad_sec_more).performClick();
        assertEquals(TodayAppsActivity.class.getName(), next(second).getComponent().getClassName());
    }

    /** Third screen: list, create, more; back returns 101, the second opens the exit screen, whose button returns RESULT_OK. */
    @Test
    public void thirdScreenAndBackToExit() {
        Host.linkServer();
        Activity second = Host.launch();
        second.findViewById(R.id.ad_sec_start).performClick();
        Activity third = Host.follow();
        assertEquals(SPLASH, names(third, R.id.rvApplist));
        third.findViewById(R.id.iv_create).performClick();
        assertEquals(MainActivity1.class.getName(), next(third).getComponent().getClassName());
        third.findViewById(R.id.iv_more).performClick();
        assertEquals("https://store.example.com/apps/developer?id=Example+Studio", next(third).getDataString());
        third.onBackPressed();
        // Back from the third screen returns 101. Delivering that 101 to the second screen makes
        // it finish and start the exit screen.
        assertEquals(101, shadowOf(third).getResultCode());
        shadowOf(second).receiveResult(third.getIntent(), 101, null);
        assertTrue(second.isFinishing());
        Activity exit = Host.show(next(second));
        // The exit screen lists the three exit apps, not the splash apps.
        assertEquals(Set.of("Brightwisp Clock", "Pebblestack", "Voxmelon Recorder"), names(exit, R.id.rvApplist));
        exit.findViewById(R.id.btn_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
    }

    /** TodayAppsActivity lists the apps, opens a tapped one's link and drops its overlay 2 s after the ad's no fill. */
    @Test
    public void todayAppsListsOpensAndHidesOverlay() {
        Host.linkServer();
        Activity today = Host.show(new Intent(Host.app(), TodayAppsActivity.class));
        assertEquals(SPLASH, names(today, R.id.rvApplist));
        View overlay = today.findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Two seconds of main looper time is enough for the delayed hide to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, overlay.getVisibility());
        ListView list = today.findViewById(R.id.rvApplist);
        // Row 1 opens the link of AppConfig.splashApps entry 1, so the list keeps the served
        // order.
        list.performItemClick(null, 1, 1);
        assertEquals(AppConfig.splashApps.get(1).getLink(), next(today).getDataString());
    }

    /** Offline, each screen rebuilds its list from the splash response the loader stored while online. */
    @Test
    public void offlineScreensRebuildFromStoredSplashJson() {
        LinkServer server = Host.linkServer();
        Host.launch();
        // The server is stopped and splashApps cleared, so each screen can only rebuild its list
        // from the stored response.
        server.stop();
        AppConfig.splashApps = new ArrayList<>();
        assertEquals(List.of(SPLASH, SPLASH, SPLASH), offlineLists());
    }

    /** A stored response with status false rebuilds only the second screen's list. */
    @Test
    public void offlineStatusFalseOnlyRebuildsSecondScreen() {
        // The stored response has status false with one app named "Old". Only the second screen
        // still shows it.
        Host.app().getSharedPreferences("app_config", 0).edit().putString("splash_json",
                "{\"status\":false,\"data\":[{\"name\":\"Old\",\"link\":\"x\"}]}").commit();
        assertEquals(List.of(Set.of("Old"), Set.of(), Set.of()), offlineLists());
    }

    /** A failed fetch leaves every list empty, and the second screen's buttons still shown. */
    @Test
    public void failedFetchLeavesEmptyLists() {
        Host.linkServer().stop();
        Activity second = Host.launch();
        assertEquals(Set.of(), names(second, R.id.recycler_all_apps));
        // The bottom buttons stay visible even when nothing has loaded.
        assertEquals(View.VISIBLE, second.findViewById(R.id.llBottom).getVisibility());
        assertEquals(0, AppConfig.exitApps.size() + AppCache.apps.size());
        assertEquals(Set.of(), names(show(ThirdSplashActivity.class), R.id.rvApplist));
        assertEquals(Set.of(), names(show(TodayAppsActivity.class), R.id.rvApplist));
    }

    /** Goes offline, shows each screen and returns the second, third and today lists. */
    private static List<Set<String>> offlineLists() {
        // A null active network info puts every screen shown after this point offline.
        shadowOf(Host.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        return List.of(names(show(SecongSplashActivity.class), R.id.recycler_all_apps),
                names(show(ThirdSplashActivity.class), R.id.rvApplist), names(show(TodayAppsActivity.class), R.id.rvApplist));
    }

    private static Activity show(Class<? extends Activity> type) {
        return Host.show(new Intent(Host.app(), type));
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The app names in the list's rows. */
    private static Set<String> names(Activity activity, int listId) {
        ViewGroup list = activity.findViewById(listId);
        Set<String> names = new TreeSet<>();
        // A ListView has child views only for laid-out rows, so its rows are counted through the
        // adapter, or 0 when it has none. Any other list counts its children.
        int count = list instanceof ListView
                ? (((ListView) list).getAdapter() == null ? 0 : ((ListView) list).getAdapter().getCount())
                : list.getChildCount();
        for (int i = 0; i < count; i++) {
            // Each ListView row is built fresh by getView with no view to reuse.
            View row = list instanceof ListView ? ((ListView) list).getAdapter().getView(i, null, list) : list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        }
        return names;
    }
}
