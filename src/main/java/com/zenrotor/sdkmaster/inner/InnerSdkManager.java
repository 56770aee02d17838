package com.zenrotor.sdkmaster.inner;

import android.util.Log;

import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;

/** The SDK's state: the session of the latest login and the listener of the latest payment. */
public class InnerSdkManager {
    private static final InnerSdkManager instance = new InnerSdkManager();
    public LogincallBack session;
    public OnPaymentListener paymentListener;

    public static InnerSdkManager l() {
        return instance;
    }

    /** The payment failed with this code and message. */
    public void a(int code, String msg, int type) {
        Log.d("InnerSdkManager", "payment error " + code + ": " + msg);
        if (paymentListener != null) paymentListener.paymentError(new PaymentErrorMsg(msg));
    }

    /** The payment succeeded; order is the server's CheckOrder or QueryOrder. */
    public void a(String msg, int code, Object order, String s) {
        Log.d("InnerSdkManager", "payment success " + msg + " " + order);
        if (paymentListener != null) paymentListener.paymentSuccess(new PaymentCallbackInfo());
    }

    /** The session's mem_id, or null when nobody is logged in. */
    public String q() {
        return session == null ? null : session.mem_id;
    }

    public void r() {
    }
}
