/*
 * Checks that store prices reach the game and that purchases are delivered only when the billing
 * stub is told to pay.
 */
package com.evvolia.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends GameTest {
    @Test
    public void pricesReachTheGame() {
        // The expected string joins SKU and price pairs with |, as read by the billing stub from
        // stubs/store.properties.
        assertTrue(received().contains("setChargePrice gold_7000|$69.99|gold_3300|$32.99|gold_1000|$9.99|gold_500|$4.99"));
    }

    @Test
    public void aPaidPurchaseDeliversItsIndexAndCanBeBoughtAgain() {
        received();
        for (int i = 0; i < 2; i++) {
            // Set anew each round because the stub clears it after one purchase; each round must
            // deliver index 2 again.
            BillingClient.payNextPurchase();
            jni(115, 2, 0);
            assertEquals(Arrays.asList("setGooPlayMessage y 2"), received());
        }
    }

    @Test
    public void anUnpaidPurchaseDeliversNothing() {
        received();
        // Without payNextPurchase the flow answers as cancelled, and the game is expected to
        // receive nothing.
        jni(115, 2, 0);
        assertEquals(0, received().size());
    }
}
