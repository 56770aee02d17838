/*
 * Stand-in for Firebase Analytics; there is no Firebase here: each event is written to the log
 * under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public interface Event {
        String ADD_PAYMENT_INFO = "add_payment_info";
    }

    public interface Param {
        String VALUE = "value";
        String CURRENCY = "currency";
    }

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        for (String key : params.keySet()) line.append(' ').append(key).append('=').append(params.get(key));
        Log.d("FirebaseAnalytics", line.toString());
    }
}
