// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer:af-android-sdk). No attribution
// server can be reached here: start() reports to the registered listener that conversion data
// could not be fetched, as the SDK does when its request fails.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public synchronized void setCustomerUserId(String id) {
        this.customerUserId = id;
    }

    public void start(Context context) {
        AppsFlyerConversionListener listener;
        synchronized (this) {
            if (devKey == null) {
                throw new IllegalStateException("AppsFlyerLib.init() was not called");
            }
            listener = conversionListener;
        }
        if (listener != null) {
            listener.onConversionDataFail("attribution service unavailable");
        }
    }

    // The install's id: made once (time and a random number, as the SDK forms it) and kept in
    // the app's preferences.
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            prefs.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }
}
