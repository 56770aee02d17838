/*
 * Stand-in for Google Play Billing's SkuDetails: a product of the catalogue (see BillingClient).
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String[] entry;

    SkuDetails(String sku, String[] entry) {
        this.sku = sku;
        this.entry = entry;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return entry[0];
    }

    public String getPrice() {
        return entry[1];
    }

    public String getPriceCurrencyCode() {
        return entry[2];
    }

    @Override
    public String toString() {
        return sku + " " + String.join("|", entry);
    }
}
