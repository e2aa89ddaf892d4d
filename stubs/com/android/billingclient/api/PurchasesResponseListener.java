/*
 * Stand-in for Google Play Billing 7 (com.android.billingclient.api): not the real library. The
 * store is in process (PlayBillingStandIn). A purchase flow answers USER_CANCELED (unpaid) unless a
 * test has called PlayBillingStandIn.approveNextPurchase().
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
