package com.zenrotor.googleSDK;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.zenrotor.gamesdk.YLSDK;

public class GoogleLoginManager {
    private static final GoogleLoginManager instance = new GoogleLoginManager();

    public static GoogleLoginManager getInstance() {
        return instance;
    }

    public void initGoogleSDK(Activity activity, String serverClientId) {
        Log.d("GoogleLoginManager", "initGoogleSDK " + serverClientId);
    }

    /** The result of the sign-in that GoogleSdkManager.openGoogleLogin started (request 1000). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1000) return;
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            YLSDK.getInstance().login("google", account.getId(), account.getEmail());
        } catch (ApiException e) {
            YLSDK.getInstance().loginError("Google sign-in failed: " + e.getStatusCode());
        }
    }
}
