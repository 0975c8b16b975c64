/*
 * RxJava Function that hands two lists to LookHandler.saveLastModified: first the one captured at
 * creation, then the incoming one. It returns that method's result.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$74 implements Function {
    private final List arg$1;

    private LookHandler$$Lambda$74(List list) {
        this.arg$1 = list;
    }

    public static Function lambdaFactory$(List list) {
        return new LookHandler$$Lambda$74(list);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.saveLastModified(this.arg$1, (List) obj);
    }
}
