/*
 * Adapts InitHandler.initParallelly to a Callable so that startInit can pass it to Single.defer.
 * The task source, domain list and flag are captured when startInit runs, and call() builds a
 * fresh parallel init on each subscription of the deferred Single.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager;

import java.util.Collection;
import java.util.concurrent.Callable;

final class InitCallable implements Callable {
    private final NetworkTaskManager.TaskSource taskSource;
    private final Collection<String> initDomains;
    private final boolean previewMode;

    private InitCallable(NetworkTaskManager.TaskSource taskSource, Collection<String> initDomains, boolean previewMode) {
        this.taskSource = taskSource;
        this.initDomains = initDomains;
        this.previewMode = previewMode;
    }

    public static Callable create(NetworkTaskManager.TaskSource taskSource, Collection<String> initDomains, boolean previewMode) {
        return new InitCallable(taskSource, initDomains, previewMode);
    }

    @Override
    public final Object call() {
        return InitHandler.initParallelly(taskSource, initDomains, previewMode);
    }
}
