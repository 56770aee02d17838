package com.zenrotor.sdkmaster.https;

import android.util.Log;

import com.zenrotor.sdkpay.googlePay.PayPostData;

public class HttpClientUtils {
    private static final HttpClientUtils instance = new HttpClientUtils();
    private onListenPay listenPay;

    /** Takes the pay results that come back from the SDK server. */
    public interface onListenPay {
        void onPay(PayPostData result);
    }

    public static HttpClientUtils getInstance() {
        return instance;
    }

    public void setOnListenPay(onListenPay listenPay) {
        this.listenPay = listenPay;
    }

    /** Posts a paid order's data to the SDK server; the outcome is logged. */
    public void copyOrderData(String roleId, String ext, String orderId, String currency, String price,
                              String productName, String serverName, String remark) {
        NetworkApi.getInstance().copyOrderData(roleId, ext, orderId, currency, price, productName, serverName, remark)
                .enqueue(new BaseServerCallback<Void>() {
                    @Override
                    public void onSuccess(Void result, String msg) {
                        Log.d("HttpClientUtils", "copyOrderData " + orderId + " " + msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.d("HttpClientUtils", "copyOrderData " + orderId + " failed " + code + ": " + msg);
                    }
                });
    }
}
