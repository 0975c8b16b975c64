/*
 * Rx error mapper that unwraps an ExecutionException into its cause as a failed Single; other
 * throwables pass through unchanged.
 */
package com.renvivel.common.network;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.concurrent.ExecutionException;

public final class ExceptionUnwrapFunction implements Function<Throwable, SingleSource<Object>> {
    public static final ExceptionUnwrapFunction INSTANCE = new ExceptionUnwrapFunction();

    @Override
    public SingleSource<Object> apply(Throwable t) {
        if (t instanceof ExecutionException) {
            Throwable cause = t.getCause();
            // An ExecutionException without a cause falls through and is emitted as it is.
            if (cause != null)
                return Single.error(cause);
        }
        return Single.error(t);
    }
}
