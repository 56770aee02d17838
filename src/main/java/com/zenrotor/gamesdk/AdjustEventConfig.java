package com.zenrotor.gamesdk;

/** The Adjust event tokens of the game's events. */
public class AdjustEventConfig {
    public final String register;
    public final String payment;
    public final String showAD;
    public final String activity;

    public AdjustEventConfig(String register, String payment, String showAD, String activity) {
        this.register = register;
        this.payment = payment;
        this.showAD = showAD;
        this.activity = activity;
    }
}
