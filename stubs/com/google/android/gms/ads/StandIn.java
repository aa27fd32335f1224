/*
 * Stand-in for Google Mobile Ads (AdMob), which can't be had here: no ad is fetched. A load
 * answers on the main looper with a placeholder ad, or with a LoadAdError while failLoads is set
 * (a test's switch to reach the fallback paths).
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    public static boolean failLoads;

    private StandIn() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
