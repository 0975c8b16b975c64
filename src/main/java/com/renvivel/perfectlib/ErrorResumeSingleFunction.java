/*
 * Stateless RxJava Function that casts a Throwable and returns
 * InternalErrorRetriever.onErrorResumeSingle for it, with get() returning one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;

final class ErrorResumeSingleFunction implements io.reactivex.functions.Function {
    private static final ErrorResumeSingleFunction INSTANCE = new ErrorResumeSingleFunction();
    @Override
    public Object apply(Object throwable) {
        return InternalErrorRetriever.onErrorResumeSingle((Throwable)throwable);
    }
    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }
    private ErrorResumeSingleFunction() {
    }
}
