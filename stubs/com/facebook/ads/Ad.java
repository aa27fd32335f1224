/* Stand-in for Audience Network (see StandIn): what every ad is. */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
