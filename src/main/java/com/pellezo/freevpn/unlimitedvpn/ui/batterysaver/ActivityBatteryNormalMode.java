/*
 * Plays a red arc that fills to 100% after a one-second delay, then restores normal device
 * settings: auto-rotation on, system brightness at 255 (the top of the 0–255 range) and master
 * sync on. When the fill ends, the settings are written at once if write-settings access is held.
 * Otherwise a dialog leads to the system write-settings page on API 23+ or to a runtime permission
 * request on older releases. Both requests use request code 1 and come back through
 * onActivityResult or onRequestPermissionsResult. The settingsRequested flag makes onResume
 * reapply the settings and close the screen once the user returns.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.batterysaver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.hookedonplay.decoviewlib.DecoView;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.Objects;

import ads.AdHelper;
import logging.AppLogger;
import ads.InterstitialAdManager;

public class ActivityBatteryNormalMode extends AppCompatActivity {


    DecoView decoView;

    TextView completionText;
    InterstitialAdManager interstitialAdManager;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Stays 0 until the fill animation ends, then becomes 1; onResume acts only when it is 1.
     */
    int settingsRequested = 0;

    /**
     * Static entry point the anonymous animation listener uses to open this activity's dialog.
     */
    static void openPermissionDialog(ActivityBatteryNormalMode a) {
        a.showPermissionDialog();
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(com.pellezo.freevpn.unlimitedvpn.R.id.toolbarr));
        Objects.requireNonNull(getSupportActionBar()).setTitle(com.pellezo.freevpn.unlimitedvpn.R.string.normal);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * The banner layout is hidden only for premium users; a native ad is always requested into the
     * native container, with the shimmer view as its placeholder.
     */
    private void setupAds() {
        ConstraintLayout bannerAdLayout = findViewById(com.pellezo.freevpn.unlimitedvpn.R.id.topAdLayout);

        if (interstitialAdManager.isPremium()) {
            bannerAdLayout.setVisibility(View.GONE);
        }

        FrameLayout frameLayout = findViewById(com.pellezo.freevpn.unlimitedvpn.R.id.nativeContainer);
        TextView containerShimmer = findViewById(com.pellezo.freevpn.unlimitedvpn.R.id.shimmer_view_container);
        MyApplication.Companion.showNativeAd(frameLayout,containerShimmer);

    }

    /**
     * Dismisses the dialog and re-checks access before deciding whether to open the system page or
     * the permission request.
     */
    private void onGrantPermissionClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        requestWriteSettings(this);
    }

    private static void onDenyPermissionClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showPermissionDialog() {
         new AlertDialog.Builder(this)
                .setTitle("Permission Required")
                .setMessage("Allow app to change system settings")
                .setPositiveButton(android.R.string.yes, this::onGrantPermissionClicked)
                .setNegativeButton(android.R.string.no, ActivityBatteryNormalMode::onDenyPermissionClicked)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * resultCode is ignored, and access is re-checked with canWrite instead. Code 1 only reaches
     * this method from the API 23+ branch of requestWriteSettings, which is why the NewApi warning
     * is suppressed.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && Settings.System.canWrite(this)) {
            AppLogger.log("CODE_WRITE_SETTINGS_PERMISSION success");
            restoreNormalSettings();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAdManager = new InterstitialAdManager(this);
        setContentView(com.pellezo.freevpn.unlimitedvpn.R.layout.activity_batter_normal_mode);

        setupToolbar();
        setupAds();

        completionText = findViewById(com.pellezo.freevpn.unlimitedvpn.R.id.completion);
        // Private preferences file; its single editor is reused later by the fill listener to
        // store the mode.
        prefs = getSharedPreferences("was", MODE_PRIVATE);

        prefsEditor = prefs.edit();

        decoView = findViewById(com.pellezo.freevpn.unlimitedvpn.R.id.dynamicArcView2);

        //Create background track
        decoView.addSeries(new SeriesItem.Builder(Color.parseColor("#FFFFFF"))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(12f)
                .build());

        //Create data series track
        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor("#F10505"))
                .setRange(0, 100, 0)
                .setLineWidth(22f)
                .build();

        //Add data series to arc chart
        int series1Index = decoView.addSeries(seriesItem1);

        //Apply listener to data series
        seriesItem1.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSeriesItemAnimationProgress(float currentPosition, float currentPercentFilled) {
                int percentFilled = (int) currentPercentFilled;
                completionText.setText(percentFilled + "%");
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        // Zero delay and zero duration reveal the background track at once, before the fill
        // starts.
        decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0)
                .setDuration(0)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventEnd(DecoEvent event) {

                    }

                    @Override
                    public void onEventStart(DecoEvent event) {

                    }
                })
                .build());

        // Animates the foreground series from 0 to 100 after 1000 ms; the real work happens when
        // this animation ends.
        decoView.addEvent(new DecoEvent.Builder(100f)
                .setIndex(series1Index)
                .setDelay(1000)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventEnd(DecoEvent event) {

                        // Set before the access check so that, if the dialog sends the user to the
                        // system page, onResume reapplies the settings on return.
                        settingsRequested = 1;
                        // API 23+ checks write access with canWrite; older releases use the
                        // manifest permission check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                ? Settings.System.canWrite(ActivityBatteryNormalMode.this)
                                : ContextCompat.checkSelfPermission(ActivityBatteryNormalMode.this,
                                Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                            restoreNormalSettings();
                            finish();
                            // The interstitial is requested with this activity right after
                            // finish() has been called.
                            AdHelper.INSTANCE.showInterstitial(ActivityBatteryNormalMode.this);
                        } else {
                            openPermissionDialog(ActivityBatteryNormalMode.this);
                        }

                        // Mode "0" is stored whatever the access outcome; commit writes
                        // synchronously on the UI thread.
                        prefsEditor.putString("mode", "0");
                        prefsEditor.commit();

                    }

                    @Override
                    public void onEventStart(DecoEvent event) {
                    }
                })
                .build());
    }


    /**
     * Pre-API-23 path. An empty grantResults array, as when the request is cancelled, leaves the
     * screen open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    restoreNormalSettings();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the fill animation has run, any resume reapplies the settings and closes. putInt
        // throws SecurityException while write-settings access is missing; master sync is then
        // still turned back on and the screen still closes.
        if (settingsRequested == 1) {
            try {
                restoreNormalSettings();
            } catch (Exception ignored) {
                ContentResolver.setMasterSyncAutomatically(true);
                finish();
            }
            finish();
        }
    }

    /**
     * The steps run in order. If writing rotation or brightness throws, master sync is never
     * re-enabled, which is why the catch in onResume turns sync on itself.
     */
    public void restoreNormalSettings() {
        ActivityPowerSavingProcessing.setAutoRotation(getApplicationContext(), true);

        Settings.System.putInt(
                getContentResolver(),
                "screen_brightness",
                255
        );

        ContentResolver.setMasterSyncAutomatically(true);
    }

    /**
     * The access check matches the one in the fill listener. When access is held, the settings are
     * applied and the activity closes, then the method returns early. finish() and the
     * interstitial always act on this activity, not on the activity parameter.
     */
    public  void requestWriteSettings(Activity activity) {
        boolean canWriteSettings = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWriteSettings = Settings.System.canWrite(activity);
        } else {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
            canWriteSettings = result == PackageManager.PERMISSION_GRANTED;
        }

        if (canWriteSettings) {
            restoreNormalSettings();
            finish();
            AdHelper.INSTANCE.showInterstitial(ActivityBatteryNormalMode.this);

            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package URI opens the write-settings page for this app only.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 1);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
        }
    }
}
