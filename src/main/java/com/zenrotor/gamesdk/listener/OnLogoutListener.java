package com.zenrotor.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int i, String s, String s1);

    void logoutError(int i, String s, String s1);
}
