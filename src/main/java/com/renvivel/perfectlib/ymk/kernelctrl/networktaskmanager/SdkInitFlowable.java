/*
 * Bridges Single.create to InitHandler.initEachDomain. The SingleOnSubscribe holds a collection, a
 * develop flag, a TaskSource, a cancel flag, a result list, a remaining counter, a total and a
 * CompositeDisposable. On each subscription it hands all of these, plus the new SingleEmitter, to
 * that method.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

final class SdkInitFlowable implements io.reactivex.SingleOnSubscribe {
    private final Collection collection;
    private final boolean developMode;
    private final NetworkTaskManager.TaskSource taskManager;
    /**
     * The cancel flag, result list, counter and composite are held by reference. Every
     * subscription of the same instance therefore works on the same shared objects, not on fresh
     * copies, so a second subscribe sees whatever state the first one left behind.
     */
    private final AtomicBoolean cancelled;
    private final List results;
    private final AtomicInteger remaining;
    private final int total;
    private final io.reactivex.disposables.CompositeDisposable disposable;

    public static io.reactivex.SingleOnSubscribe create(Collection collection, boolean developMode, NetworkTaskManager.TaskSource taskSource, AtomicBoolean atomicBoolean, List list, AtomicInteger atomicInteger, int total, io.reactivex.disposables.CompositeDisposable disposable) {
        return new SdkInitFlowable(collection, developMode, taskSource, atomicBoolean, list, atomicInteger, total, disposable);
    }

    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter) {
        // The emitter is the only argument that differs from one subscription to the next.
        InitHandler.initEachDomain(this.collection, this.developMode, this.taskManager, this.cancelled, this.results, this.remaining, this.total, this.disposable, emitter);
    }

    private SdkInitFlowable(Collection collection, boolean developMode, NetworkTaskManager.TaskSource taskSource, AtomicBoolean atomicBoolean, List list, AtomicInteger atomicInteger, int total, io.reactivex.disposables.CompositeDisposable disposable) {
        this.collection = collection;
        this.developMode = developMode;
        this.taskManager = taskSource;
        this.cancelled = atomicBoolean;
        this.results = list;
        this.remaining = atomicInteger;
        this.total = total;
        this.disposable = disposable;
    }
}
