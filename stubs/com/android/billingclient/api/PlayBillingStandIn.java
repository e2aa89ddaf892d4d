/*
 * Stand-in for Google Play Billing 7 (com.android.billingclient.api): not the real library. The
 * store is in process (PlayBillingStandIn). A purchase flow answers USER_CANCELED (unpaid) unless a
 * test has called PlayBillingStandIn.approveNextPurchase().
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-process store (not part of the real library). Every purchase flow is cancelled by the
 * "user" unless a test calls {@link #approveNextPurchase()} (or {@link #approveNextPurchaseAsPending()})
 * first; the approval is used up by the next flow. Products the store was not told about are still
 * sold under their own id as title, without a price.
 */
public final class PlayBillingStandIn {
    private static final Object LOCK = new Object();
    private static final Map<String, ProductDetails> CATALOGUE = new HashMap<>();
    /** Unconsumed purchases by token. */
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static final List<Purchase> HISTORY = new ArrayList<>();
    /** 0 = cancel the next flow, 1 = approve it, 2 = approve it as pending. */
    private static int nextOutcome;
    private static int orderCounter;

    private PlayBillingStandIn() {
    }

    /** Makes the next purchase flow succeed (the user pays). */
    public static void approveNextPurchase() {
        synchronized (LOCK) {
            nextOutcome = 1;
        }
    }

    /** Makes the next purchase flow end in a pending purchase (the user chose a delayed payment). */
    public static void approveNextPurchaseAsPending() {
        synchronized (LOCK) {
            nextOutcome = 2;
        }
    }

    /** Adds a one-time product to the store's catalogue. */
    public static void addProduct(String productId, String title, long priceAmountMicros, String currencyCode,
            String formattedPrice) {
        synchronized (LOCK) {
            CATALOGUE.put(productId, new ProductDetails(productId, BillingClient.ProductType.INAPP, title, title,
                    priceAmountMicros, currencyCode, formattedPrice));
        }
    }

    /** Every purchase made so far, consumed or not. */
    public static List<Purchase> purchaseHistory() {
        synchronized (LOCK) {
            return new ArrayList<>(HISTORY);
        }
    }

    /** Purchases not consumed yet. */
    public static List<Purchase> ownedPurchases() {
        synchronized (LOCK) {
            return new ArrayList<>(OWNED.values());
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            CATALOGUE.clear();
            OWNED.clear();
            HISTORY.clear();
            nextOutcome = 0;
        }
    }

    // ==================== used by BillingClient ====================

    static ProductDetails product(String productId, String productType) {
        synchronized (LOCK) {
            ProductDetails known = CATALOGUE.get(productId);
            if (known != null) {
                return known.getProductType().equals(productType) ? known : null;
            }
        }
        if (!BillingClient.ProductType.INAPP.equals(productType)) {
            return null;
        }
        return new ProductDetails(productId, productType, productId, productId, 0L, "", "");
    }

    /** Runs one flow; returns the purchase made, or null if the user cancelled. */
    static Purchase runFlow(String packageName, BillingFlowParams params) {
        int outcome;
        synchronized (LOCK) {
            outcome = nextOutcome;
            nextOutcome = 0;
        }
        if (outcome == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            synchronized (LOCK) {
                orderCounter++;
                json.put("orderId", String.format("GPA.0000-0000-0000-%05d", orderCounter));
            }
            json.put("packageName", packageName);
            JSONArray ids = new JSONArray();
            for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                ids.put(p.getProductDetails().getProductId());
            }
            json.put("productIds", ids);
            json.put("productId", ids.optString(0));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", outcome == 2 ? 4 : 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("quantity", 1);
            json.put("acknowledged", false);
            if (params.getObfuscatedAccountId() != null) {
                json.put("obfuscatedAccountId", params.getObfuscatedAccountId());
            }
            if (params.getObfuscatedProfileId() != null) {
                json.put("obfuscatedProfileId", params.getObfuscatedProfileId());
            }
            Purchase purchase = new Purchase(json.toString(), "");
            synchronized (LOCK) {
                OWNED.put(purchase.getPurchaseToken(), purchase);
                HISTORY.add(purchase);
            }
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Purchase> owned(String productType) {
        return BillingClient.ProductType.INAPP.equals(productType) ? ownedPurchases() : new ArrayList<>();
    }

    /** Consumes a purchased (not pending) purchase; returns false if the token is not owned. */
    static boolean consume(String token) {
        synchronized (LOCK) {
            Purchase purchase = OWNED.get(token);
            if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                return false;
            }
            OWNED.remove(token);
            return true;
        }
    }
}
