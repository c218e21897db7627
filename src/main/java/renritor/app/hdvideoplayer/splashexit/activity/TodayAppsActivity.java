/*
 * Lists promoted apps in a shuffled AppListView, where tapping a row opens that app's link. While
 * an interstitial ad loads, a progress overlay covers the screen. The overlay is hidden 5 seconds
 * after onCreate, when the ad loads and is shown, or 2 seconds after an ad error, whichever comes
 * first. The list comes from AppConfig.splashApps, from the link loader's reply, or offline from
 * the cached "splash_json" preference.
 */
package renritor.app.hdvideoplayer.splashexit.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import adapter.TodayAppsAdapter;

import config.AppConfig;
import loader.AppLinkLoader;
import model.AppItem;
import receiver.ConnectivityReceiver;
import widget.AppListView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import renritor.app.hdvideoplayer.R;

public class TodayAppsActivity extends AppCompatActivity implements AppLinkLoader.LinkListener {
    BroadcastReceiver connectivityReceiver;

    private AppListView appListView;
    ArrayList<AppItem> apps;

    private RelativeLayout progressLayout;
    private TodayAppsAdapter appAdapter;
    private InterstitialAd interstitialAd;

    AppLinkLoader linkLoader;

    /**
     * Shuffles the list it is given in place, not a copy, so AppConfig.splashApps itself is
     * reordered when it is the argument. The adapter and the click listener are both replaced on
     * each call.
     */
    private void showApps(final ArrayList<AppItem> appItems) {
        Collections.shuffle(appItems);
        appListView.setVisibility(View.VISIBLE);
        appAdapter = new TodayAppsAdapter(this, appItems);
        appListView.setAdapter(appAdapter);

        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes the same shuffled list object that the adapter was built
                    // with, and a missing handler for the link becomes a toast.
                    TodayAppsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appItems.get(position).getLink())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(TodayAppsActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initViews() {
        apps = new ArrayList<>();
        appListView = (AppListView) findViewById(R.id.rvApplist);
    }

    private void loadSplashLinks() {
        linkLoader.loadLinks(this, "/app_link/demo_apps_splash/", false);
    }

    /**
     * Offline fallback that needs "status" to be true and a non-empty "data" array before anything
     * is drawn. Parse failures are caught and logged, which leaves the list unchanged.
     */
    private void parseSplashJson() {

        String splashResponse = AppConfig.getPreference(this, "splash_json");

        if (!TextUtils.isEmpty(splashResponse)) {
            try {

                JSONObject obj = new JSONObject(splashResponse);

                if (obj.getBoolean("status")) {
                    if (obj.optString("ac_link") != null && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                        AppConfig.acLink = obj.optString("ac_link");


                    }

                    if (obj.optString("privacy_link") != null && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                        AppConfig.privacyLink = obj.optString("privacy_link");
                    }

                    JSONArray playstoreLinks = obj.getJSONArray("data");

                    ArrayList<AppItem> appLiveItems, appItems;
                    if (playstoreLinks.length() != 0) {
                        appLiveItems = new ArrayList<>();
                        appItems = linkLoader.parseApps(playstoreLinks);
                        showApps(appItems);
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void setAppName() {
        // Runs on every resume, so AppConfig holds the name from the app_name resource.
        AppConfig.setAppName(getResources().getString(R.string.app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_today_apps);

        progressLayout = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        // The overlay is visible from the start, and the delayed task below hides it after 5000 ms
        // even if no ad callback arrives.
        progressLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
            }
        }, 5000);

        // progressLayout must be assigned before this call, because both ad callbacks hide it.
        loadInterstitialAd();

        // The loader and initViews must come before loadContent, which reaches linkLoader and,
        // through showApps, appListView.
        linkLoader = new AppLinkLoader();

        initViews();

        loadContent();

    }

    /**
     * When online, it shows the cached splash apps immediately if there are any, then always
     * requests fresh ones. When offline, it reads the cached JSON.
     */
    public void loadContent() {
        if (AppConfig.isOnline(this)) {

            if (AppConfig.splashApps.size() > 0) {
                showApps(AppConfig.splashApps);
            }
            loadSplashLinks();

        } else {
            parseSplashJson();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setAppName();
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    public void onBackPressed() {
        // Closes the screen without setting a result.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balanced with the register call in onResume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onLinksLoaded(ArrayList<AppItem> appItems, boolean isFromExit) {
        if (!isFromExit) {
            if (appItems != null && appItems.size() > 0) {
                AppConfig.splashApps = appItems;
            } else {
                AppConfig.splashApps = new ArrayList<>();
            }
            showApps(AppConfig.splashApps);
        } else {
            if (appItems != null && appItems.size() > 0) {
                AppConfig.exitApps = appItems;
            } else {
                AppConfig.exitApps = new ArrayList<>();
            }
        }
    }

    /**
     * Loads an interstitial using the placement id from the fb_inter resource and shows it as soon
     * as it loads, which also hides the overlay. On error, the code and message are logged and the
     * overlay is hidden 2000 ms later.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // show() is called only while the ad reports itself as loaded.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    progressLayout.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }


}
