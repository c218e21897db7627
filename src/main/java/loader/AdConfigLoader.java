package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.CachedApp;

/**
 * Fetches the ad configuration's app list from the link server off the main thread and hands it
 * to the screen on the main thread.
 */
public class AdConfigLoader {

    public interface AdListener {
        void setAppCache(ArrayList<CachedApp> arrayList);
    }

    /**
     * The context is the screen, which also implements AdListener. A failed fetch or parse hands
     * over an empty list. Each entry of "data": {"name": ..., "link": ...}.
     */
    public void load(final Context context, final String path) {
        // Each call starts its own thread. Two calls post two results, in the order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CachedApp> apps = new ArrayList<CachedApp>();
                try {
                    // A missing "data" array or a missing name or link in any entry throws
                    // JSONException. Network errors and non-2xx answers throw IOException.
                    JSONArray data = new JSONObject(AppLinkLoader.fetch(context, path)).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject app = data.getJSONObject(i);
                        apps.add(new CachedApp(app.getString("name"), app.getString("link")));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Drops entries parsed before the failure, so the listener gets every entry or
                    // none.
                    apps.clear();
                }
                // Posted to the main looper so the listener may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((AdListener) context).setAppCache(apps);
                    }
                });
            }
        }).start();
    }
}
