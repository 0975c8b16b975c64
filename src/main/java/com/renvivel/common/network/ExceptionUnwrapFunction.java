package com.renvivel.common.network;

import java.util.concurrent.ExecutionException;

import reactive.RxSingle;
import reactivefunctions.RxFunction;

public final class ExceptionUnwrapFunction implements RxFunction {

    public static final ExceptionUnwrapFunction INSTANCE = new ExceptionUnwrapFunction();

    @Override
    public Object apply(Object input) {
        final Throwable t = (Throwable) input;
        // Unwraps one level of ExecutionException so subscribers see the real cause. A wrapper
        // without a cause is emitted as it is.
        if (t instanceof ExecutionException) {
            Throwable cause = t.getCause();
            if (cause != null)
                return RxSingle.error(cause);
        }
        return RxSingle.error(t);
    }
}
