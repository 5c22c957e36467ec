// Stand-in for Play Billing (billing service, plain): products and prices come from stubs/store.properties.
// Every purchase answers unpaid (user cancelled) unless a test's own call to payNextPurchase() made the
// next one paid. A paid purchase is owned until it is consumed. Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final List<Purchase> sOwned = new ArrayList<>();
    private static boolean sNextPurchasePaid = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /** For tests only: the next purchase is paid. */
    public static void payNextPurchase() {
        sNextPurchasePaid = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * In this stub this does nothing and build never checks; the real Builder.build throws
         * when pending purchases are not enabled or no listener is set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    /**
     * This stub always answers OK on the next main-loop turn without connecting to any service,
     * unlike the real client, which can fail to connect.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final Properties store = new Properties();
        // Products and prices come from a file path relative to the working directory, not from
        // the Play Store, so tests must run from the project root.
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/store.properties"), StandardCharsets.UTF_8)) {
            store.load(reader);
        } catch (IOException e) {
            answerSkuDetails(listener, new BillingResult(BillingResponseCode.ERROR), null);
            return;
        }
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.mSkusList) {
            if (store.containsKey(sku)) skuDetailsList.add(new SkuDetails(sku, store.getProperty(sku)));
        }
        answerSkuDetails(listener, new BillingResult(BillingResponseCode.OK), skuDetailsList);
    }

    private void answerSkuDetails(final SkuDetailsResponseListener listener, final BillingResult result,
                                  final List<SkuDetails> skuDetailsList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, skuDetailsList);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        if (sNextPurchasePaid) {
            sNextPurchasePaid = false;
            Purchase purchase = new Purchase(params.mSkuDetails.getSku(), UUID.randomUUID().toString());
            sOwned.add(purchase);
            result = new BillingResult(BillingResponseCode.OK);
            purchases = new ArrayList<>();
            purchases.add(purchase);
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED);
            purchases = null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(result, purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        Purchase owned = null;
        for (Purchase purchase : sOwned) {
            if (purchase.getPurchaseToken().equals(params.mPurchaseToken)) owned = purchase;
        }
        final BillingResult result = new BillingResult(sOwned.remove(owned)
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.mPurchaseToken);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(sOwned));
    }
}
