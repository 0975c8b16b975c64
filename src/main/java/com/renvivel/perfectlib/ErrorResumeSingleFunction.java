package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;

/**
 * Stateless error mapper that hands the Throwable to onErrorResumeSingle and returns whatever that
 * produces.
 */
final class ErrorResumeSingleFunction implements tk.e_2 {
    private static final ErrorResumeSingleFunction INSTANCE = new ErrorResumeSingleFunction();
    @Override
    public Object apply(Object x0) {
        return InternalErrorRetriever.onErrorResumeSingle((Throwable)x0);
    }
    public static tk.e_2 get() {
        return INSTANCE;
    }
    private ErrorResumeSingleFunction() {
    }
}
