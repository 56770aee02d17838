package com.zenrotor.facebookSDK;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenrotor.gamesdk.YLSDK;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookSdkManager {
    private static final FacebookSdkManager instance = new FacebookSdkManager();
    private CallbackManager callbackManager;

    public static FacebookSdkManager getInstance() {
        return instance;
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    /** Registers the Facebook login callback on the callback manager: its token goes to the SDK login. */
    public void onLoginListener() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                YLSDK.getInstance().login("facebook", loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                YLSDK.getInstance().loginError("Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                YLSDK.getInstance().loginError(error.getMessage());
            }
        });
    }

    public void purchaseEvent(String price, String currency) {
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logPurchase(new BigDecimal(price), Currency.getInstance(currency));
    }
}
