package com.renvivel.uma;

import android.content.Context;

import com.renvivel.uma.countly.CountlyLogger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * UMA's entry points: init sets up the Countly logger once, recordEvent sends an event through the
 * current logger.
 */
public final class UMA {

    private UMA() {
    }

    /**
     * Later calls keep the first logger. The logger connects to serverUrl on its own thread; calls
     * made meanwhile wait for it (AsyncInitTask).
     */
    public static void init(Context context, String serverUrl, String appKey) throws UnsupportedEncodingException {
        synchronized (UmaCore.lock) {
            if (UmaCore.logger != null) {
                return;
            }
            final Context appContext = context.getApplicationContext();
            UmaCore.context = appContext;
            UmaCore.logger = new AsyncInitTask(new CountlyLogger(appContext, new SessionParamsProvider(appContext)), serverUrl, appKey);
        }
    }

    public static void recordEvent(String key, Map<String, String> params, int count) {
        final UmaLogger logger;
        synchronized (UmaCore.lock) {
            logger = UmaCore.logger;
        }
        if (logger == null) {
            throw new IllegalStateException("UMA.init() must be called first.");
        }
        logger.logEvent(key, params, count);
    }
}
