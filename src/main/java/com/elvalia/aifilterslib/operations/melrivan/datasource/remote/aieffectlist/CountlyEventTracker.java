/*
 * Sets up and drives a shared analytics client obtained from c_2.a(). The constructor builds its
 * store and queue once. d() and b() count starts and stops, submitting a begin or end task on
 * d_2.g only when the count leaves or returns to zero. e() submits event tasks, and a(String,
 * String) fixes the server URL and app key. Every method except c() and throwNotInitialized locks
 * that shared instance, so calls from different threads run one at a time. The constructor must
 * run first, because d(), b() and e() throw IllegalStateException while d is still null.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist;

import android.content.Context;
import android.text.TextUtils;

import com.renvivel.uma.countly.d_2;
import com.renvivel.uma.countly.h_2;
import com.renvivel.uma.countly.l_2;
import com.renvivel.uma.countly.p_2;
import com.renvivel.uma.countly.s_2;
import com.renvivel.uma.j_2;
import com.renvivel.uma.o_2;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class CountlyEventTracker implements o_2 {
    /**
     * Everything built here receives the application context, not the context passed in.
     */
    public CountlyEventTracker(Context context, j_2 sessionParamsProvider) {
        d_2 countly = com.renvivel.uma.b_2.c_2.a();
        Context appContext = context.getApplicationContext();
        // Checking d under the lock means setup runs once even if two trackers are built at the
        // same time; a later tracker's sessionParamsProvider is ignored.
        synchronized (countly) {
            // Only initialize once; the event queue is created last.
            if (countly.d == null) {
                countly.c = new p_2(appContext);
                countly.a.c(appContext);
                com.renvivel.uma.countly.b_2 connectionQueue = countly.a;
                // The chained assignment puts the same new store in both countly.c and the queue's
                // a field.
                p_2 store = connectionQueue.a = countly.c;
                connectionQueue.e = sessionParamsProvider;
                countly.d = new s_2(store);
            }
        }
    }

    /**
     * Always throws IllegalStateException carrying a setup hint.
     */
    public static final void throwNotInitialized() {
        throw new IllegalStateException("Did you forget to add PayBoxInstance.initialize() in your Application onCreate().");
    }

    /**
     * Does nothing unless starts outnumber stops; setting the count to zero first makes a second
     * call return at once and makes a later b() throw.
     */
    @Override
    public void a() {
        d_2 countly = com.renvivel.uma.b_2.c_2.a();
        synchronized (countly) {
            if (countly.f <= 0) return;
            countly.f = 0;
            String reason = "uncaughtException";
            String crashInfo = "&crash=1";
            if (!TextUtils.isEmpty("uncaughtException")) {
                try {
                    // For example, the reason becomes "&crash=1&crash_reason=uncaughtException",
                    // because URL encoding leaves plain letters unchanged.
                    String enc = URLEncoder.encode(reason, "UTF-8");
                    crashInfo = "&crash=1&crash_reason=" + enc;
                }
                catch (UnsupportedEncodingException ex) {
                    // UTF-8 is always supported; keep the plain crash flag otherwise.
                }
            }
            // Runs on the calling thread, unlike b(), which submits its end task; any Throwable is
            // only logged, so e is still cleared.
            try {
                countly.a.b(countly.b(), crashInfo);
            }
            catch (Throwable error) {
                com.renvivel.uma.b_2.d_2.b("Countly", "onTerminate(): endSession failed.", error);
            }
            countly.e = 0L;
        }
    }

    /**
     * Decrements the count; only the stop that takes it from 1 to 0 submits the end task, with
     * countly.b() as its duration, and then clears e.
     */
    @Override
    public void b() {
        d_2 countly = com.renvivel.uma.b_2.c_2.a();
        synchronized (countly) {
            com.renvivel.uma.b_2.d_2.a.a(2, "Countly", "onStop activityCount:" + countly.f);
            if (countly.d == null) {
                throw new IllegalStateException("init must be called before onStop");
            }
            // A stop with no matching start throws instead of driving the count negative.
            int activityCount = countly.f;
            if (activityCount == 0) {
                throw new IllegalStateException("must call onStart before onStop");
            }
            activityCount--;
            countly.f = activityCount;
            // Last activity stopped: end the session in the background.
            if (activityCount == 0) {
                // countly.b() is read here, before e is cleared below.
                int duration = countly.b();
                ExecutorService executor = d_2.g;
                l_2 endSessionTask = new l_2();
                endSessionTask.c = countly;
                endSessionTask.a = duration;
                endSessionTask.b = null;
                executor.submit(endSessionTask);
                countly.e = 0L;
            }
        }
    }

    /**
     * Forwards to a() on the shared instance and, unlike the other calls, takes no lock here.
     */
    @Override
    public void c() {
        com.renvivel.uma.b_2.c_2.a().a();
    }

    /**
     * Increments the count; only the step from 0 to 1 records System.nanoTime() in e and submits
     * the begin task, so overlapping starts from several activities submit only one.
     */
    @Override
    public void d() {
        d_2 countly = com.renvivel.uma.b_2.c_2.a();
        synchronized (countly) {
            com.renvivel.uma.b_2.d_2.a.a(2, "Countly", "onStart activityCount:" + countly.f);
            if (countly.d == null) {
                throw new IllegalStateException("init must be called before onStart");
            }
            // First activity started: begin a new session in the background.
            if (++countly.f == 1) {
                countly.e = System.nanoTime();
                ExecutorService executor = d_2.g;
                com.renvivel.uma.countly.j_2 beginSessionTask = new com.renvivel.uma.countly.j_2();
                beginSessionTask.a = countly;
                executor.submit(beginSessionTask);
            }
        }
    }

    /**
     * Checks setup and the key, then submits a task holding the key, the segmentation map, the
     * count and 0.0; the method returns once the task is submitted, and the task runs on the
     * executor.
     */
    @Override
    public void e(String key, Map segmentation, int count) {
        d_2 countly = com.renvivel.uma.b_2.c_2.a();
        synchronized (countly) {
            if (countly.d == null) {
                throw new IllegalStateException("init must be called before recordEvent");
            }
            if (key == null || key.length() == 0) {
                throw new IllegalArgumentException("valid key is required");
            }
            ExecutorService executor = d_2.g;
            h_2 addEventTask = new h_2();
            addEventTask.e = countly;
            addEventTask.a = key;
            addEventTask.b = segmentation;
            addEventTask.c = count;
            addEventTask.d = 0.0;
            executor.submit(addEventTask);
        }
    }

    @Override
    public void a(String serverURL, String appKey) {
        d_2 countly = com.renvivel.uma.b_2.c_2.a();
        synchronized (countly) {
            // A null, empty or malformed URL leaves this block and reaches the
            // IllegalArgumentException below; for example "abc" fails new URL because it has no
            // protocol.
            validUrl: {
                if (serverURL != null && serverURL.length() > 0) {
                    // Only used to validate the URL format.
                    try {
                        new URL(serverURL);
                    } catch (MalformedURLException e) {
                        break validUrl;
                    }
                    // The app key is checked only after the URL has passed.
                    if (appKey == null || appKey.length() == 0) {
                        throw new IllegalArgumentException("valid appKey is required");
                    }
                    com.renvivel.uma.countly.b_2 connectionQueue = countly.a;
                    if (connectionQueue == null) {
                        throw new IllegalStateException("connectionQueue_ is null, need to invoke init first");
                    }
                    if ("http://undefined".equals(connectionQueue.g) && "undefined".equals(countly.a.h)) {
                        countly.a.g = serverURL;
                        countly.a.h = appKey;
                    } else if (!countly.a.g.equals(serverURL) || !countly.a.h.equals(appKey)) {
                        throw new IllegalStateException("ConnectionQueue cannot be reinitialized with different values");
                    }
                    return;
                }
            }
            throw new IllegalArgumentException("valid serverURL is required");
        }
    }
}
