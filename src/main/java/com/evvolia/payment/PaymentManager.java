/*
 * Buys consumable in-app items through Play Billing and hands each paid one to a PurchaseListener
 * once it is consumed. initialize builds the client and starts its connection; resetmSkuIdList and
 * getSkuDetailsAsync then fill a map of product details, which purchase looks up before it
 * launches the billing flow. Results of the flow, and of queryPurchases, both go through
 * handlePurchases, which consumes each purchased item and reports success or failure from each
 * consume answer. One instance is shared through getInstance, and initialize must run before any
 * other method because they all use the client it builds.
 */
package com.evvolia.payment;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In-app purchases of consumable items over Play Billing, one manager for the app.
 * A paid item is consumed (it can be bought again) and then reported to the PurchaseListener.
 */
public class PaymentManager {
    private static PaymentManager mInstance;

    private Activity mActivity;
    private BillingClient mBillingClient;
    private SkuDetailsResponseListener mSkuDetailsResponseListener;
    private PurchaseListener mPurchaseListener;
    private ArrayList<String> mSkuIdList = new ArrayList<>();
    private final HashMap<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    public static PaymentManager getInstance(Activity activity) {
        if (mInstance == null) mInstance = new PaymentManager();
        // Each call points the shared instance at the latest activity, which is the one the
        // billing flow is launched from.
        mInstance.mActivity = activity;
        return mInstance;
    }

    public void initialize(BillingClientStateListener billingClientStateListener,
                           SkuDetailsResponseListener skuDetailsResponseListener,
                           PurchaseListener purchaseListener) {
        mSkuDetailsResponseListener = skuDetailsResponseListener;
        mPurchaseListener = purchaseListener;
        // mPurchasesUpdatedListener is set by a field initialiser, so it already exists when this
        // runs.
        mBillingClient = BillingClient.newBuilder(mActivity)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(billingClientStateListener);
    }

    /** Delivers in-app purchases that were paid but not consumed yet. */
    public void queryPurchases() {
        // This call answers synchronously, so its result goes straight into handlePurchases.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        handlePurchases(result.getBillingResult(), result.getPurchasesList());
    }

    public void resetmSkuIdList(ArrayList<String> skuIdList) {
        mSkuIdList = skuIdList;
    }

    public void getSkuDetailsAsync() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(mSkuIdList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Entries are added or replaced by SKU and never removed, so details from
                        // an earlier query stay available to purchase.
                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
                // The caller hears every answer, failed ones included, after the map has been
                // filled.
                mSkuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailsList);
            }
        });
    }

    public void purchase(String sku) {
        SkuDetails skuDetails = mSkuDetailsMap.get(sku);
        // A SKU whose details have not come back yet fails at once, without opening the billing
        // flow.
        if (skuDetails == null) {
            mPurchaseListener.onFail();
            return;
        }
        mBillingClient.launchBillingFlow(mActivity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    private final PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            handlePurchases(billingResult, purchases);
        }
    };

    private void handlePurchases(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow gives one onFail for the whole batch; an OK answer with an
        // empty list gives no callback at all.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            mPurchaseListener.onFail();
            return;
        }
        for (final Purchase purchase : purchases) {
            // Purchases in any other state, such as pending, are skipped without a callback.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            // The loop variable is final so the callback can hand this purchase on; each consumed
            // purchase gives its own onSuccess, so one batch can report several.
            mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult result, String purchaseToken) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        mPurchaseListener.onSuccess(purchase);
                    } else {
                        mPurchaseListener.onFail();
                    }
                }
            });
        }
    }
}
