/*
 * Runs Google Play in-app purchases for the SDK and also starts Google sign-in. initGoogPay must
 * run first: it keeps the Activity, builds the BillingClient with a purchase listener, and starts
 * the connection that sets isGoogleInit. A purchase goes openPay, then getSkuList, then googlePay,
 * then the purchase listener. The listener acknowledges the purchase and sends its token to
 * googleCheckOrder for server verification; on server success the token is consumed and
 * submitPaymentData forwards the order data. The singleton keeps customPayParam, orderId and the
 * last skuDetails between these asynchronous steps, so they always describe the most recently
 * started purchase.
 */
package com.zenrotor.sdkpay.googlePay;

import a.a.a.a_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zenrotor.facebookSDK.FacebookSdkManager;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.CheckOrder;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpClientUtils.onListenPay so that onPay receives payment results; the instance
 * registers itself in initGoogPay and again in queryPurchaseHistoryAsync.
 */
public class GoogleSdkManager implements HttpClientUtils.onListenPay {

    private PurchasesUpdatedListener purchasesUpdatedListener;
    private Activity mActivity;
    private BillingClient billingClient;
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set by googlePay right after launchBillingFlow and stays null until the first launch; the
     * purchase listener reads its currency code and submitPaymentData reads its title.
     */
    private SkuDetails skuDetails;
    private String appPackageName;
    /**
     * True only after setup returns OK, false after a failed setup or a disconnect; googlePay
     * refuses to launch the flow while it is false.
     */
    public boolean isGoogleInit = false;
    /**
     * Set by openPay or setCustomPayParam, or by queryPurchaseHistoryAsync when nothing is stored
     * yet; the purchase listener starts server verification only when it is non-null.
     */
    private CustomPayParam customPayParam;
    // 订单号
    private String orderId;

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static GoogleSdkManager instance = new GoogleSdkManager();
    }

    public static GoogleSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Every other billing method uses billingClient and mActivity, so this must be called before
     * them; a null activity returns early and leaves both unset.
     */
    public void initGoogPay(Activity activity) {

        if (activity == null) {
            Log.e("Payment", "initGoogPay failed: activity is null");
            return;
        }
        // Registers before connecting so that server pay results reach onPay from the start.
        HttpClientUtils.getInstance().setOnListenPay(this);
        this.mActivity = activity;

        try {
            // The package name is later sent to the server in googleCheckOrder; if reading it
            // fails, an empty string is sent instead.
            appPackageName = activity.getPackageName();
            Log.d("Payment", "Package name: " + appPackageName);
        } catch (Exception e) {
            Log.e("Payment", "Failed to get package name", e);
            appPackageName = "";
        }
        // Receives every purchase result from Play, whether started by googlePay or pending
        // earlier, and sorts it by response code into success, cancel, already owned, or any other
        // error.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

                Log.d("billingResult", "getResponseCode : " + billingResult.getResponseCode());
                Log.d("billingResult", "purchases : " + purchases);
                //购买成功
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

                    // Pending purchases are skipped by the PURCHASED check below, so only
                    // completed payments go on to verification.
                    for (Purchase purchase : purchases) {

                        //交易状态必须为已支付完成
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                            //如果该订单没有被确认过，进行确认
                            if (!purchase.isAcknowledged()) {
                                // Acknowledgment runs on its own callback, apart from the server
                                // check below. Purchases already acknowledged skip this whole
                                // branch, so events and verification fire once per purchase.
                                acknowledgePurchase(purchase);

                                // 获取订单信息 币种码
                                String priceCurrencyCode = "";
                                // The currency code stays empty when googlePay has not stored any
                                // details in this session.
                                if (skuDetails != null) {
                                    priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                }

                                if (customPayParam != null) {
                                    // The analytics events take the price from customPayParam, not
                                    // from skuDetails, and only the currency code from Play.
                                    FacebookSdkManager.getInstance().purchaseEvent(String.valueOf(customPayParam.getProduct_price()),priceCurrencyCode);
                                    FirebaseManger.getInstance().addPaymentInfo(customPayParam.getProduct_price(),priceCurrencyCode);
                                    // Uses the orderId field saved by openPay, so a purchase
                                    // arriving here after a later openPay call is checked against
                                    // the newer order id.
                                    googleCheckOrder(customPayParam.getProduct_id(), appPackageName, purchase.getPurchaseToken(), orderId);
                                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                                    // Counts as logged in only with a non-null, unexpired Facebook
                                    // token.
                                    boolean isLoggedIn = (accessToken != null && !accessToken.isExpired());
                                    InnerSdkManager.l().r();
                                    if (isLoggedIn) {
                                        String fullName = Profile.getCurrentProfile().getName();
                                    }
                                } else {
                                    // Without customPayParam no server check is made; the user
                                    // sees the delivery-failed tip and the SDK gets code 0 with
                                    // that message.
                                    String msg = StringUtils.getString(mActivity, "yl_delivery_failed_tips");
                                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                                    InnerSdkManager.l().a(0, msg, 0);
                                }
                            }
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    //用户取消
                    Log.i("onPurchasesUpdated", "用户取消购买");
                    // A cancel is reported with code 0 and the cancel message; nothing is
                    // acknowledged or consumed.
                    String finishMsg = StringUtils.getString(mActivity, "yl_user_cancelled_purchase");
                    InnerSdkManager.l().a(0, finishMsg, 0);
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    //该商品已拥有
                    Log.i("onPurchasesUpdated1111", "onPurchasesUpdated111");

                    // For an item already owned, each returned purchase is consumed so the in-app
                    // item can be bought again, but only while customPayParam is set.
                    for (Purchase purchase : purchases) {
                        if (customPayParam != null) {
                            consumePurchase(purchase.getPurchaseToken());
                        }
                    }
                    Log.i("onPurchasesUpdated", "购买失败，因为该物品已被拥有，该商品需要被消耗");

                } else {
                    //其他错误，订单未支付
                    String finishMsg = StringUtils.getString(mActivity, "yl_order_not_paid");
                    // Every other response code is reported with -1, unlike the 0 used for a
                    // cancel, so callers can tell them apart.
                    InnerSdkManager.l().a(-1, finishMsg, 0);
                    Log.i("onPurchasesUpdated", billingResult.getResponseCode() + "");
                }

            }
        };
        // enablePendingPurchases lets delayed payments come back with state PENDING; the listener
        // above passes over them until they turn PURCHASED.
        billingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        //链接成功结果回调
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only OK marks billing as ready; any other setup code leaves googlePay refusing
                // to launch.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isGoogleInit = true;
                    Log.i("PayDiamondActivity", "谷歌支付链接成功");
                } else {
                    Log.i("PayDiamondActivity", billingResult.getResponseCode() + "");
                    isGoogleInit = false;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted here, so googlePay only logs an init failure until
                // initGoogPay runs again.
                isGoogleInit = false;
            }
        });
    }

    /**
     * Wraps the one product id in a list and queries its INAPP details asynchronously; the first
     * result, together with externalAId and orderId unchanged, is passed to googlePay.
     */
    public void getSkuList(String product_id, String externalAId, String orderId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(product_id);
        final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            // With one id queried, an empty list means Play knows no such product;
                            // that case gets its own message, separate from a failed query.
                            if (skuDetailsList.size() > 0) {
                                SkuDetails skuDetails = skuDetailsList.get(0);
                                //调起谷歌支付
                                googlePay(skuDetails, externalAId, orderId);
                                Log.i("商品id成功", skuDetails.getSku() + "   " + skuDetails.getTitle());
                            } else {
                                String msg = StringUtils.getString(mActivity, "yl_query_product_details_fail_productid");
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                                InnerSdkManager.l().a(0, msg, 0);
                                Log.i("商品id查询商品详情失败没有该商品id", product_id);
                            }

                        } else {
                            // A failed query reports the query-failed message to the SDK but shows
                            // the user the server-disconnected toast.
                            String msg = StringUtils.getString(mActivity, "yl_product_id_query_failed");
                            String disconnectedMsg = StringUtils.getString(mActivity, "yl_google_play_server_disconnected");
                            InnerSdkManager.l().a(0, msg, 0);
                            Log.i("商品id查询失败", product_id + "  billingResult.getResponseCode():" + billingResult.getResponseCode());
                            Toast.makeText(mActivity, disconnectedMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void googlePay(SkuDetails skuDetails, String externalAId, String orderId) {
        if (isGoogleInit) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(externalAId).setObfuscatedProfileId(orderId).build();
            int responseCode = billingClient.launchBillingFlow(mActivity, billingFlowParams).getResponseCode();
            // Stored whether or not the launch succeeded, so the listener and submitPaymentData
            // read the details of the latest attempt.
            this.skuDetails = skuDetails;//存下来，后期用到
            Log.i("googlePay", "skuDetails:" + this.skuDetails);
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                Log.i("googlePay", "调起谷歌支付界面成功");
            } else {
                Log.i("googlePay", "调起谷歌支付界面失败,请查明原因:" + responseCode);
            }
        } else {
            Log.i("googlePay", "GooglePay SDK初始化失败");
        }
    }

    /**
     * Acts only on PURCHASED purchases and takes the first product id from getSkus.
     */
    private void handlePurchase(Purchase purchase) {

        //判断交易状态是否已经处于支付成功完成
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            purchase.getDeveloperPayload();
            purchase.getOrderId();
            purchase.getOriginalJson();
            purchase.getPackageName();
            purchase.getPurchaseState();
            purchase.getPurchaseTime();
            purchase.getPurchaseToken();
            purchase.getSignature();
            String sku = purchase.getSkus().get(0);
        }


    }

    /**
     * 确认购买
     */
    private void acknowledgePurchase(Purchase purchase) {

        // The purchase token alone identifies the purchase to acknowledge.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i("acknowledgePurchase", "确认购买成功");
                } else {
                    Log.i("acknowledgePurchase", "确认购买失败,code=" + billingResult.getResponseCode() + ",\n errorMsg=" + billingResult.getDebugMessage());
                }
            }
        };
        // The result comes back asynchronously; success and failure are only logged, and a failed
        // acknowledgment is not retried here.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);

    }

    /**
     * 消耗指定订单，失败时5秒后重试
     */
    private void consumePurchase(final String purchaseToken) {

        // Consuming needs a ready client; if it is not ready, a long toast is shown and no retry
        // is scheduled.
        if (billingClient.isReady()) {

            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();

            ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i("onConsumeResponse", "交易核销成功");
                    } else {

                        //核销失败 重复核销
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                consumePurchase(purchaseToken);
                            }
                        }, 5000);
                        Looper.loop();
                    }
                }
            };
            // Consumption is asynchronous; the listener above decides between logging success and
            // retrying.
            billingClient.consumeAsync(consumeParams, consumeResponseListener);
        } else {
            String googleService = StringUtils.getString(mActivity, "yl_game_disconnected_from_google_server");
            Toast.makeText(mActivity, googleService, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * pay_status 1 counts as success: the returned token is consumed and success is reported with
     * an empty QueryOrder. Any other status is reported as a failure with code 0.
     */
    @Override
    public void onPay(PayPostData result) {

        QueryOrder queryOrder = new QueryOrder();
        if (result.getPay_status() == 1) {
            consumePurchase(result.getToken());
            String successMsg = StringUtils.getString(mActivity, "yl_payment_successful");
            InnerSdkManager.l().a(successMsg, 0, queryOrder, "");

        } else {
            Log.i("onPay", "失败");
            String failMsg = StringUtils.getString(mActivity, "yl_failed");
            InnerSdkManager.l().a(0, failMsg, 0);
        }

    }


    public void openPay(CustomPayParam customPayParam, String orderId) {
        this.customPayParam = customPayParam;
        this.orderId = orderId;
        JSONObject extJsonObject = new JSONObject();
        try {
            // 输出订单信息
            extJsonObject.put("o", customPayParam.getCp_order_id());
            extJsonObject.put("p", customPayParam.getProduct_price());

            String ext = extJsonObject.toString();

            Log.d("openPay","ext : " + ext);
            getSkuList(this.customPayParam.getProduct_id(), ext, this.orderId);
        } catch (JSONException e) {
            // On a JSON error the raw ext from customPayParam is used to start the flow, and the
            // exception is then rethrown, so the caller gets a RuntimeException even though the
            // query is already under way.
            getSkuList(this.customPayParam.getProduct_id(), this.customPayParam.getExt(), this.orderId);
            Log.d("openPay","JSONException");
            Log.d("openPay","JSONException" + e.getMessage());
            throw new RuntimeException(e);
        }
    }



    /**
     * Reuses the stored customPayParam and orderId, so setCustomPayParam or an earlier openPay
     * call must have set them; the raw ext is sent instead of the JSON form.
     */
    public void openPay() {
        getSkuList(customPayParam.getProduct_id(), customPayParam.getExt(), orderId);
    }

    public void setCustomPayParam(CustomPayParam customPayParam) {
        this.customPayParam = customPayParam;
    }

    /**
     * Passes cp_order_id as the order id; only exceptions thrown while starting the query are
     * caught here, and async failures are handled inside getSkuList.
     */
    public void testGooglePay(String product_id, String ext, String cp_order_id) {
        try {
            getSkuList(product_id, ext, cp_order_id);
            Log.d("testGooglePay","product_id" + product_id);
            Log.d("testGooglePay","ext" + ext);
            Log.d("testGooglePay","orderId" + cp_order_id);
        } catch (Exception e) {
            Log.d("testGooglePay","Exception");
            Log.d("testGooglePay","Exception:" + e.getMessage());
        }
    }

    /**
     * Asks for the email in the default sign-in. The result comes back to the Activity's
     * onActivityResult with request code 1000.
     */
    public void openGoogleLogin() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, 1000);
    }

    // 关闭google 并回收
    public void recycle() {
        // Needs initGoogPay to have built the client; access is revoked only if Google sign-in was
        // opened.
        billingClient.endConnection();
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.revokeAccess();
        }
    }


    // 查询已购商品 并校验订单
    public void queryPurchaseHistoryAsync(CustomPayParam customPayParam) {
        if (this.customPayParam == null) {
            this.customPayParam = customPayParam;
        }

        HttpClientUtils.getInstance().setOnListenPay(this);
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        String orderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();

                        //交易状态必须为已支付完成
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                            // Checks only the first product of each purchase.
                            googleCheckOrder(purchase.getProducts().get(0), appPackageName, purchase.getPurchaseToken(), orderId);

                        } else {
                            String notPaidMsg = StringUtils.getString(mActivity, "yl_order_not_paid");
                            // A purchase that is not completed, for example a pending one, gets
                            // the not-paid toast and no server check.
                            Toast.makeText(mActivity, notPaidMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Log.i("PayDiamondActivity", billingResult.getResponseCode() + "");
                }
            }
        });
    }


    /**
     * 查询谷歌商品价格
     */
    public void queryPriceCode(String product_id) {

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(product_id)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // 检查返回的列表是否为空，如果为空，则没有找到对应的商品
                        if (productDetailsList == null || productDetailsList.isEmpty()) {
                            Log.d("queryPriceCode", "No product details found for productId: " + product_id);
                            return;
                        }

                        // 获取第一个商品详情
                        ProductDetails productDetails = productDetailsList.get(0);



                        // Stops here when the product has no subscription offers, before any
                        // pricing phase is read.
                        if (productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().isEmpty()) {
                            Log.d("queryPriceCode", "No subscription offer details found for productId: " + product_id);
                            return;
                        }

                        ProductDetails.SubscriptionOfferDetails offerDetails =
                                productDetails.getSubscriptionOfferDetails().get(0);
                        ProductDetails.PricingPhase pricingPhase =
                                offerDetails.getPricingPhases().getPricingPhaseList().get(0);

                        // 第一步，获取货币代码
                        Log.d("PricingPhase", "getPriceCurrencyCode:" + pricingPhase.getPriceCurrencyCode());


                        // 第二步，获取价钱
                        Log.d("PricingPhase", "getPriceAmountMicros:" + pricingPhase.getPriceAmountMicros());

                        // 也可以直接打印谷歌后台填写的价格
                        Log.d("PricingPhase", "getFormattedPrice:" + pricingPhase.getFormattedPrice());
                        Log.d("PricingPhase", "getBillingPeriod:" + pricingPhase.getBillingPeriod());
                        Log.d("PricingPhase", "getBillingCycleCount:" + pricingPhase.getBillingCycleCount());
                        Log.d("PricingPhase", "getRecurrenceMode:" + pricingPhase.getRecurrenceMode());
                    }
                }
        );
    }

    /**
     * Sends the product, package name, purchase token and game order id to the server for
     * verification. An error reports code 0 with the failure text followed by the server message.
     */
    private void googleCheckOrder(String productId, String packageName, String billingToken, String gameOrderId) {
        Log.d("googleCheckOrder", "token" + billingToken);
        NetworkApi.getInstance().checkOrder(productId, packageName, billingToken, gameOrderId).enqueue(new BaseServerCallback<CheckOrder>() {
            @Override
            public void onError(int code, String msg) {
                String failMsg = StringUtils.getString(mActivity, "yl_failed");

                InnerSdkManager.l().a(0, failMsg + msg, 0);
                Log.d("Google order", "Google onError order:" + code);
                Log.d("Google order", "Google onError msg:" + msg);
            }

            @Override
            public void onSuccess(CheckOrder result, String msg) {
                // 清理历史交易记录
                consumePurchase(result.getToken());

                // Success consumes the token returned by the server, not the local one, reports
                // the CheckOrder result, then forwards the order data through submitPaymentData.
                String successMsg = StringUtils.getString(mActivity, "yl_payment_successful");
                InnerSdkManager.l().a(successMsg, 0, result, "");

                // 支付成功后调用submitPaymentData方法，传递订单信息
                submitPaymentData(gameOrderId);
                Log.d("googleCheckOrder", "result.token" + result.getToken());
            }

        });
    }

    /**
     * Same server check as googleCheckOrder, with extra logging of the success result, and public
     * so callers can start verification directly.
     */
    public void googleCheckOrderTest(String productId, String packageName, String billingToken, String gameOrderId) {
        Log.d("googleCheckOrder", "token" + billingToken);
        NetworkApi.getInstance().checkOrder(productId, packageName, billingToken, gameOrderId).enqueue(new BaseServerCallback<CheckOrder>() {
            @Override
            public void onError(int code, String msg) {
                String failMsg = StringUtils.getString(mActivity, "yl_failed");

                InnerSdkManager.l().a(0, failMsg + msg, 0);
                Log.d("Google order", "Google onError order:" + code);
                Log.d("Google order", "Google onError msg:" + msg);
            }

            @Override
            public void onSuccess(CheckOrder result, String msg) {
                // Logs the full CheckOrder before taking the same steps as googleCheckOrder on
                // success.
                Log.d("Google order", "Google onSuccess order:" + result);

                // 清理历史交易记录
                consumePurchase(result.getToken());

                String successMsg = StringUtils.getString(mActivity, "yl_payment_successful");
                InnerSdkManager.l().a(successMsg, 0, result, "");

                // 支付成功后调用submitPaymentData方法，传递订单信息
                submitPaymentData(gameOrderId);
                Log.d("googleCheckOrder", "result.token" + result.getToken());
            }

        });
    }


    /**
     * 支付成功后调用此方法，传递订单信息
     */
    public void submitPaymentData(String orderId) {
        // Returns without sending anything when the pay parameters or their role are missing,
        // which can happen after the check for a purchase found by queryPurchaseHistoryAsync.
        if (customPayParam == null) {
            Log.e("submitPaymentData", "customPayParam is null");
            return;
        }

        if (customPayParam.getRole() == null) {
            Log.e("submitPaymentData", "customPayParam.getRole() is null");
            return;
        }
        String product_desc = "";
        // The product name comes from the last details stored by googlePay, or is empty when none
        // were stored.
        if (skuDetails == null) {
            // 处理 skuDetails 为空的情况
            product_desc = "";
        } else {
            product_desc = skuDetails.getTitle();
        }

        // roleId and remark are both taken from the role name, and each null field becomes an
        // empty string.
        String roleId = getNonNullValue(customPayParam.getRole().getRole_name(), "");
        String ext = getNonNullValue(InnerSdkManager.l().q(), "");
        String orderid = getNonNullValue(orderId, "");
        String currency = getNonNullValue(customPayParam.getCurrency(), "");
        // String.valueOf gives a string even for a zero price, so price is never null.
        String price = String.valueOf(customPayParam.getProduct_price());
        String productName = getNonNullValue(product_desc, "");
        String serverName = getNonNullValue(customPayParam.getRole().getServer_name(), "");
        String remark = getNonNullValue(customPayParam.getRole().getRole_name(), "");

        // 支付事件 日志
        a_2.b().a(a_2.e.PAYMENT, orderId, customPayParam.getProduct_price(), currency);


        // 使用 HttpClientUtils 对象调用 copyOrderData 方法，传递订单信息
        HttpClientUtils.getInstance().copyOrderData(roleId, ext, orderid, currency, price, productName, serverName, remark);
    }

    // 值为空时返回默认值
    private static <T> T getNonNullValue(T value, T defaultValue) {
        // Replaces only null; an empty string passes through unchanged.
        return (value != null) ? value : defaultValue;
    }

}
