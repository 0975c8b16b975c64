package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager;

/**
 * The SDK's one network task manager and the init handler every request waits on. The manager is
 * made on first use and dropped by release; the init handler lives as long as the process.
 */
public final class NetworkTaskManagerHolder {

    private static final InitHandler initDomainHandler = new InitHandler();
    private static NetworkTaskManager manager;

    private NetworkTaskManagerHolder() {
    }

    public static synchronized NetworkTaskManager get() {
        if (manager == null) {
            manager = new NetworkTaskManager(initDomainHandler);
        }
        return manager;
    }

    public static InitHandler getInitDomainHandler() {
        return initDomainHandler;
    }

    /**
     * Stops the manager's threads once their queued tasks are done; the next get makes a new one.
     */
    public static synchronized void release() {
        if (manager != null) {
            manager.executor.shutdown();
            manager = null;
        }
    }
}
