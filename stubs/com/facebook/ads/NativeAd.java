/* Stand-in for Audience Network (see StandIn): a native ad with a body text. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return loaded ? "A placeholder ad" : null;
    }

    public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickables) {
        register(view);
    }
}
