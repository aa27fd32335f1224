/* Stand-in for Google Mobile Ads (see StandIn): initialisation reports this stand-in as the one adapter. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        final long started = System.currentTimeMillis();
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            final int latency = (int) (System.currentTimeMillis() - started);
            final AdapterStatus status = new AdapterStatus() {
                @Override
                public String getDescription() {
                    return "Stand-in, no network";
                }

                @Override
                public int getLatency() {
                    return latency;
                }
            };
            // Reports one adapter keyed by this class's name, with latency measured from the call,
            // unlike the real SDK's per-adapter statuses.
            final Map<String, AdapterStatus> map =
                    Collections.singletonMap(MobileAds.class.getName(), status);
            listener.onInitializationComplete(new InitializationStatus() {
                @Override
                public Map<String, AdapterStatus> getAdapterStatusMap() {
                    return map;
                }
            });
        });
    }
}
