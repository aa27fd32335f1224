/*
 * Runs a power-saving routine behind an animated arc. Once the arc fills to 100, the routine turns
 * off auto-rotation, sets screen brightness to 30, turns off automatic sync, stores mode "0" in
 * preferences, and closes with an interstitial ad. These system writes need write-settings access.
 * When that access is missing, the arc's end event opens a dialog, which leads to the system grant
 * screen on API 23 and later or to a runtime request on older versions, both with request code 1.
 * The settings are applied from whichever path finds access granted: the end event,
 * requestWriteSettings, onActivityResult, onRequestPermissionsResult, or onResume once
 * settingsStep is 1.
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

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;
import com.hookedonplay.decoviewlib.DecoView;

import ads.InterstitialAdManager;

import ads.AdHelper;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.Objects;

import logging.AppLogger;

public class ActivityApplyingUltra extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Static bridge the arc listener uses to open the permission dialog on a given activity.
     */
    static void promptPermission(ActivityApplyingUltra activity) {
        activity.showPermissionDialog();
    }

    private InterstitialAdManager adHelper;
    TextView completionText;
    DecoView decoView;
    /**
     * Becomes 1 when the arc animation ends. From then on, every onResume applies the settings and
     * closes the activity.
     */
    int settingsStep = 0;
    /**
     * Preferences file "was", into which the arc's end event writes mode "0".
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private ConstraintLayout topAdLayout;

    // Initialize ad views and load banner or native ad
    private void initAdViews() {
        topAdLayout = findViewById(R.id.topAdLayout);

        // Hide ads if not needed
        if (adHelper.isPremium()) {
            topAdLayout.setVisibility(View.GONE);
        }

        FrameLayout nativeContainer = findViewById(R.id.nativeContainer);
        TextView shimmerView = findViewById(R.id.shimmer_view_container);

        MyApplication.Companion.showNativeAd(nativeContainer, shimmerView);
    }

    // Setup the toolbar with back navigation
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws NullPointerException when getSupportActionBar() returns null.
        Objects.requireNonNull(actionBar).setTitle(R.string.ulta); // Set toolbar title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable back button
        getSupportActionBar().setDisplayShowHomeEnabled(true); // Show home icon
    }

    // Handle toolbar back button
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // Show permission dialog if write settings permission needed
    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Permission Required")
                .setMessage("Allow app to change system settings")
                .setPositiveButton(android.R.string.yes,
                        (dialog, which) -> onPermissionConfirmed(dialog, which))
                .setNegativeButton(android.R.string.no,
                        (dialog, which) -> onPermissionDenied(dialog, which))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    // Handle permission confirmation
    private void onPermissionConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Passing this activity makes the permission check, the settings intent and the runtime
        // request all target this screen.
        requestWriteSettings(this);
    }

    // Dismiss dialog if permission denied
    private static void onPermissionDenied(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Handle write settings permission result
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in requestWriteSettings. canWrite
        // is checked again because the settings screen's resultCode is not used.
        if (requestCode == 1 && Settings.System.canWrite(this)) {
            AppLogger.log("CODE_WRITE_SETTINGS_PERMISSION success");

            // Apply power-saving configurations
            ActivityPowerSavingProcessing.setAutoRotation(getApplicationContext(), false);
            // Brightness is written as 30 on the 0 to 255 scale of SCREEN_BRIGHTNESS.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 30);
            // This switch is device-wide, so automatic sync stops for all accounts and not just
            // this app.
            ContentResolver.setMasterSyncAutomatically(false);

            // Finish activity and show an ad
            finish();
            // finish() only schedules closing, so this activity is still open when passed to
            // showInterstitial.
            AdHelper.INSTANCE.showInterstitial(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before initAdViews, which calls isPremium on it.
        adHelper = new InterstitialAdManager(this);
        setContentView(R.layout.activity_applying_ultra);

        setupToolbar();
        initAdViews();

        completionText = findViewById(R.id.completion);
        // Opened before the arc events are added, since the end event writes through
        // preferencesEditor.
        preferences = getSharedPreferences("was", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        decoView = findViewById(R.id.dynamicArcView2);

        // Set background track
        final SeriesItem backgroundTrack = new SeriesItem.Builder(Color.parseColor("#FFFFFF"))
                .setRange(0f, 100f, 100f)
                .setInitialVisibility(false)
                .setLineWidth(12f)
                .build();
        // The white track starts hidden and spans the full 0 to 100 range.
        decoView.addSeries(backgroundTrack);

        // Set progress series
        final SeriesItem series1Item = new SeriesItem.Builder(Color.parseColor("#F10505"))
                .setRange(0f, 100f, 0f)
                .setLineWidth(22f)
                .build();
        // The red series starts at 0 of 100. Its index is kept so that the later fill event moves
        // this series and not the track.
        int series1Index = decoView.addSeries(series1Item);
        series1Item.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {
                // Not used
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSeriesItemAnimationProgress(float currentPosition, float percentFilled) {
                // The cast truncates, so a value of 99.7 shows as 99%.
                int complete = (int) percentFilled;
                completionText.setText(complete + "%");
            }
        });

        // Animate arc appearance
        decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(0L)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventStart(DecoEvent event) {}

                    @Override
                    public void onEventEnd(DecoEvent event) {}
                })
                .build());

        // Animate progress and apply settings
        decoView.addEvent(new DecoEvent.Builder(100f)
                .setIndex(series1Index)
                .setDelay(1000L)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventStart(DecoEvent event) {}

                    @Override
                    public void onEventEnd(DecoEvent event) {
                        // Set before the access check, so that returning from the system grant
                        // screen goes through onResume's apply-and-close path.
                        settingsStep = 1;
                        // API 23 and later use canWrite; older versions check the WRITE_SETTINGS
                        // runtime grant instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.System.canWrite(ActivityApplyingUltra.this) : androidx.core.content.ContextCompat.checkSelfPermission(ActivityApplyingUltra.this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                            // Apply settings directly
                            ActivityPowerSavingProcessing.setAutoRotation(getApplicationContext(), false);
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 30);
                            ContentResolver.setMasterSyncAutomatically(false);
                            // finish() only schedules closing, so the interstitial still gets a
                            // live activity.
                            finish();
                            AdHelper.INSTANCE.showInterstitial(ActivityApplyingUltra.this);
                        } else {
                            // Ask for permission
                            promptPermission(ActivityApplyingUltra.this);
                        }

                        // Runs on both branches, including when access is missing and the dialog
                        // has just been opened.
                        preferencesEditor.putString("mode", "0");
                        // commit writes to storage before returning, unlike apply.
                        preferencesEditor.commit();
                    }
                })
                .build());
    }

    // Handle permission result for older APIs
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the requestPermissions call in requestWriteSettings. An empty
        // grantResults means the request was cancelled, so nothing is applied.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ActivityPowerSavingProcessing.setAutoRotation(getApplicationContext(), false);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 30);
            ContentResolver.setMasterSyncAutomatically(false);
            finish();
            AdHelper.INSTANCE.showInterstitial(this);
        }
    }

    // Check permission again on resume
    @Override
    protected void onResume() {
        super.onResume();
        // settingsStep is still 0 at the first onResume after creation, so this block only runs
        // after the arc has finished.
        if (settingsStep == 1) {
            // An exception from any of the writes, such as when write access is still missing, is
            // printed, and the activity closes anyway.
            try {
                ActivityPowerSavingProcessing.setAutoRotation(getApplicationContext(), false);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 30);
                ContentResolver.setMasterSyncAutomatically(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    // Request WRITE_SETTINGS permission depending on OS version
    public void requestWriteSettings(Activity activity) {
        // Uses the same version split as the arc's end event: canWrite on API 23 and later, the
        // runtime grant before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.System.canWrite(activity) : androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            // Permission granted, apply changes
            ActivityPowerSavingProcessing.setAutoRotation(getApplicationContext(), false);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 30);
            ContentResolver.setMasterSyncAutomatically(false);
            finish();
            AdHelper.INSTANCE.showInterstitial(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Open system settings page for manual grant
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: URI points the settings screen at this app's own entry.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 1);
            } else {
                // Request permission for older versions
                androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
            }
        }
    }
}
