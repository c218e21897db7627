package cache;

import java.util.ArrayList;

/**
 * The ad configuration's app list, kept by the second splash screen.
 */
public class AppCache {

    /**
     * Static and starts empty, so readers can call size() before any load; it lasts as long as the
     * process.
     */
    public static ArrayList<CachedApp> apps = new ArrayList<CachedApp>();
}
