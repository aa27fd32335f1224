/*
 * Plays the same one-second-delayed arc fill, then applies power-saving settings: system
 * brightness 50, auto-rotation off, Bluetooth off when present and enabled, and master sync off.
 * Brightness and rotation need write-settings access. When that access is missing, a dialog leads
 * to the system page on API 23+ or to a runtime request on older releases, and the answer returns
 * through onActivityResult or onRequestPermissionsResult. disableRadios runs whichever way the
 * check goes. settingsApplied then lets onResume reapply brightness and rotation and close the
 * screen. setAutoRotation is static and is shared with the normal-mode screen, which passes true.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.batterysaver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;
import com.hookedonplay.decoviewlib.DecoView;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.text.MessageFormat;
import java.util.Objects;

import ads.AdHelper;
import logging.AppLogger;
import ads.InterstitialAdManager;

public class ActivityPowerSavingProcessing extends AppCompatActivity {

    DecoView decoView;

    TextView completionText;

    InterstitialAdManager interstitialAdManager;

    /**
     * Request code passed to startActivityForResult and matched in both result callbacks; the
     * pre-API-23 request passes the literal 1, which is the same value.
     */
    private static final int CODE_WRITE_SETTINGS_PERMISSION = 1;
    /**
     * Becomes 1 only at the very end of the fill listener, after the access branch and
     * disableRadios have run.
     */
    int settingsApplied = 0;

    static void openPermissionDialog(ActivityPowerSavingProcessing a) {
        a.showPermissionDialog();
    }

    /**
     * Hides the banner layout for premium users; a native ad is always requested, with the shimmer
     * view shown in its place.
     */
    private void setupAds() {
        ConstraintLayout bannerAdLayout = findViewById(R.id.topAdLayout);

        if (interstitialAdManager.isPremium()) {
            bannerAdLayout.setVisibility(View.GONE);
        }

        FrameLayout frameLayout = findViewById(R.id.nativeContainer);
        TextView containerShimmer = findViewById(R.id.shimmer_view_container);


        MyApplication.Companion.showNativeAd(frameLayout,containerShimmer);

    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarr));
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.powersving);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Dismisses the dialog, then re-checks access in enablePowerSaving, which either applies the
     * settings or asks for access.
     */
    private void onGrantPermissionClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        enablePowerSaving(this);
    }

    private static void onDenyPermissionClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }



    /**
     * Writes 1 or 0 to the accelerometer-rotation setting. Without write access putInt fails, so
     * callers check access first or wrap the call in try/catch.
     */
    public static void setAutoRotation(Context context, boolean autoRotation) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoRotation ? 1 : 0);
    }

    private void showPermissionDialog() {
         new AlertDialog.Builder(this)
                .setTitle("Permission Required")
                .setMessage("Allow app to change system settings")
                .setPositiveButton(android.R.string.yes, this::onGrantPermissionClicked)
                .setNegativeButton(android.R.string.no, ActivityPowerSavingProcessing::onDenyPermissionClicked)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    /**
     * Ignores resultCode and re-checks canWrite; this code only arrives from the API 23+ branch,
     * which is why the NewApi warning is suppressed.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && Settings.System.canWrite(ActivityPowerSavingProcessing.this)) {
            AppLogger.log("CODE_WRITE_SETTINGS_PERMISSION success");
            // 50 on the 0–255 system brightness scale, roughly a fifth of full.
            Settings.System.putInt(getContentResolver(), "screen_brightness", 50);
            setAutoRotation(ActivityPowerSavingProcessing.this, false);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_saving_processing);
        interstitialAdManager = new InterstitialAdManager(this);

        setupToolbar();
        setupAds();

        completionText = findViewById(R.id.completion);

        decoView = findViewById(R.id.dynamicArcView2);

        decoView.addSeries(new SeriesItem.Builder(Color.parseColor("#FFFFFF"))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(12f)
                .build());


        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor("#F10505"))
                .setRange(0, 100, 0)
                .setLineWidth(22f)
                .build();


        int series1Index = decoView.addSeries(seriesItem1);

        seriesItem1.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float currentPosition, float currentPercentFilled) {
                int percentFilled = (int) currentPercentFilled;
                // Truncates the float before formatting, so 42.6 shows as "42%".
                completionText.setText(MessageFormat.format("{0}%", percentFilled));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });


        // Reveals the hidden background track immediately, with no delay and no animation.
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

        // Fills the foreground series from 0 to 100 after a one-second delay; its end listener
        // applies the settings.
        decoView.addEvent(new DecoEvent.Builder(100f)
                .setIndex(series1Index)
                .setDelay(1000)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventEnd(DecoEvent event) {


                        // API 23+ uses canWrite; older releases check the manifest permission.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                ? Settings.System.canWrite(ActivityPowerSavingProcessing.this)
                                : ContextCompat.checkSelfPermission(ActivityPowerSavingProcessing.this,
                                Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                            Settings.System.putInt(getContentResolver(), "screen_brightness", 50);
                            setAutoRotation(ActivityPowerSavingProcessing.this, false);
                            finish();
                            AdHelper.INSTANCE.showInterstitial(ActivityPowerSavingProcessing.this);
                        } else {
                            openPermissionDialog(ActivityPowerSavingProcessing.this);
                        }
                        // Runs in both branches, so Bluetooth and sync are switched off even while
                        // the permission dialog is still showing.
                        disableRadios();

                        // Set last; after a return from the system settings page, onResume
                        // reapplies brightness and rotation, then closes.
                        settingsApplied = 1;
                    }

                    @Override
                    public void onEventStart(DecoEvent event) {

                    }
                })
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pre-API-23 path. A cancelled request with empty grantResults changes nothing. A grant shows
     * a toast, applies the settings and closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_WRITE_SETTINGS_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "onRequestPermissionsResult", Toast.LENGTH_LONG).show();
                    Settings.System.putInt(getContentResolver(), "screen_brightness", 50);
                    setAutoRotation(ActivityPowerSavingProcessing.this, false);
                    finish();
                }
            }
        }
    }

    /**
     * Any exception from the writes is swallowed, and the screen closes either way once the fill
     * has run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (settingsApplied == 1) {
            try {
                Settings.System.putInt(getContentResolver(), "screen_brightness", 50);
                setAutoRotation(ActivityPowerSavingProcessing.this, false);
            } catch (Exception ignored) {
                finish();
            }
            finish();
        }
    }

    /**
     * If access is held, the settings are applied and the screen closes, followed by the
     * interstitial. Otherwise it asks for access using the same request code that the result
     * callbacks check.
     */
    public void enablePowerSaving(Activity activity) {
        boolean canWriteSettings = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWriteSettings = Settings.System.canWrite(activity);
        } else {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
            canWriteSettings = result == PackageManager.PERMISSION_GRANTED;
        }

        if (canWriteSettings) {
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 50);
            setAutoRotation(activity, false);
            finish();
            AdHelper.INSTANCE.showInterstitial(ActivityPowerSavingProcessing.this);

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
            }
        }
    }

    /**
     * Only Bluetooth and the global auto-sync switch are touched here; neither goes through
     * Settings.System.
     */
    public void disableRadios() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter on devices without Bluetooth
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
        // Turns off automatic sync for all accounts on the device; the normal-mode screen turns it
        // back on.
        ContentResolver.setMasterSyncAutomatically(false);
    }
}
