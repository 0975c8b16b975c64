package com.renvivel.perfectlib.ymk.clflurry;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.util.concurrent.Futures;
import com.renvivel.common.guava.FutureUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.SdkConfig;
import com.renvivel.uma.UMA;
import com.renvivel.uma.UmaCore;
import com.renvivel.uma.UmaLogger;
import com.renvivel.uma.countly.CountlyTracker;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The SDK's analytics events, sent through UMA. Initialization and every event run in order on one
 * thread; with no Countly id or domain in the configuration, or with event logging turned off,
 * events are dropped.
 */
public final class ClflurryHelper {

    public static volatile boolean needToLogEvents = true;
    public static volatile String userId;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static volatile Context context;
    private static volatile boolean disabled = true;
    private static volatile Future<?> initFuture = Futures.immediateFuture(null);

    private ClflurryHelper() {
    }

    /**
     * Starts initialization on the helper's thread, so it reads the configuration loaded before.
     */
    public static void init(Context appContext) {
        context = appContext;
        initFuture = executor.submit(SingletonCallable.getInstance());
    }

    public static Future<?> getInitFuture() {
        return initFuture;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    static Object initialize() {
        final SdkConfig.Config config = SdkConfig.config;
        if (!needToLogEvents || TextUtils.isEmpty(config.countlyId) || TextUtils.isEmpty(config.countlyDomain)) {
            Log.d("CLFlurryAgentHelper", "disabled. needToLogEvents=" + needToLogEvents);
            disabled = true;
            return null;
        }
        try {
            UMA.init(context, config.countlyDomain, config.countlyId);
        } catch (UnsupportedEncodingException e) {
            Log.d("CLFlurryAgentHelper", "UMA init failed", e);
            disabled = true;
            return null;
        }
        CountlyTracker.listeners.listeners.add(new FlushListener());
        disabled = false;
        return null;
    }

    /**
     * The event's params are copied, because RecordEventTask adds to the map it is given.
     */
    public static void recordEvent(BaseEvent event) {
        final Map<String, String> params = event.getParams() == null ? new HashMap<>() : new HashMap<>(event.getParams());
        executor.execute(new RecordEventTask(params, event));
    }

    /**
     * Sends the stored events once initialization has finished.
     */
    public static void onStop() {
        executor.execute(() -> {
            FutureUtils.getUnchecked(initFuture);
            if (disabled) {
                return;
            }
            final UmaLogger logger;
            synchronized (UmaCore.lock) {
                logger = UmaCore.logger;
            }
            logger.flush();
        });
    }
}
