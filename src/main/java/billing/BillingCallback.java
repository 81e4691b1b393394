/*
 * Receives billing events: readiness, purchase results as two strings or as JSON, and integer
 * error codes.
 */
package billing;

public interface BillingCallback {
    void onPurchased(String dev, String sign);
    void onPurchaseJson(String json);
    void onReady();
    void onBillingError(int code);
}
