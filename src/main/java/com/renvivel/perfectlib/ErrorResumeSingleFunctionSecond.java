package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;

/**
 * Maps errors exactly as ErrorResumeSingleFunction does, through onErrorResumeSingle, but as its
 * own separate singleton.
 */
final class ErrorResumeSingleFunctionSecond implements tk.e_2 {
    private static final ErrorResumeSingleFunctionSecond INSTANCE = new ErrorResumeSingleFunctionSecond();
    @Override
    public Object apply(Object x0) {
        return InternalErrorRetriever.onErrorResumeSingle((Throwable)x0);
    }
    public static tk.e_2 get() {
        return INSTANCE;
    }
    private ErrorResumeSingleFunctionSecond() {
    }
}
