/*
 * Guava Function, not an RxJava one, that maps a GetLookListResponse.LookItem to the result of
 * LookHandler.lookGuidOfUpdate. One shared instance serves all callers.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.google.common.base.Function;

final /* synthetic */ class LookHandler$$Lambda$54 implements Function {
    private static final LookHandler$$Lambda$54 instance = new LookHandler$$Lambda$54();

    private LookHandler$$Lambda$54() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // An input of another type fails the cast with ClassCastException.
        return LookHandler.lookGuidOfUpdate((GetLookListResponse.LookItem) obj);
    }
}
