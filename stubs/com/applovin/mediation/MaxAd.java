// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation.MaxAd): the ad a MAX listener is told about.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String placement;

    public MaxAd(String adUnitId, String placement) {
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    /** The stand-in serves no paid ads: no revenue. */
    public double getRevenue() {
        return 0;
    }
}
