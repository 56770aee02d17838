/*
 * Stand-in for Google Play Billing's ConsumeParams (see BillingClient).
 */
package com.android.billingclient.api;

public class ConsumeParams {
    String purchaseToken;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    /**
     * Unlike Play Billing, no check that a purchase token was set.
     */
    public ConsumeParams build() {
        return this;
    }
}
