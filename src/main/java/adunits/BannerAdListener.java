package adunits;

import listeners.AdListener;

/** The banner's events: those of every ad. */
public interface BannerAdListener extends AdListener {
}
