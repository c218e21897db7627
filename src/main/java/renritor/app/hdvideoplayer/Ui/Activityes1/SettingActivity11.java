/*
 * Settings screen that stores two on/off options and a resume choice as string preferences through
 * PrefUtils, and shows a Facebook interstitial as soon as one loads. onCreate starts the ad load
 * and builds the toolbar through BaseActivity1.setupToolbar. It then calls initViews, which copies
 * the stored values into the checkboxes, before setListeners wires the rows. Each checkbox and its
 * row flip the same key, and leaving by Back returns RESULT_OK to the caller.
 */
package renritor.app.hdvideoplayer.Ui.Activityes1;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.support.v4.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.BaseActivity1;

public class SettingActivity11 extends BaseActivity1 implements InterstitialAdListener {
    /**
     * The checkboxes show the keys last_played and AUTO_ROTATED1, and the row listeners in
     * setListeners toggle those same keys.
     */
    CheckBox last_check,check_folders;
    RelativeLayout resume_layout,folder_layout,last_play;
    private InterstitialAd interstitialAd;
    private LinearLayout nativeAdContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // onAdLoaded shows the ad at once, so it can appear over this screen shortly after it
        // opens.
        loadInterstitialAd();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The activity_setting layout must contain the toolbar and title ids that setupToolbar
        // looks up, or that call throws.
        setupToolbar(R.string.tital_settings,true);

        boolean isExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        initViews();
        setListeners();
    }
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }
    /**
     * Must run before setListeners, since the listeners use the view fields found here.
     */
    public void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(),R.color.colorPrimaryDark));

        }
        last_play = (RelativeLayout) findViewById(R.id.last_play);
        folder_layout = (RelativeLayout) findViewById(R.id.folder_layout);

        //Checkbox Ids
        last_check = (CheckBox) findViewById(R.id.last_check);
        check_folders = (CheckBox) findViewById(R.id.check_folders);

        resume_layout = (RelativeLayout)findViewById(R.id.resume_layout);

        // Any last_played value other than "0" shows as checked, so a stored "1" gives a checked
        // box.
        if(PrefUtils.getStringPrefOrZero(getApplicationContext(),"last_played").equals("0")){
            last_check.setChecked(false);
        }else{
            last_check.setChecked(true); }
        // AUTO_ROTATED1 is read inverted: "0" checks the box and "1" clears it, and the listeners
        // keep that same mapping.
        if(PrefUtils.getStringPrefOrZero(getApplicationContext(), "AUTO_ROTATED1").equals("0")){
            check_folders.setChecked(true); }else{check_folders.setChecked(false); }
    }
    // Shows the interstitial once it is ready
    @Override
    public void onAdLoaded(Ad ad) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Load errors are ignored, so no ad appears and the settings still work.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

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
    /**
     * Each listener reads the stored value rather than the checkbox state, sets the box explicitly
     * and writes the opposite value, so a tap on the box or its row flips it the same way.
     */
    public void setListeners() {
        last_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact "1" counts as on here; any other value, such as "0", is replaced
                // by "1" and the box is checked.
                if(PrefUtils.getStringPrefOrZero(getApplicationContext(),"last_played").equals("1")){
                    last_check.setChecked(false);
                    PrefUtils.setStringPrefB(getApplicationContext(),"last_played","0");
                }else{
                    last_check.setChecked(true);
                    PrefUtils.setStringPrefB(getApplicationContext(),"last_played","1"); } } }); //SET LAST PLAYED VIDIO ACITITY LISTENER
        last_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PrefUtils.getStringPrefOrZero(getApplicationContext(),"last_played").equals("1")){
                    last_check.setChecked(false); PrefUtils.setStringPrefB(getApplicationContext(),"last_played","0");
                }else{last_check.setChecked(true); PrefUtils.setStringPrefB(getApplicationContext(),"last_played","1");
                } } }); //SET LAST PLAYED LAYOUT LISTENER
        check_folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under the inverse mapping, a stored "1" (box cleared) becomes "0" and the box is
                // checked; anything else becomes "1" and the box is cleared.
                if (PrefUtils.getStringPrefOrZero(getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                    check_folders.setChecked(true); PrefUtils.setStringPrefB(getApplicationContext(), "AUTO_ROTATED1", "0");
                } else {
                    check_folders.setChecked(false);
                    PrefUtils.setStringPrefB(getApplicationContext(), "AUTO_ROTATED1", "1");
                }
            }
        }); //SET AUTO ROTATE LISTENER
        folder_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getStringPrefOrZero(getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                    check_folders.setChecked(true);
                    PrefUtils.setStringPrefB(getApplicationContext(), "AUTO_ROTATED1", "0");
                } else {check_folders.setChecked(false);
                    PrefUtils.setStringPrefB(getApplicationContext(), "AUTO_ROTATED1", "1");
                }
            }
        }); //SET AUTO ROTATE LAYOUT LISTENER
        resume_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a single-choice list from R.array.resume with the stored SHOW_RESUME1
                // index preselected; Integer.parseInt throws if that value is not numeric, and the
                // values written below are always digits.
                new MaterialDialog.Builder(SettingActivity11.this)
                        .title("Resume")
                        .items(R.array.resume)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).itemsCallbackSingleChoice(Integer.parseInt(PrefUtils.getStringPrefOrZero(getApplicationContext(),"SHOW_RESUME1")), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Stores the chosen position as text, so the third item is saved as "2";
                        // returning true lets the choice take effect.
                        PrefUtils.setStringPrefB(getApplicationContext(),"SHOW_RESUME1",String.valueOf(which));
                        return true;
                    }
                }).show();
            }
        }); //SET RESUME LISTENER
    }
    /**
     * Its value when Back is pressed is sent to the caller under the extra key "a".
     */
    boolean resultFlag = false;
    @Override
    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: "+resultFlag);
        Intent intent = new Intent();
        intent.putExtra("a",resultFlag);
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
