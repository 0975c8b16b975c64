/*
 * Guava Function, not an RxJava one, that maps a GetLookListResponse.LookItem to the result of
 * LookHandler.lookGuidOfCache. One shared instance serves all callers.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.google.common.base.Function;

final /* synthetic */ class LookHandler$$Lambda$70 implements Function {
    private static final LookHandler$$Lambda$70 instance = new LookHandler$$Lambda$70();

    private LookHandler$$Lambda$70() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // An input of another type fails the cast with ClassCastException.
        return LookHandler.lookGuidOfCache((GetLookListResponse.LookItem) obj);
    }
}
