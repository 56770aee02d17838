package com.zenrotor.sdkpay.googlePay;

/** A pay result from the SDK server: status 1 is paid, with the purchase token to consume. */
public class PayPostData {
    private int pay_status;
    private String token;

    public int getPay_status() {
        return pay_status;
    }

    public String getToken() {
        return token;
    }
}
