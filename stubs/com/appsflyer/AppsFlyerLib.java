// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer:af-android-sdk). No attribution
// server can be reached here: start() reports to the registered listener that conversion data
// could not be fetched, as the SDK does when its request fails.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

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

    /** The install's id: made on the first call and kept in the app's preferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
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

    /** In-app events go to the attribution service, which cannot be reached here: none is sent. */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
