package com.zenrotor.sdkpay.googlePay;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseManger {
    private static final FirebaseManger instance = new FirebaseManger();
    private FirebaseAnalytics firebaseAnalytics;

    public static FirebaseManger getInstance() {
        return instance;
    }

    public void initSDK(Activity activity, FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public void addPaymentInfo(double value, String currency) {
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, params);
    }
}
