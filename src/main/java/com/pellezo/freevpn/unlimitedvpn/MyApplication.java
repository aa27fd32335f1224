/*
 * Process-wide entry point that sets up the database, consent state, WebView storage and two ad
 * managers, then exposes them through static getters and a Companion facade. onCreate fills the
 * static fields in order: the instance, the premium flag, then MobileAds and both managers.
 * Companion calls made before onCreate find null managers and skip them. NativeAdManager wraps a
 * Google Mobile Ads interstitial, and AdManager wraps a com.facebook.ads one. adMode chooses which
 * of them is tried first, and each show method returns early when ads are disabled or there is no
 * network.
 */
package com.pellezo.freevpn.unlimitedvpn;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.work.Configuration;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Iterator;
import java.util.Map;

import ads.NativeAdManager;
import ads.AdManager;
import ads.NetworkUtil;

import app.roomdb.DbHelper;
import logging.AppLogger;

import ads.ConsentManager;
import ads.InterstitialAdManager;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends Application implements Configuration.Provider {
    /**
     * Gives callers a MyApplication.Companion route to the same static state; each getter on it
     * delegates to the matching static method.
     */
    public static final Companion Companion = new Companion();
    private static NativeAdManager appOpenAdManager;
    /**
     * Set once in onCreate from isPremium(). When true, isAdReady and every show method return
     * without touching either manager.
     */
    private static boolean isAdsDisabled;
    private static AdManager interstitialAdManager;
    private static MyApplication instance;
    private ConsentManager consentManager;
    /**
     * Mode 1 prefers NativeAdManager and mode 2 prefers AdManager. The show methods do nothing for
     * any other value.
     */
    private static int adMode = 1;
    private final String logTag = "alexTag %s";

    public static final NativeAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    public static final int getAdMode() {
        return adMode;
    }

    public static final AdManager getInterstitialAdManager() {
        return interstitialAdManager;
    }

    public static final MyApplication getInstance() {
        return instance;
    }

    public static final boolean isAdsDisabled() {
        return isAdsDisabled;
    }

    private final void setupPlaceholder() {
    }

    /**
     * Callback for MobileAds.initialize, which logs one line per mediation adapter in the status
     * map.
     */
    private static final void logAdapterStatus(InitializationStatus initializationStatus) {
        Intrinsics.checkNotNullParameter(initializationStatus, "initializationStatus");
        Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
        Iterator<String> it = adapterStatusMap.keySet().iterator();
        while (it.hasNext()) {
            String adapter = it.next();
            AdapterStatus status = adapterStatusMap.get(adapter);
            AppLogger logger = AppLogger.INSTANCE;
            Object description = status != null ? status.getDescription() : null;
            // The description is read null-safely above, but a null status still throws here,
            // which ends the loop for the remaining adapters.
            Intrinsics.checkNotNull(status);
            // %d needs an integer latency from status.getLatency(); any other type makes String.format
            // throw IllegalFormatConversionException.
            logger.log(String.format("Adapter name: %s, Description: %s, Latency: %d", adapter, description, status.getLatency()));
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager takes its configuration from an application that implements
        // Configuration.Provider; this builder adds no custom settings.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything started further down that calls getInstance already sees
        // this object.
        instance = this;
        this.consentManager = ConsentManager.getInstance(this);
        DbHelper.INSTANCE.init(this);
        setupPlaceholder();
        // Read only here, so a change in premium state is picked up on the next process start.
        isAdsDisabled = new InterstitialAdManager(this).isPremium();
        // WebView data may not be shared between processes, so secondary processes get their own directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!Intrinsics.areEqual(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Comes after the WebView suffix step, because the platform rejects setDataDirectorySuffix
        // once WebView is in use in the process.
        MobileAds.initialize(this, status -> logAdapterStatus(status));
        // Both managers get the same adMode and are created even when ads are disabled, so the
        // Companion null checks matter only before onCreate.
        interstitialAdManager = new AdManager(this, adMode);
        appOpenAdManager = new NativeAdManager(this, adMode);
    }

    public static final class Companion {
        private Companion() {
        }

        public final NativeAdManager getAppOpenAdManager() {
            return MyApplication.getAppOpenAdManager();
        }

        public final int getAdMode() {
            return MyApplication.getAdMode();
        }

        public final AdManager getInterstitialAdManager() {
            return MyApplication.getInterstitialAdManager();
        }

        public final MyApplication getInstance() {
            return MyApplication.getInstance();
        }

        /**
         * Returns true when the Google interstitial exists, or when the other one exists and
         * reports itself loaded. Each miss starts a load on that manager, so a false answer also
         * prepares a later call. Example: no Google ad, and the other ad is loaded, so a Google
         * load starts and the method returns true.
         */
        public final boolean isAdReady() {
            if (MyApplication.isAdsDisabled()) {
                return false;
            }
            NativeAdManager appOpenAdManager = getAppOpenAdManager();
            if ((appOpenAdManager != null ? appOpenAdManager.getInterstitialAd() : null) != null) {
                return true;
            }
            if (appOpenAdManager != null) {
                appOpenAdManager.loadInterstitialAd();
            }
            AdManager interstitialAdManager = getInterstitialAdManager();
            if ((interstitialAdManager != null ? interstitialAdManager.getInterstitialAd() : null) != null) {
                InterstitialAd interstitialAd = interstitialAdManager.getInterstitialAd();
                if (interstitialAd.isAdLoaded()) {
                    return true;
                }
            }
            if (interstitialAdManager != null) {
                interstitialAdManager.loadInterstitialAd();
            }
            return false;
        }

        /**
         * Starts loads on both managers without checking isAdsDisabled or the network.
         */
        public final void preloadAds() {
            NativeAdManager appOpenAdManager = getAppOpenAdManager();
            if (appOpenAdManager != null) {
                appOpenAdManager.loadInterstitialAd();
            }
            AdManager interstitialAdManager = getInterstitialAdManager();
            if (interstitialAdManager != null) {
                interstitialAdManager.loadInterstitialAd();
            }
        }

        /**
         * Banners always go through AdManager, whatever adMode is.
         */
        public final void showBanner(ViewGroup bannerAdContainer) {
            Intrinsics.checkNotNullParameter(bannerAdContainer, "bannerAdContainer");
            if (MyApplication.isAdsDisabled() || NetworkUtil.INSTANCE.isNoNetworkConnected()) {
                return;
            }
            AdManager interstitialAdManager = getInterstitialAdManager();
            if (interstitialAdManager != null) {
                interstitialAdManager.loadBannerAd(bannerAdContainer);
            }
        }

        public final void showNativeAd(FrameLayout bannerAdContainer, View alternateView) {
            if (MyApplication.isAdsDisabled() || NetworkUtil.INSTANCE.isNoNetworkConnected()) {
                return;
            }
            // In mode 1, NativeAdManager.loadNativeAdOrFallback receives both views. In mode 2,
            // AdManager.loadNativeAd receives them.
            int adMode = getAdMode();
            if (adMode == 1) {
                NativeAdManager appOpenAdManager = getAppOpenAdManager();
                if (appOpenAdManager != null) {
                    appOpenAdManager.loadNativeAdOrFallback(bannerAdContainer, alternateView);
                    return;
                }
                return;
            }
            if (adMode != 2) {
                return;
            }
            AdManager interstitialAdManager = getInterstitialAdManager();
            if (interstitialAdManager != null) {
                interstitialAdManager.loadNativeAd(bannerAdContainer, alternateView);
            }
        }

        // Shows whichever interstitial is ready, preferring the network of the current ad mode
        public final void showInterstitialAd(Activity activity) {
            // Mode 1 trace: if the Google ad exists, it is shown and the method ends. Otherwise a
            // Google load starts, the other interstitial is shown if loaded, or else its load
            // starts. Mode 2 runs the same steps with the two managers swapped, so a missed show
            // always leaves at least one load running.
            if (MyApplication.isAdsDisabled() || NetworkUtil.INSTANCE.isNoNetworkConnected()) {
                return;
            }
            int adMode = getAdMode();
            if (adMode == 1) {
                NativeAdManager appOpenAdManager = getAppOpenAdManager();
                if ((appOpenAdManager != null ? appOpenAdManager.getInterstitialAd() : null) != null) {
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = appOpenAdManager.getInterstitialAd();
                    if (interstitialAd != null) {
                        // The Google interstitial needs an Activity to show, so a null activity
                        // throws here. The com.facebook.ads show call takes none.
                        Intrinsics.checkNotNull(activity);
                        interstitialAd.show(activity);
                    }
                    return;
                }
                if (appOpenAdManager != null) {
                    appOpenAdManager.loadInterstitialAd();
                }
                AdManager interstitialAdManager = getInterstitialAdManager();
                if ((interstitialAdManager != null ? interstitialAdManager.getInterstitialAd() : null) != null) {
                    InterstitialAd interstitialAd = interstitialAdManager.getInterstitialAd();
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        return;
                    }
                }
                if (interstitialAdManager != null) {
                    interstitialAdManager.loadInterstitialAd();
                    return;
                }
                return;
            }
            if (adMode != 2) {
                return;
            }
            AdManager interstitialAdManager = getInterstitialAdManager();
            if ((interstitialAdManager != null ? interstitialAdManager.getInterstitialAd() : null) != null) {
                InterstitialAd interstitialAd = interstitialAdManager.getInterstitialAd();
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    return;
                }
            }
            if (interstitialAdManager != null) {
                interstitialAdManager.loadInterstitialAd();
            }
            NativeAdManager appOpenAdManager = getAppOpenAdManager();
            if ((appOpenAdManager != null ? appOpenAdManager.getInterstitialAd() : null) != null) {
                com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = appOpenAdManager.getInterstitialAd();
                if (interstitialAd != null) {
                    Intrinsics.checkNotNull(activity);
                    interstitialAd.show(activity);
                }
                return;
            }
            if (appOpenAdManager != null) {
                appOpenAdManager.loadInterstitialAd();
            }
        }

        public final void showBannerWithAlternate(ViewGroup bannerAdContainer, View alternateView) {
            Intrinsics.checkNotNullParameter(bannerAdContainer, "bannerAdContainer");
            Intrinsics.checkNotNullParameter(alternateView, "alternateView");
            if (MyApplication.isAdsDisabled() || NetworkUtil.INSTANCE.isNoNetworkConnected()) {
                return;
            }
            // In mode 1, this uses NativeAdManager.loadNativeAd. In mode 2, it uses
            // AdManager.loadNativeBanner, and both receive the same two views.
            int adMode = getAdMode();
            if (adMode == 1) {
                NativeAdManager appOpenAdManager = getAppOpenAdManager();
                if (appOpenAdManager != null) {
                    appOpenAdManager.loadNativeAd(bannerAdContainer, alternateView);
                    return;
                }
                return;
            }
            if (adMode != 2) {
                return;
            }
            AdManager interstitialAdManager = getInterstitialAdManager();
            if (interstitialAdManager != null) {
                interstitialAdManager.loadNativeBanner(bannerAdContainer, alternateView);
            }
        }
    }
}
