/*
 * Shows the promoted apps from AppConfig.exitApps in a list, opens a tapped entry's link through
 * an ACTION_VIEW intent, and finishes with RESULT_OK when the exit button is pressed.
 */
package renritor.app.hdvideoplayer.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import adapter.TodayAppsAdapter;
import config.AppConfig;
import model.AppItem;
import widget.AppListView;

import java.util.ArrayList;

import renritor.app.hdvideoplayer.R;

/**
 * Exit screen: lists AppConfig.exitApps; a tap opens the app's link and the exit button returns
 * RESULT_OK, so the second splash screen closes too.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_exit);

        // The click listener indexes this same list that the adapter shows, so a row's position
        // picks its own entry.
        final ArrayList<AppItem> apps = AppConfig.exitApps;
        AppListView appListView = (AppListView) findViewById(R.id.rvApplist);
        appListView.setAdapter(new TodayAppsAdapter(this, apps));
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When no installed app handles the link, startActivity throws
                // ActivityNotFoundException, and the toast replaces a crash.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        Button exitButton = (Button) findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so that the caller receives it; leaving by Back
                // sets none, and Android then reports RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
