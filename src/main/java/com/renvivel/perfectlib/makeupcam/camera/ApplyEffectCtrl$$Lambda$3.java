/*
 * Adapts ApplyEffectCtrl.deferEntry to an RxJava Function that is fed map entries: the deque and
 * collection are bound once, and every apply call forwards them along with the current entry.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Deque;
import java.util.Map;

final /* synthetic */ class ApplyEffectCtrl$$Lambda$3 implements Function {
    private final Deque arg$1;
    private final Collection arg$2;

    private ApplyEffectCtrl$$Lambda$3(Deque deque, Collection collection) {
        this.arg$1 = deque;
        this.arg$2 = collection;
    }

    public static Function lambdaFactory$(Deque deque, Collection collection) {
        return new ApplyEffectCtrl$$Lambda$3(deque, collection);
    }

    @Override
    public final Object apply(Object obj) {
        // An input that is not a Map.Entry fails the cast with ClassCastException before
        // deferEntry is reached.
        return ApplyEffectCtrl.deferEntry(this.arg$1, this.arg$2, (Map.Entry) obj);
    }
}
