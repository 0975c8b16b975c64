/*
 * Callable that runs TagHandler.syncAllTypes with the captured EventBus and DownloadTaskCancelable
 * and returns its result. Building it does no work, so the sync starts only when call is invoked,
 * once per call.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.EventBus;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class TagHandler$$Lambda$6 implements Callable {
    private final EventBus eventBus;
    private final DownloadTaskCancelable cancelable;

    private TagHandler$$Lambda$6(EventBus eventBus, DownloadTaskCancelable cancelable) {
        this.eventBus = eventBus;
        this.cancelable = cancelable;
    }

    public static Callable create(EventBus eventBus, DownloadTaskCancelable cancelable) {
        return new TagHandler$$Lambda$6(eventBus, cancelable);
    }

    @Override
    public final Object call() {
        // Any exception from syncAllTypes leaves call unhandled here, because Callable.call is
        // allowed to throw.
        return TagHandler.syncAllTypes(this.eventBus, this.cancelable);
    }
}
