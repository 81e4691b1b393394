/*
 * Immutable pair of the ad network and the game location, handed to the interstitial callbacks.
 */
package callbacks;

/** Which network showed an interstitial ad, and where in the game. */
public class InterstitialAdInfo {
    /**
     * Both fields are set once in the constructor and may be null, since nothing checks them.
     */
    private final String network;
    private final String location;

    public InterstitialAdInfo(String network, String location) {
        this.network = network;
        this.location = location;
    }

    public String getNetwork() {
        return network;
    }

    public String getLocation() {
        return location;
    }
}
