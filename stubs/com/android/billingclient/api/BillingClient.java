// Stand-in for the Play Billing library (the real one only answers through the Play Store app, which is not here):
// connects at once, lists the asked products, and leaves every purchase unpaid unless a test
// has called payNextPurchase() (one shot).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    private static boolean payNext;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // Test hook: the next launchBillingFlow() (and only that one) ends paid.
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    private static synchronized boolean takePayNext() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Reports setup as done before returning; the library connects to the Play Store
        // asynchronously.
        stateListener.onBillingSetupFinished(new BillingResult(OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        if (params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails());
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (takePayNext()) {
            BillingResult ok = new BillingResult(OK);
            List<Purchase> purchases = Collections.singletonList(new Purchase());
            if (listener != null) {
                // Called before this method returns; the library calls it only after the purchase
                // screen ends.
                listener.onPurchasesUpdated(ok, purchases);
            }
            return ok;
        }
        BillingResult canceled = new BillingResult(USER_CANCELED);
        if (listener != null) {
            listener.onPurchasesUpdated(canceled, null);
        }
        return canceled;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing here; the library needs this call to accept pending purchases.
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
