/*
 * Stand-in for Audience Network (see StandIn): a full-screen ad; show() reports it displayed and,
 * as no screen is opened, dismissed right after.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdExtendedListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        StandIn.answer(this, new AdListenerRelay());
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * The real SDK opens a full-screen activity; here displayed fires at once and dismissed is
     * posted to the main looper, with no screen shown.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialDismissed(this));
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    private final class AdListenerRelay implements AdListener {
        @Override
        public void onError(Ad ad, AdError adError) {
            listener.onError(ad, adError);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            loaded = true;
            listener.onAdLoaded(ad);
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdExtendedListener listener;

        InterstitialLoadAdConfig(InterstitialAdExtendedListener listener) {
            this.listener = listener;
        }
    }

    public static final class InterstitialLoadAdConfigBuilder {
        private InterstitialAdExtendedListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdExtendedListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
