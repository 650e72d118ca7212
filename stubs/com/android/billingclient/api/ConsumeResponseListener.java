/* Stand-in for Play Billing's ConsumeResponseListener: receives the consume result. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
