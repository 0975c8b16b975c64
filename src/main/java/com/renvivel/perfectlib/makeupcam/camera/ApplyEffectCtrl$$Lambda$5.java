/*
 * Defers a call to ApplyEffectCtrl.drainEntry behind a Callable: the deque, map entry and
 * collection are bound at creation, and drainEntry runs with them only when call is invoked,
 * returning whatever it yields.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.Collection;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.Callable;

final /* synthetic */ class ApplyEffectCtrl$$Lambda$5 implements Callable {
    private final Deque arg$1;
    private final Map.Entry arg$2;
    private final Collection arg$3;

    private ApplyEffectCtrl$$Lambda$5(Deque deque, Map.Entry entry, Collection collection) {
        this.arg$1 = deque;
        this.arg$2 = entry;
        this.arg$3 = collection;
    }

    public static Callable lambdaFactory$(Deque deque, Map.Entry entry, Collection collection) {
        return new ApplyEffectCtrl$$Lambda$5(deque, entry, collection);
    }

    @Override
    public final Object call() {
        // Calling this more than once runs drainEntry again on the same bound objects, so effects
        // of an earlier run on the deque or collection carry into the next.
        return ApplyEffectCtrl.drainEntry(this.arg$1, this.arg$2, this.arg$3);
    }
}
