package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import model.AppItem;

/**
 * Fetches a list of promoted apps from the link server off the main thread and hands it to the
 * screen on the main thread.
 */
public class AppLinkLoader {

    public interface LinkListener {
        void onLinksLoaded(ArrayList<AppItem> appItems, boolean isExit);
    }

    /**
     * The context is the screen, which also implements LinkListener. The splash list's response is
     * kept as "splash_json" for the offline paths. A failed fetch or parse reports null.
     */
    public void loadLinks(final Context context, final String path, final boolean isExit) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null on any failure, unlike AdConfigLoader, which hands over an empty
                // list.
                ArrayList<AppItem> appItems = null;
                try {
                    String response = fetch(context, path);
                    // Stored raw and before parsing, so a body that later fails to parse is still
                    // kept as "splash_json".
                    if (!isExit) {
                        AppConfig.setPreference(context, "splash_json", response);
                    }
                    JSONObject obj = new JSONObject(response);
                    // optString gives "" for a missing key, so an absent or empty link leaves the
                    // previous value in place.
                    if (!TextUtils.isEmpty(obj.optString("ac_link"))) {
                        AppConfig.acLink = obj.optString("ac_link");
                    }
                    if (!TextUtils.isEmpty(obj.optString("privacy_link"))) {
                        AppConfig.privacyLink = obj.optString("privacy_link");
                    }
                    // Throws when "data" is missing. The links set above stay set all the same.
                    appItems = parseApps(obj.getJSONArray("data"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                final ArrayList<AppItem> result = appItems;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((LinkListener) context).onLinksLoaded(result, isExit);
                    }
                });
            }
        }).start();
    }

    /** Each entry: {"name": ..., "icon": ..., "link": ...}. */
    public ArrayList<AppItem> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppItem> appItems = new ArrayList<AppItem>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            // Name and link are required, and one entry without them fails the whole list. The
            // icon is optional and becomes "" when absent.
            appItems.add(new AppItem(app.getString("name"), app.optString("icon"), app.getString("link")));
        }
        return appItems;
    }

    /** GETs the server address plus path and returns the body; a non-2xx answer throws. */
    static String fetch(Context context, String path) throws IOException {
        // Plain concatenation: server address "…/x" plus "/app_link/ad_config/" gives
        // "…/x/app_link/ad_config/".
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getServerUrl(context) + path).openConnection();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings and each line gets '\n' back, so the body always
                // ends with a newline. JSON parsing ignores it.
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
