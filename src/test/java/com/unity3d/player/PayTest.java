/*
 * Tests of the payment path from an order given to ylPay, or to GoogleSdkManager's other entries,
 * through the billing client to the results. The billing client answers from its catalogue and
 * from purchases added with PlayStore.hold. Outcomes are read from OnYLPayResult messages in the
 * "Unity" log, from toasts, from requests recorded by Game's server, from analytics log lines and
 * from a recorded payment listener. Before each test, PlayStore.held() is emptied so that a
 * purchase left by one test cannot satisfy the next.
 */
package com.unity3d.player;

import com.android.billingclient.api.PlayStore;
import com.google.gson.Gson;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkpay.googlePay.GoogleSdkManager;
import com.zenrotor.sdkpay.googlePay.PayPostData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.unity3d.player.Game.await;
import static com.unity3d.player.Game.logged;
import static com.unity3d.player.Game.message;
import static com.unity3d.player.Game.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final GoogleSdkManager manager = GoogleSdkManager.getInstance();
    /**
     * Filled by recordPayments in order of arrival: "success" for a payment success, otherwise the
     * error's msg.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void emptyStore() {
        PlayStore.held().clear();
    }

    /**
     * Builds the order JSON that ylPay takes. The paid-order test still expects product_name=60
     * Gems on /orderData, not this productName of Gems.
     */
    private static String order(String productId, String orderId) {
        return "{\"productId\":\"" + productId + "\",\"productName\":\"Gems\",\"productDesc\":\"\",\"price\":0.99,\"orderID\":\""
                + orderId + "\",\"extension\":\"\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"7\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"\",\"vip\":\"\"}";
    }

    /**
     * The payload Unity gets: cpOrderID echoes the order's orderID, and status is the text "true"
     * or "false".
     */
    private static String payResult(String orderId, String status) {
        return "{\"cpOrderID\":\"" + orderId + "\",\"status\":\"" + status + "\"}";
    }

    private void recordPayments() {
        // Replaces the payment listener on InnerSdkManager.l(), so outcomes reported through it
        // land in results.
        InnerSdkManager.l().paymentListener = new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                results.add("success");
            }

            @Override
            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                results.add(paymentErrorMsg.msg);
            }
        };
    }

    @Test
    public void unpaidFlowOrUnknownProductSendsFalseAndABadRequestNothing() {
        UnityPlayerActivity activity = Game.loggedIn();
        // Nothing is held, so the billing flow ends unpaid and Unity gets status false with the
        // toast "Purchase cancelled".
        activity.ylPay(order("gems_60", "o-1"));
        await(() -> message("OnYLPayResult") != null);
        assertEquals(payResult("o-1", "false"), message("OnYLPayResult"));
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        activity.ylPay(order("no_such", "o-2"));
        // This is checked without waiting, so an unknown product is reported before ylPay returns.
        assertEquals(payResult("o-2", "false"), message("OnYLPayResult"));
        assertEquals("No such product", ShadowToast.getTextOfLatestToast());
        // After clearing the log, message can only find a result produced by the two malformed
        // orders below.
        ShadowLog.clear();
        activity.ylPay("not json");
        activity.ylPay("{\"productId\":\"gems_60\"}");
        // A condition that is already true idles the main looper once, so any posted work runs
        // before the null check.
        await(() -> true);
        assertNull(message("OnYLPayResult"));
    }

    @Test
    public void paidOrderIsCheckedConsumedAndReported() throws Exception {
        UnityPlayerActivity activity = Game.loggedIn();
        PlayStore.hold("gems_60", "tok-1", null, false);
        activity.ylPay(order("gems_60", "o-3"));
        // The checks after this wait do not wait again, so the pay result, checkOrder,
        // acknowledgement, consumption and analytics must all be done by the time /orderData
        // arrives.
        await(() -> received("/orderData {currency=USD, mem_id=" + InnerSdkManager.l().q()
                + ", order_id=o-3, price=0.99, product_name=60 Gems, remark=Hero, role_id=Hero, server_name=S1}"));
        assertEquals(payResult("o-3", "true"), message("OnYLPayResult"));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(received("/checkOrder {order_id=o-3, package_name=com.unity3d.player, product_id=gems_60, token=tok-1}"));
        // The purchase is acknowledged and then consumed, which leaves nothing held.
        assertTrue(logged("acknowledgePurchase", "确认购买成功") && PlayStore.held().isEmpty());
        assertTrue(logged("AppEvents", "purchase 0.99 USD") && logged("FirebaseAnalytics", "add_payment_info"));
        assertTrue(logged("Adjust", "trackEvent YOUR_ADJUST_PAYMENT_TOKEN revenue=0.99") && logged("Adjust", "orderId=o-3"));
    }

    @Test
    public void orderTheServerRefusesSendsFalse() throws Exception {
        UnityPlayerActivity activity = Game.loggedIn();
        PlayStore.hold("gems_330", "tok-2", null, false);
        // With an empty order id, the server refuses the order: status false and a toast beginning
        // "Failed".
        activity.ylPay(order("gems_330", ""));
        await(() -> message("OnYLPayResult") != null);
        assertEquals(payResult("", "false"), message("OnYLPayResult"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed"));
    }

    @Test
    public void ownedOrHeldPurchasesAreConsumed() throws Exception {
        UnityPlayerActivity activity = Game.loggedIn();
        // With the last argument true, the purchase must be consumed and no OnYLPayResult may be
        // sent.
        PlayStore.hold("gems_60", "tok-3", null, true);
        activity.ylPay(order("gems_60", "o-4"));
        await(() -> PlayStore.held().isEmpty());
        assertNull(message("OnYLPayResult"));

        PlayStore.hold("gems_60", "tok-4", "o-5", false);
        // With a null listener, the held purchase carrying order o-5 must still be checked with
        // the server and consumed.
        manager.queryPurchaseHistoryAsync(null);
        await(() -> PlayStore.held().isEmpty());
        assertTrue(received("/checkOrder {order_id=o-5, package_name=com.unity3d.player, product_id=gems_60, token=tok-4}"));
    }

    @Test
    public void queryPriceCodeLogsWhatTheProductHolds() {
        manager.initGoogPay(Game.launch());
        manager.queryPriceCode("vip_month");
        // Price micros are millionths, so 9990000 is 9.99; P1M is a one-month billing period.
        assertTrue(logged("PricingPhase", "getPriceAmountMicros:9990000") && logged("PricingPhase", "getBillingPeriod:P1M"));
        manager.queryPriceCode("gems_60");
        assertTrue(logged("queryPriceCode", "No subscription offer details found for productId: gems_60"));
        manager.queryPriceCode("no_such");
        assertTrue(logged("queryPriceCode", "No product details found for productId: no_such"));
    }

    @Test
    public void onPayConsumesAPaidTokenUntilRecycled() throws Exception {
        manager.initGoogPay(Game.launch());
        recordPayments();
        PlayStore.hold("gems_60", "tok-5", null, true);
        // pay_status 1 with a token consumes it and reports success; pay_status 0 then reports
        // "Failed".
        manager.onPay(new Gson().fromJson("{\"pay_status\":1,\"token\":\"tok-5\"}", PayPostData.class));
        manager.onPay(new Gson().fromJson("{\"pay_status\":0}", PayPostData.class));
        assertEquals(Arrays.asList("success", "Failed"), results);
        assertTrue(PlayStore.held().isEmpty());
        // After recycle, the same call toasts "Disconnected from Google Play" and leaves tok-6
        // held.
        manager.recycle();
        PlayStore.hold("gems_60", "tok-6", null, true);
        manager.onPay(new Gson().fromJson("{\"pay_status\":1,\"token\":\"tok-6\"}", PayPostData.class));
        assertEquals("Disconnected from Google Play", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PlayStore.held().size());
    }

    @Test
    public void otherPayEntriesRunTheSameFlow() throws Exception {
        Game.loggedIn();
        recordPayments();
        manager.testGooglePay("gems_60", "ext", "o-6");
        CustomPayParam param = new CustomPayParam();
        param.setProduct_id("no_such");
        manager.setCustomPayParam(param);
        manager.openPay();
        PlayStore.hold("gems_60", "tok-7", null, true);
        manager.googleCheckOrderTest("gems_60", "com.unity3d.player", "tok-7", "o-7");
        await(() -> results.size() == 3);
        // The unknown product is reported at once. The cancelled result of testGooglePay is posted
        // to the main looper and arrives only when await idles it. The server-checked order comes
        // last.
        assertEquals(Arrays.asList("No such product", "Purchase cancelled", "success"), results);
        assertTrue(PlayStore.held().isEmpty());
    }
}
