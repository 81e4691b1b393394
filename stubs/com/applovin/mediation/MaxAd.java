// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation.MaxAd): the ad a MAX listener is told about.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String placement;
    private final double revenue;

    public MaxAd(String adUnitId, String placement, double revenue) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    /** What the ad pays: the revenue set for its unit (MaxFullscreenAd.setUnitRevenue), else 0. */
    public double getRevenue() {
        return revenue;
    }
}
