package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import model.AppItem;
import renritor.app.hdvideoplayer.R;

/**
 * The third splash screen's list: a cell per app with the placeholder icon and the app's name;
 * a tap opens the app's link.
 */
public class ThirdAppsAdapter extends RecyclerView.Adapter<ThirdAppsAdapter.AppHolder> {

    private final Context context;
    private final ArrayList<AppItem> apps;

    public ThirdAppsAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.ad_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final AppItem app = apps.get(position);
        holder.name.setText(app.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        final TextView name;

        AppHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_app_name);
        }
    }
}
