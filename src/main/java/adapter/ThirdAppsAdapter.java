package adapter;

import android.content.Context;

import java.util.ArrayList;

import model.AppItem;

/**
 * The third splash screen's list: the same cells as the second screen's, a tap opening the app's
 * link.
 */
public class ThirdAppsAdapter extends SplashAppsAdapter {

    /**
     * Adds nothing of its own: cells, binding and taps all come from SplashAppsAdapter.
     */
    public ThirdAppsAdapter(Context context, ArrayList<AppItem> apps) {
        super(context, apps);
    }
}
