package com.zenrotor.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String s, String s1);

    void initError(String s, String s1);
}
