/*
 * Shows the battery charge and estimates how long it lasts in normal use and in ultra power saving
 * use, scaling fixed full-charge minutes by the current percent. It hides the ad area for premium
 * users and fills it with a native ad for everyone else. Its three buttons open the normal, power
 * saving and ultra screens, and the ultra screen receives the computed hour and minute texts as
 * extras.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.batterysaver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;

import java.util.Locale;
import java.util.Objects;

import ads.InterstitialAdManager;

/**
 * The battery saver's home: the battery level and how long it lasts in normal and in ultra mode,
 * with the buttons that open the three modes.
 */
public class ActivityBatteryMain extends AppCompatActivity {
    /** Minutes a full charge lasts in normal use and with ultra power saving. */
    static final int NORMAL_FULL_MINUTES = 10 * 60;
    static final int ULTRA_FULL_MINUTES = 18 * 60;

    /**
     * Set in onCreate and read by openUltra, so the ultra screen gets the same texts shown here.
     */
    private String hour, minutes, hourNormal, minutesNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_main);
        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.battery_saver);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (new InterstitialAdManager(this).isPremium()) {
            findViewById(R.id.topAdLayout).setVisibility(View.GONE);
        } else {
            FrameLayout nativeContainer = findViewById(R.id.nativeContainer);
            MyApplication.Companion.showNativeAd(nativeContainer, findViewById(R.id.shimmer_view_container));
        }

        int level = batteryLevel();
        // Integer math truncates: at 37% the normal time is 37 * 600 / 100 = 222 minutes, shown as
        // 3 h 42 m, and the ultra time is 39960 / 100 = 399 minutes, shown as 6 h 39 m.
        int normal = level * NORMAL_FULL_MINUTES / 100;
        int ultra = level * ULTRA_FULL_MINUTES / 100;
        hourNormal = normal / 60 + " h";
        minutesNormal = normal % 60 + " m";
        hour = ultra / 60 + " h";
        minutes = ultra % 60 + " m";
        ((TextView) findViewById(R.id.batteryLevel)).setText(String.format(Locale.US, "%d%%", level));
        ((TextView) findViewById(R.id.normalTime)).setText(hourNormal + " " + minutesNormal);
        ((TextView) findViewById(R.id.ultraTime)).setText(hour + " " + minutes);

        findViewById(R.id.btnNormal).setOnClickListener(v ->
                startActivity(new Intent(this, ActivityBatteryNormalMode.class)));
        findViewById(R.id.btnPowerSaving).setOnClickListener(v ->
                startActivity(new Intent(this, ActivityPowerSavingProcessing.class)));
        findViewById(R.id.btnUltra).setOnClickListener(v -> openUltra());
    }

    private void openUltra() {
        Intent intent = new Intent(this, ActivityUltraPowerSavingMode.class);
        // The texts travel under these keys, so the receiving screen must read the same names.
        intent.putExtra("hour", hour);
        intent.putExtra("minutes", minutes);
        intent.putExtra("hournormal", hourNormal);
        intent.putExtra("minutesnormal", minutesNormal);
        startActivity(intent);
    }

    /** The charge in percent, from the sticky battery broadcast. */
    private int batteryLevel() {
        // A null receiver registers nothing and just returns the last sticky battery broadcast, or
        // null when there is none.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Converts the raw level to percent against the reported scale, so level 150 of scale 200
        // gives 75. A scale of zero or less gives 0 instead of being divided by.
        return scale > 0 ? level * 100 / scale : 0;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
