package com.renvivel.common.network;

import com.renvivel.common.utility.Log;

/**
 * Asks for the init again when the network is back. Every request waits on the init, and a failed
 * init is dropped (InitFutureCallback), so this starts a new one; an init that succeeded or is
 * still running is kept.
 */
public final class RetryTask implements Runnable {
    private final NetworkTaskManager manager;

    public RetryTask(NetworkTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Log.println(3, "NetworkTaskManager", "[RetryTask] request init");
        manager.initProvider.provide(manager.managerHandle);
    }
}
