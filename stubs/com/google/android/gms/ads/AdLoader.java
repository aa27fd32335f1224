/* Stand-in for Google Mobile Ads (see StandIn): loads one placeholder native ad. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener listener;

    AdLoader(NativeAd.OnNativeAdLoadedListener onLoaded, AdListener listener) {
        this.onLoaded = onLoaded;
        this.listener = listener;
    }

    /**
     * The request is ignored and nothing is fetched: a placeholder native ad is posted, or a
     * no-fill error while failLoads is set.
     */
    public void loadAd(AdRequest request) {
        StandIn.post(() -> {
            if (StandIn.failLoads) {
                if (listener != null) {
                    listener.onAdFailedToLoad(StandIn.noFill());
                }
                return;
            }
            onLoaded.onNativeAdLoaded(new NativeAd("Placeholder ad"));
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded, listener);
        }
    }
}
