// Stand-in for Google Play Billing (com.android.billingclient.api): a response code with its debug message.
package com.android.billingclient.api;

public class BillingResult {
    private int responseCode;
    /**
     * Always empty here, since the builder cannot set it, where the library's builder has
     * setDebugMessage.
     */
    private String debugMessage = "";

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "BillingResult{" + responseCode + ", " + debugMessage + "}";
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return result;
        }
    }
}
