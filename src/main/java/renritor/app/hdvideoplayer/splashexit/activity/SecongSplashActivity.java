/*
 * Runs the second full-screen splash page, which holds a grid of promoted apps, a native ad, and
 * rate, start and more buttons. onCreate runs the inherited screen setup, creates the link and
 * ad-config loaders, binds the views (which starts the native ad request) and then initializes the
 * ad SDK. App lists come back through onLinksLoaded, are stored in the static AppConfig.splashApps
 * and AppConfig.exitApps shared with the other screens, and are drawn by showApps; offline,
 * parseSplashJson rebuilds the splash list from the cached "splash_json" preference. Start opens
 * ThirdSplashActivity with request 1020, and a result of 101 from it forwards to ExitActivity and
 * closes this page.
 */
package renritor.app.hdvideoplayer.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import adapter.SplashAppsAdapter;
import cache.AppCache;
import cache.CachedApp;
import config.AppConfig;
import loader.AppLinkLoader;
import loader.AdConfigLoader;
import model.AppItem;
import receiver.ConnectivityReceiver;
import sdk.SdkInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import renritor.app.hdvideoplayer.R;

public class SecongSplashActivity extends BaseActivity
        implements View.OnClickListener, AppLinkLoader.LinkListener, AdConfigLoader.AdListener {

    private ImageView rateButton, startButton, moreButton;
    /**
     * bottomLayout starts GONE and is revealed by showApps; responseLayout is shown or hidden by
     * onLinksLoaded depending on the reply.
     */
    private LinearLayout bottomLayout, responseLayout;
    private LinearLayout nativeAdContainer;

    private AppLinkLoader linkLoader;
    private RecyclerView appsRecycler;
    private GridLayoutManager gridLayoutManager;
    private SplashAppsAdapter appsAdapter;
    private ConnectivityReceiver connectivityReceiver;
    private AdConfigLoader adConfigLoader;

    /**
     * true asks for the exit list and false for the splash list; onLinksLoaded branches on its
     * isFromExit argument to tell the two replies apart.
     */
    private void loadSplashLinks(boolean exitLinks) {
        if (exitLinks) {
            linkLoader.loadLinks(this, "/app_link/demo_apps_exit/", true);
        } else {
            linkLoader.loadLinks(this, "/app_link/demo_apps_splash/", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_second);
        initSecondScreen();
        loadSecondScreenAds();

        // Both loaders must exist before loadSplashLinks, loadRemoteAds or parseSplashJson run,
        // because those methods dereference them.
        linkLoader = new AppLinkLoader();
        adConfigLoader = new AdConfigLoader();
        initViews();
        // Three columns with vertical scrolling. showApps attaches this manager the first time it
        // builds the adapter, so it must exist before showApps first runs.
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        setupAds();
    }

    private void initViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        // Stays hidden until showApps has drawn an app list.
        bottomLayout.setVisibility(View.GONE);

        appsRecycler = (RecyclerView) findViewById(R.id.recycler_all_apps);
        appsRecycler.setFocusable(false);

        rateButton = (ImageView) findViewById(R.id.ad_sec_rate);
        rateButton.setOnClickListener(this);

        startButton = (ImageView) findViewById(R.id.ad_sec_start);
        startButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.ad_sec_more);
        moreButton.setOnClickListener(this);

        responseLayout = (LinearLayout) findViewById(R.id.ll_response);

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // The native ad is requested as soon as its container is found, and the container only
        // becomes visible once the ad loads.
        loadNativeAd(nativeAdContainer);
    }

    private void loadRemoteAds() {
        adConfigLoader.load(this, AppConfig.adConfigPath);
    }

    /**
     * Offline fallback that rebuilds the splash list from the JSON string cached in the
     * "splash_json" preference, and a missing or empty string does nothing. ac_link and
     * privacy_link overwrite the shared AppConfig values only when non-empty, so an older value
     * survives a blank field.
     */
    private void parseSplashJson() {
        String splashResponse = AppConfig.getPreference(this, "splash_json");
        if (!TextUtils.isEmpty(splashResponse)) {
            try {
                JSONObject obj = new JSONObject(splashResponse);
                if (obj.optString("ac_link") != null && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                    AppConfig.acLink = obj.optString("ac_link");
                }

                if (obj.optString("privacy_link") != null && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                    AppConfig.privacyLink = obj.optString("privacy_link");
                }

                // getJSONArray throws JSONException when "data" is missing or is not an array; the
                // catch below logs it and the grid is left as it was. An empty array still reaches
                // showApps, as an empty list.
                JSONArray splashJsonArr = obj.getJSONArray("data");
                ArrayList<AppItem> appItems;
                if (splashJsonArr.length() != 0) {
                    AppConfig.splashApps = linkLoader.parseApps(splashJsonArr);
                    appItems = AppConfig.splashApps;
                } else {
                    AppConfig.splashApps = new ArrayList<AppItem>();
                    appItems = AppConfig.splashApps;
                }
                showApps(appItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call builds the adapter and attaches the grid manager, and later calls hand the
     * new list to the existing adapter instead of replacing it. The bottom bar is made visible
     * either way; for a null or empty list it also plays the top-to-bottom slide animation.
     */
    private void showApps(ArrayList<AppItem> appItems) {
        appsRecycler.setVisibility(View.VISIBLE);
        if (appsAdapter == null) {
            appsAdapter = new SplashAppsAdapter(this, appItems);
            appsRecycler.setLayoutManager(gridLayoutManager);
            appsRecycler.setAdapter(appsAdapter);
        } else {
            appsAdapter.updateApps(appItems);
        }
        if (appItems != null && appItems.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            Animation slide = AnimationUtils.loadAnimation(SecongSplashActivity.this, R.anim.ad_anim_topbottom_slide);
            bottomLayout.setAnimation(slide);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.ad_sec_rate:
                openUri("market://details?id=" + getPackageName());
                break;
            case R.id.ad_sec_start:
                // Request code 1020 is what onActivityResult matches to react to how the third
                // screen closed; showSecondScreenAd runs right after the launch call.
                startActivityForResult(new Intent(this, ThirdSplashActivity.class), 1020);
                showSecondScreenAd();
                break;
            case R.id.ad_sec_more:
                Intent i = new Intent(this, TodayAppsActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Fires an ACTION_VIEW intent for the given URI. ActivityNotFoundException, which is thrown
     * when nothing on the device can handle the URI, becomes a long toast instead of a crash.
     */
    public void openUri(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setAppCache(ArrayList<CachedApp> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            AppCache.apps = new ArrayList<CachedApp>();
        } else {
            AppCache.apps = arrayList;
        }
    }

    @Override
    public void onLinksLoaded(ArrayList<AppItem> appItems1, boolean isFromExit) {
        if (isFromExit) {
            if (appItems1 == null) {
                AppConfig.exitApps = new ArrayList<AppItem>();
            } else {
                AppConfig.exitApps = appItems1;
            }

        } else {
            if (appItems1 != null) {
                AppConfig.splashApps = appItems1;
            } else {
                AppConfig.splashApps = new ArrayList<AppItem>();
            }
            showApps(AppConfig.splashApps);
            if (appItems1 != null && appItems1.size() == 0) {
                responseLayout.setVisibility(View.GONE);
            } else {
                responseLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadNativeAd(final LinearLayout nativeAdContainer) {
        NativeAd nativeAd = new NativeAd(this, getString(R.string.native_fb));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer.setVisibility(View.VISIBLE);

                // Inflate Native Ad into Container
                LayoutInflater inflater = LayoutInflater.from(SecongSplashActivity.this);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                }
                nativeAdContainer.addView(adView);

                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(SecongSplashActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The media and icon views are bound here, and only the title and the
                // call-to-action button are passed as click targets.
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, Arrays.asList(nativeAdTitle, nativeAdCallToAction));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }


            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Runs last in onCreate, after the views and loaders are in place.
     */
    public void setupAds() {
        SdkInitializer.initialize(this);
    }

    /**
     * When online, it asks for fresh splash links and the remote ad config. It shows the cached
     * splash list right away when that list is non-empty, and otherwise asks for splash links
     * again; exit links are requested only when the cached exit list is empty. When offline it
     * falls back to parseSplashJson. AppConfig.splashApps and exitApps must be non-null here,
     * because size() is called on both.
     */
    public void refreshContent() {
        if (AppConfig.isOnline(this)) {
            loadSplashLinks(false);
            loadRemoteAds();
            if (AppConfig.splashApps.size() > 0) {
                showApps(AppConfig.splashApps);
            } else {
                loadSplashLinks(false);
            }

            if (AppConfig.exitApps.size() > 0) {
            } else {
                loadSplashLinks(true);
            }
        } else {
            parseSplashJson();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume, paired with the unregister in onPause.
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so the two calls must stay balanced.
        connectivityReceiver = new ConnectivityReceiver(SecongSplashActivity.this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the next screen with result 101 opens the exit screen and closes this one
        if (requestCode == 1023 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 1020 && resultCode == 101) {
            startActivityForResult(new Intent(this, ExitActivity.class), 1023);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the register call in onResume.
        unregisterReceiver(connectivityReceiver);
    }
}
