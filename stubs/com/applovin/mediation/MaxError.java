// Stand-in for AppLovin MAX's MaxError (com.applovin.mediation.MaxError): why a load or show failed.
package com.applovin.mediation;

public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getAdLoadFailureInfo() {
        // Returns the message again, where the library gives the per-network details of the failed
        // load.
        return message;
    }
}
