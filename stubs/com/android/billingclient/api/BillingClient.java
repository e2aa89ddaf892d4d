/*
 * Stand-in for Google Play Billing 7 (com.android.billingclient.api): not the real library. The
 * store is in process (PlayBillingStandIn). A purchase flow answers USER_CANCELED (unpaid) unless a
 * test has called PlayBillingStandIn.approveNextPurchase().
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The client of the in-process store. */
public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /** Connects to the store; the listener hears OK on the main thread. */
    public void startConnection(BillingClientStateListener stateListener) {
        if (isReady()) {
            mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "")));
            return;
        }
        if (connectionState == ConnectionState.CLOSED) {
            mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(
                    BillingResponseCode.DEVELOPER_ERROR, "Client is already closed and cannot be reused.")));
            return;
        }
        connectionState = ConnectionState.CONNECTING;
        mainHandler.post(() -> {
            if (connectionState != ConnectionState.CONNECTING) {
                return;
            }
            connectionState = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    /**
     * Shows the (imagined) purchase sheet. The outcome reaches the PurchasesUpdatedListener on the
     * main thread: USER_CANCELED, unless a test approved this purchase beforehand.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            BillingResult result = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
            mainHandler.post(() -> listener.onPurchasesUpdated(result, null));
            return result;
        }
        String packageName = activity != null ? activity.getPackageName() : context.getPackageName();
        mainHandler.post(() -> {
            Purchase purchase = PlayBillingStandIn.runFlow(packageName, params);
            if (purchase == null) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED,
                        "User canceled the purchase."), null);
            } else {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""),
                        Collections.singletonList(purchase));
            }
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        if (!isReady()) {
            l.onProductDetailsResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Service disconnected."), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = PlayBillingStandIn.product(product.getProductId(), product.getProductType());
            if (details != null) {
                found.add(details);
            }
        }
        l.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        if (!isReady()) {
            l.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Service disconnected."), new ArrayList<>());
            return;
        }
        l.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""),
                PlayBillingStandIn.owned(params.getProductType()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        if (!isReady()) {
            l.onConsumeResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Service disconnected."), params.getPurchaseToken());
            return;
        }
        if (PlayBillingStandIn.consume(params.getPurchaseToken())) {
            l.onConsumeResponse(BillingResult.of(BillingResponseCode.OK, ""), params.getPurchaseToken());
        } else {
            l.onConsumeResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED,
                    "Item is not owned by the user."), params.getPurchaseToken());
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchases = params != null && params.isOneTimeProductsEnabled();
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(context, listener);
        }
    }
}
