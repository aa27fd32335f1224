/*
 * Stand-in for Meta's Audience Network SDK, which can't be had here: no ad is fetched. A load
 * answers on the main looper with a placeholder ad, or with an error while failLoads is set (a
 * test's switch to reach the fallback paths).
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    public static boolean failLoads;

    private StandIn() {
    }

    static void answer(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (failLoads) {
                listener.onError(ad, new AdError(1001, "No fill"));
            } else {
                if (ad instanceof NativeAdBase) {
                    ((NativeAdBase) ad).loaded = true;
                }
                listener.onAdLoaded(ad);
            }
        });
    }
}
