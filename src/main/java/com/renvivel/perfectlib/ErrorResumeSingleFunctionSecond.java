package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;

/**
 * Maps errors exactly as ErrorResumeSingleFunction does, through onErrorResumeSingle, but as its
 * own separate singleton.
 */
final class ErrorResumeSingleFunctionSecond implements io.reactivex.functions.Function {
    private static final ErrorResumeSingleFunctionSecond INSTANCE = new ErrorResumeSingleFunctionSecond();
    @Override
    public Object apply(Object x0) {
        return InternalErrorRetriever.onErrorResumeSingle((Throwable)x0);
    }
    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }
    private ErrorResumeSingleFunctionSecond() {
    }
}
