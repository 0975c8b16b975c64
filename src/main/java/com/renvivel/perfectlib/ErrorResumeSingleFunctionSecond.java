/*
 * Stateless RxJava Function that, like ErrorResumeSingleFunction, casts a Throwable and returns
 * InternalErrorRetriever.onErrorResumeSingle for it, served as one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;

final class ErrorResumeSingleFunctionSecond implements io.reactivex.functions.Function {
    private static final ErrorResumeSingleFunctionSecond INSTANCE = new ErrorResumeSingleFunctionSecond();
    @Override
    public Object apply(Object throwable) {
        return InternalErrorRetriever.onErrorResumeSingle((Throwable)throwable);
    }
    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }
    private ErrorResumeSingleFunctionSecond() {
    }
}
