package com.zenrotor.sdkmaster.model;

/** The SDK server's answer to an order check: the purchase token to consume. */
public class CheckOrder {
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "CheckOrder{token=" + token + "}";
    }
}
