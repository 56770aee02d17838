package com.zenrotor.gamesdk.model;

/** What a successful payment tells the game. */
public class PaymentCallbackInfo {
}
