// Stand-in for AppLovin MAX's MaxAdViewAdListener (com.applovin.mediation.MaxAdViewAdListener): a banner's events.
package com.applovin.mediation;

/**
 * Declares nothing of its own, unlike the library's, which adds onAdExpanded and onAdCollapsed.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
}
