/*
 * Stand-in for Google Play Billing 7 (com.android.billingclient.api): not the real library. The
 * store is in process (PlayBillingStandIn). A purchase flow answers USER_CANCELED (unpaid) unless a
 * test has called PlayBillingStandIn.approveNextPurchase().
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
