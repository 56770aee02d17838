/*
 * Stand-in for Google Play Billing's BillingFlowParams (see BillingClient).
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;
    String profileId;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        return this;
    }

    /**
     * The account id is dropped here, whereas Play Billing passes it on to the purchase.
     */
    public BillingFlowParams setObfuscatedAccountId(String accountId) {
        return this;
    }

    public BillingFlowParams setObfuscatedProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
