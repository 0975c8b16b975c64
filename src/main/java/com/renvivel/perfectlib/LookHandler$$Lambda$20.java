/*
 * RxJava Function bound to one LookHandler instance that maps each MakeupItemMetadata to
 * LookHandler.parseLookMetadata. It passes the captured handler first, because that static method
 * takes the handler as an explicit argument.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$20 implements Function {
    private final LookHandler handler;

    private LookHandler$$Lambda$20(LookHandler lookHandler) {
        this.handler = lookHandler;
    }

    public static Function create(LookHandler lookHandler) {
        return new LookHandler$$Lambda$20(lookHandler);
    }

    @Override
    public final Object apply(Object obj) {
        return LookHandler.parseLookMetadata(this.handler, (MakeupItemMetadata) obj);
    }
}
