/*
 * Stand-in for Google Play Billing's BillingClient; there is no Play Store here. It connects at
 * once and answers product queries from catalogue.properties beside it (an unknown id gives an
 * empty list). A billing flow ends unpaid (USER_CANCELED) unless the client holds a purchase of
 * that product, which only test code adds: then the flow delivers it (OK), or ITEM_ALREADY_OWNED
 * once it was acknowledged. Acknowledge and consume act on the purchases it holds.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    static final List<Purchase> held = new ArrayList<>();
    static final Properties catalogue = new Properties();

    static {
        try (InputStreamReader in = new InputStreamReader(
                BillingClient.class.getResourceAsStream("catalogue.properties"), StandardCharsets.UTF_8)) {
            catalogue.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored, and build accepts a missing listener, which Play Billing's builder
     * refuses.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Connects synchronously, calling onBillingSetupFinished before returning, whereas the real
     * client binds to the Play service and answers later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** The catalogue entry of a product: title, price, currency and, for a subscription, its period. */
    static String[] entry(String productId) {
        String line = catalogue.getProperty(productId);
        return line == null ? null : line.split("\\|");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            String[] entry = entry(sku);
            if (entry != null) list.add(new SkuDetails(sku, entry));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            String[] entry = entry(product.id);
            if (entry != null) list.add(new ProductDetails(entry));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), list);
    }

    private static Purchase find(String purchaseToken) {
        for (Purchase purchase : held) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    /**
     * Shows no purchase screen and always returns OK. The result is posted to the main looper and
     * arrives only when that looper runs.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase owned = null;
        for (Purchase purchase : held) {
            if (purchase.getProducts().contains(params.skuDetails.getSku())) owned = purchase;
        }
        int code = owned == null ? BillingResponseCode.USER_CANCELED
                : owned.isAcknowledged() ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.OK;
        List<Purchase> purchases = owned == null ? null : Collections.singletonList(owned);
        if (code == BillingResponseCode.OK) owned.put("obfuscatedProfileId", params.profileId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(new BillingResult(code), purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) purchase.put("acknowledged", true);
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(
                purchase == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = find(params.purchaseToken);
        held.remove(purchase);
        responseListener.onConsumeResponse(new BillingResult(
                purchase == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK), params.purchaseToken);
    }

    /**
     * skuType is ignored: every held purchase is returned, acknowledged or not, and the callback
     * runs before this method returns.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(held));
    }
}
