/*
 * Adapts LookHandler.loadLookInfoFor to an RxJava Function. Each instance keeps one LookHandler
 * and passes it to that static method, together with the incoming value cast to String.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$43 implements Function {
    private final LookHandler arg$1;

    private LookHandler$$Lambda$43(LookHandler lookHandler) {
        this.arg$1 = lookHandler;
    }

    public static Function lambdaFactory$(LookHandler lookHandler) {
        return new LookHandler$$Lambda$43(lookHandler);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.loadLookInfoFor(this.arg$1, (String) obj);
    }
}
