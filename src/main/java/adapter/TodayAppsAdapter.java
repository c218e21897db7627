/*
 * Backs a ListView with AppItem rows, setting only the name text of each row. A recycled row view
 * is reused when the ListView passes one back; otherwise ad_item_app is inflated. Item ids are the
 * positions.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.AppItem;
import renritor.app.hdvideoplayer.R;

/**
 * Rows of promoted apps (placeholder icon and name) for a ListView; the screen handles the taps.
 */
public class TodayAppsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AppItem> apps;

    public TodayAppsAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the slot, not the app, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated; a recycled row keeps its layout, and only its text is
        // rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ad_item_app, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(apps.get(position).getName());
        return convertView;
    }
}
