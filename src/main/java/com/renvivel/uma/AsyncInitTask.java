/*
 * Runs logger initialization on its own thread and hands out the target once it is ready. The
 * constructor starts run() on a single-thread executor. run() passes the server URL and app key to
 * the target, installs the security provider by reflection, then publishes the target as
 * UmaCore.logger under UmaCore.lock unless logging was terminated. getTarget() blocks up to three
 * seconds on that work, so forwarded calls usually wait for it.
 */
package com.renvivel.uma;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class AsyncInitTask extends ForwardingUmaLogger.LoggerHolder implements Runnable {
    public final String serverUrl;
    public final String appKey;
    public final ExecutorService executor;
    public final FutureTask future;

    public AsyncInitTask(UmaLogger target, String serverUrl, String appKey) {
        super(target);
        this.executor = Executors.newSingleThreadExecutor();
        this.future = new FutureTask(this, null);
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        // Started last, after every field is assigned, so the worker thread reads initialized
        // values.
        this.executor.execute(this.future);
    }

    @Override
    public final UmaLogger getTarget() {
        try {
            this.future.get(3L, TimeUnit.SECONDS);
        } catch (Throwable e) {
            UmaCore.UmaLog.logError("UMA", "AsyncInitTask", e);
        }

        // A timeout or failure of the wait is only logged and the call still proceeds; after
        // termination calls go to NO_OP instead of the target.
        return UmaCore.logger != TERMINATED ? this.target : UmaLogger.NO_OP;
    }

    @Override
    public final void run() {
        try {
            String serverUrl = this.serverUrl;
            String appKey = this.appKey;
            UmaCore.UmaLog.log("UMA", "initConnectionQueue appKey:" + appKey + ", serverURL:" + serverUrl);
            this.target.info(serverUrl, appKey);
            String e = ProviderInstaller.PROVIDER_NAME;
            ProviderInstaller.class.getMethod("installIfNeeded", new Class[]{Context.class}).invoke(null, new Object[]{UmaCore.context});
        } catch (Throwable e) {
            // Failures during initialization are ignored.
        }

        synchronized(UmaCore.lock) {
            if(UmaCore.logger != TERMINATED) {
                UmaCore.logger = this.target;
            }

        }
    }
}
