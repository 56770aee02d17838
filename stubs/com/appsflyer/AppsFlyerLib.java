/*
 * Stand-in for the AppsFlyer SDK; there is no attribution service here: starting it is written
 * to the log under the tag "AppsFlyer".
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void start(Context context, String devKey) {
        Log.d("AppsFlyer", "start " + devKey);
    }
}
