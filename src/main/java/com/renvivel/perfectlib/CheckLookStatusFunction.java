/*
 * Stateless RxJava Function that casts each item to a RequestTask.ResponseWrapper and returns
 * ApplyEffectUtility.checkLookStatus for it, with get() returning one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

final class CheckLookStatusFunction implements io.reactivex.functions.Function {
    private static final CheckLookStatusFunction INSTANCE = new CheckLookStatusFunction();
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.checkLookStatus((RequestTask.ResponseWrapper)x0);
    }
    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }
    private CheckLookStatusFunction() {
    }
}
