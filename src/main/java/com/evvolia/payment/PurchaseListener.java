package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

/**
 * What PaymentManager reports of a purchase: onSuccess once the item is paid and consumed,
 * onFail for a purchase that did not go through.
 */
public interface PurchaseListener {
    void onSuccess(Purchase purchase);

    /**
     * Also called for a cancelled purchase or an unqueried sku.
     */
    void onFail();
}
