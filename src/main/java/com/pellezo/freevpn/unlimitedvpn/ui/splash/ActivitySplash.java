package com.pellezo.freevpn.unlimitedvpn.ui.splash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ActivitySplashBinding;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;
import com.pellezo.freevpn.unlimitedvpn.ui.home.MainActivity;
import com.pellezo.freevpn.unlimitedvpn.ui.premium.ActivityPremium;

import ads.InterstitialAdManager;
import ads.NetworkUtil;

public final class ActivitySplash extends AppCompatActivity {

    private ActivitySplashBinding binding;
    private InterstitialAdManager premiumManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void onNetworkReady() {
    }

    /**
     * Runs on each onResume; onPause cancels the pending navigation, so one is pending at a time.
     */
    private void scheduleNavigation() {
        // After a 2.5 second delay, open the main screen for a premium user, otherwise the premium screen.
        handler.postDelayed(() -> {
            // The null check covers the delay firing while premiumManager is unset; a premium
            // user goes to MainActivity, anyone else to ActivityPremium.
            boolean adReady = (premiumManager != null) && premiumManager.isPremium();
            if (adReady) {
                startActivity(new Intent(ActivitySplash.this, MainActivity.class));
            } else {
                startActivity(new Intent(ActivitySplash.this, ActivityPremium.class));
            }
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not land here.
            finish();
        }, 2500);
    }

    /**
     * Checks for network connectivity. If available, proceeds to the main app flow.
     * If not, shows an error dialog whose button goes back.
     */
    private void checkNetworkAndProceed() {
        if (NetworkUtil.INSTANCE.isNetworkAvailable()) {
            onNetworkReady();
            scheduleNavigation();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            Dialog dialog = builder.setTitle(getString(R.string.network_error)).setMessage(getString(R.string.network_error_message)).setPositiveButton(getString(R.string.ok), (dialogueInter, on) -> {
                dialogueInter.cancel();
                // Dismissing the dialog also leaves the splash screen, so no navigation is
                // scheduled until the next resume.
                this.onBackPressed();
            }).create();
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.Companion.preloadAds();
        super.onCreate(savedInstanceState);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        premiumManager = new InterstitialAdManager(this);

        MyApplication.Companion.preloadAds();
        binding.thirdText.setText(getString(R.string.version) + "2.6");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network check is repeated on every resume, not only on first creation.
        checkNetworkAndProceed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }
}
