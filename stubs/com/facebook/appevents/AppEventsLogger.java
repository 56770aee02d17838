/*
 * Stand-in for the Facebook SDK's AppEventsLogger: each event is written to the log under the tag
 * "AppEvents".
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.d("AppEvents", "purchase " + purchaseAmount + " " + currency);
    }
}
