package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Test code alone: makes the billing stand-in hold a purchase, as a paid Play purchase would. */
public final class PlayStore {
    public static void hold(String productId, String token, String orderId, boolean acknowledged) throws JSONException {
        BillingClient.held.add(new Purchase(new JSONObject().put("productId", productId).put("purchaseToken", token)
                .put("obfuscatedProfileId", orderId).put("acknowledged", acknowledged).toString(), "signature"));
    }

    public static List<Purchase> held() {
        return BillingClient.held;
    }
}
