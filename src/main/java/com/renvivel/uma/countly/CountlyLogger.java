package com.renvivel.uma.countly;

import android.content.Context;

import app.netinfo.HttpInfo;
import com.renvivel.uma.UmaCore;
import com.renvivel.uma.UmaLogger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * UMA's logger over the shared CountlyTracker: events go to the tracker's event store, sessions
 * begin and end with the first resumed and the last paused screen. All state is the tracker's, so
 * the first logger made sets up the store and later ones reuse it.
 */
public final class CountlyLogger implements UmaLogger {

    public CountlyLogger(Context context, HttpInfo sessionParams) {
        final CountlyTracker tracker = CountlyTracker.InstanceHolder.instance;
        final Context appContext = context.getApplicationContext();
        synchronized (tracker) {
            // Only initialize once; the session is created last.
            if (tracker.session == null) {
                final CountlyStore store = new CountlyStore(new CountlyDatabase(appContext, "countly"));
                tracker.store = store;
                tracker.manager.collectDeviceInfo(appContext);
                tracker.manager.store = store;
                tracker.manager.metrics = sessionParams;
                tracker.session = new CountlySession(store);
            }
        }
    }

    /**
     * Ends a running session at once, on the calling thread, marked as ended by a crash. Does
     * nothing when no screen is started.
     */
    @Override
    public void terminate() {
        final CountlyTracker tracker = CountlyTracker.InstanceHolder.instance;
        synchronized (tracker) {
            if (tracker.activityCount <= 0) {
                return;
            }
            tracker.activityCount = 0;
            String crashInfo = "&crash=1";
            try {
                crashInfo = "&crash=1&crash_reason=" + URLEncoder.encode("uncaughtException", "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
                // UTF-8 is always supported; keep the plain crash flag otherwise.
            }
            try {
                tracker.manager.endSession(tracker.elapsedSeconds(), crashInfo);
            } catch (Throwable error) {
                UmaCore.UmaLog.logError("Countly", "onTerminate(): endSession failed.", error);
            }
            tracker.lastTick = 0L;
        }
    }

    /**
     * Each call must follow an onResume; the last one ends the session in the background.
     */
    @Override
    public void onPause() {
        final CountlyTracker tracker = CountlyTracker.InstanceHolder.instance;
        synchronized (tracker) {
            UmaCore.UmaLog.log("Countly", "onStop activityCount:" + tracker.activityCount);
            if (tracker.session == null) {
                throw new IllegalStateException("init must be called before onStop");
            }
            if (tracker.activityCount == 0) {
                throw new IllegalStateException("must call onStart before onStop");
            }
            if (--tracker.activityCount == 0) {
                final int duration = tracker.elapsedSeconds();
                CountlyTracker.commandExecutor.submit(() -> tracker.manager.endSession(duration, null));
                tracker.lastTick = 0L;
            }
        }
    }

    @Override
    public void flush() {
        CountlyTracker.InstanceHolder.instance.flushEvents();
    }

    /**
     * The first resumed screen begins a session in the background; later ones only count.
     */
    @Override
    public void onResume() {
        final CountlyTracker tracker = CountlyTracker.InstanceHolder.instance;
        synchronized (tracker) {
            UmaCore.UmaLog.log("Countly", "onStart activityCount:" + tracker.activityCount);
            if (tracker.session == null) {
                throw new IllegalStateException("init must be called before onStart");
            }
            if (++tracker.activityCount == 1) {
                tracker.lastTick = System.nanoTime();
                final BeginSessionTask task = new BeginSessionTask();
                task.tracker = tracker;
                CountlyTracker.commandExecutor.submit(task);
            }
        }
    }

    /**
     * Queues the event and returns without waiting for it to be stored. A null or empty key throws.
     */
    @Override
    public void logEvent(String key, Map data, int count) {
        final CountlyTracker tracker = CountlyTracker.InstanceHolder.instance;
        synchronized (tracker) {
            if (tracker.session == null) {
                throw new IllegalStateException("init must be called before recordEvent");
            }
            if (key == null || key.length() == 0) {
                throw new IllegalArgumentException("valid key is required");
            }
            final AddEventTask task = new AddEventTask();
            task.tracker = tracker;
            task.key = key;
            task.segmentation = data;
            task.count = count;
            task.sum = 0.0;
            CountlyTracker.commandExecutor.submit(task);
        }
    }

    /**
     * The first valid call replaces both placeholders; later calls must pass the same values.
     */
    @Override
    public void info(String serverUrl, String appKey) {
        final CountlyTracker tracker = CountlyTracker.InstanceHolder.instance;
        synchronized (tracker) {
            try {
                new URL(serverUrl);
            } catch (MalformedURLException | NullPointerException e) {
                throw new IllegalArgumentException("valid serverURL is required");
            }
            if (appKey == null || appKey.length() == 0) {
                throw new IllegalArgumentException("valid appKey is required");
            }
            final CountlyManager manager = tracker.manager;
            if ("http://undefined".equals(manager.serverUrl) && "undefined".equals(manager.appKey)) {
                manager.serverUrl = serverUrl;
                manager.appKey = appKey;
            } else if (!manager.serverUrl.equals(serverUrl) || !manager.appKey.equals(appKey)) {
                throw new IllegalStateException("ConnectionQueue cannot be reinitialized with different values");
            }
        }
    }
}
