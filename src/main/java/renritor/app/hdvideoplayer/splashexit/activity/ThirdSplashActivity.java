/*
 * Runs the third splash page, which holds create and more buttons, a native ad, and a two-row
 * horizontal grid of promoted apps shown in shuffled order. onCreate does the inherited screen
 * setup, resets the StrictMode VM policy, checks runtime permissions on Android M and above, binds
 * the buttons and prepares the grid. App lists arrive through onLinksLoaded or, offline, from the
 * cached "splash_json" preference, and each is shuffled as a copy so the shared AppConfig lists
 * keep their order. Back sets result 101, which SecongSplashActivity answers by opening the exit
 * screen.
 */
package renritor.app.hdvideoplayer.splashexit.activity;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.SEND_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import adapter.ThirdAppsAdapter;

import config.AppConfig;
import loader.AppLinkLoader;
import loader.AdConfigLoader;
import model.AppItem;
import receiver.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.Activityes1.MainActivity1;

public class ThirdSplashActivity extends BaseActivity implements
        View.OnClickListener, AppLinkLoader.LinkListener {

    private ImageView myWorkButton, createButton, moreButton;

    private AdConfigLoader adConfigLoader;

    private ConnectivityReceiver connectivityReceiver;

    private ThirdAppsAdapter appAdapter;
    private AppConfig appConfig;
    private AppLinkLoader linkLoader;
    private RecyclerView appList;

    /**
     * Builds a new adapter on every call, replacing the previous one. The layout manager comes
     * from setupAppList, which onCreate runs right after finding the view.
     */
    private void showAppList(ArrayList<AppItem> appItems) {
        appList.setVisibility(View.VISIBLE);
        appAdapter = new ThirdAppsAdapter(this, appItems);
        appList.setAdapter(appAdapter);

    }

    /**
     * A null or empty AppConfig.acLink makes this a no-op. Otherwise the link opens with
     * ACTION_VIEW, and a missing handler becomes a toast.
     */
    private void openAcLink() {
        try {
            if (AppConfig.acLink == null || AppConfig.acLink.equals("")) {
            } else {
                Uri uri = Uri.parse(AppConfig.acLink);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void loadSplashLinks() {
        linkLoader.loadLinks(this, "/app_link/demo_apps_splash/", false);
    }


    /**
     * Offline fallback that reads the cached "splash_json" string. It requires "status" to be
     * true; getBoolean throws when that key is missing or is not a boolean, and that
     * JSONException, like one for a missing "data" array, is caught and only logged. An empty
     * "data" array leaves the current list untouched.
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
                        // The parsed list is copied before shuffling, so the list returned by
                        // parseApps keeps its order.
                        ArrayList<AppItem> itemtmpscn = new ArrayList<>();
                        itemtmpscn.addAll(appItems);
                        Collections.shuffle(itemtmpscn);
                        showAppList(itemtmpscn);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When online, it shows a shuffled copy of the cached splash apps at once if there are any,
     * then always asks for fresh ones, whose reply redraws the grid through onLinksLoaded. When
     * offline, it uses the cached JSON.
     */
    public void loadContent() {
        if (AppConfig.isOnline(this)) {
            if (AppConfig.splashApps.size() > 0) {
                ArrayList<AppItem> ex_list = new ArrayList<>();
                ex_list.addAll(AppConfig.splashApps);
                Collections.shuffle(ex_list);
                showAppList(ex_list);
            }
            loadSplashLinks();

        } else {
            parseSplashJson();
        }
    }

    private void setupAppList() {
        appList.setHasFixedSize(true);
        // With horizontal orientation, the span count of 2 sets rows rather than columns, so the
        // list scrolls sideways two items high.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);

        appList.setLayoutManager(layoutManager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_third);

        initThirdScreen();
        loadThirdScreenAds();

        // A VmPolicy built with no detections replaces any earlier VM policy, so no VM-level
        // StrictMode checks run after this line.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        appConfig = AppConfig.getInstance(this);
        adConfigLoader = new AdConfigLoader();

        // checkPermissions repeats this version test internally.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }

        linkLoader = new AppLinkLoader();

        showNativeAd((LinearLayout) findViewById(R.id.native_ad_container));

        myWorkButton = (ImageView) findViewById(R.id.iv_mywork);
        myWorkButton.setOnClickListener(this);

        createButton = (ImageView) findViewById(R.id.iv_create);
        createButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);

        appList = (RecyclerView) findViewById(R.id.rvApplist);
        setupAppList();

    }

    @Override
    public void onBackPressed() {
        // Result 101 tells SecongSplashActivity, which started this screen with request 1020, to
        // open the exit screen.
        setResult(101);
        finish();
    }

    @Override
    public void checkPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();

            final List<String> permissionsList = new ArrayList<String>();
            if (!collectPermission(permissionsList, READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!collectPermission(permissionsList, WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!collectPermission(permissionsList, READ_CONTACTS))
                permissionsNeeded.add("Read contact");
            if (!collectPermission(permissionsList, SEND_SMS))
                permissionsNeeded.add("send sms");

        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // For request 124 only the first result is checked. A granted result opens the camera for
        // video capture with request code 2, and anything else, including an empty result array,
        // shows a toast.
        if (requestCode == 124) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ThirdSplashActivity.this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
            } else {
                Intent videoCaptureIntent = new Intent();
                videoCaptureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(videoCaptureIntent, 2);
            }
        } else {
            // Each permission is pre-set to 0, the value of PERMISSION_GRANTED, before the real
            // results overwrite it, so a permission left out of this request counts as granted.
            // For example, a result of READ_CONTACTS at -1 leaves the other three at 0, but
            // READ_CONTACTS fails the test below and the screen closes.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(WRITE_EXTERNAL_STORAGE, 0);
            perms.put(READ_EXTERNAL_STORAGE, 0);
            perms.put(READ_CONTACTS, 0);
            perms.put(SEND_SMS, 0);
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || perms.get(READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || perms.get(SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    return;
                // If any of the four permissions is denied, a long toast is shown and then this
                // screen finishes.
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings",
                        Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public boolean collectPermission(List<String> permissionsList, String permission) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {

            case R.id.iv_create:
                // MainActivity1 is started first, and showThirdScreenAd runs right after.
                startActivity(new Intent(this, MainActivity1.class));
                showThirdScreenAd();
                break;
            case R.id.iv_more:
                openAcLink();
                break;
        }
    }

    @Override
    public void onLinksLoaded(ArrayList<AppItem> appItems, boolean isExit) {
        if (!isExit) {
            if (appItems != null && appItems.size() > 0) {
                AppConfig.splashApps = appItems;
            } else {
                AppConfig.splashApps = new ArrayList<AppItem>();
            }
            ArrayList<AppItem> ex_list = new ArrayList<>();
            ex_list.addAll(AppConfig.splashApps);
            Collections.shuffle(ex_list);
            showAppList(ex_list);
        } else {
            if (appItems != null && appItems.size() > 0) {
                AppConfig.exitApps = appItems;
            } else {
                AppConfig.exitApps = new ArrayList<>();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balanced with the register call in onResume, since unregisterReceiver throws for a
        // receiver that is not registered.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new ConnectivityReceiver(ThirdSplashActivity.this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }
}
