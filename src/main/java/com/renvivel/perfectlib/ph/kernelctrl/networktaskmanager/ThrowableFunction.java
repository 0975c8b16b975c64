/*
 * RxJava Function that maps each Throwable to Operations.loadFailure, together with the key fixed
 * at creation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import io.reactivex.functions.Function;

final class ThrowableFunction implements Function {

    private final String key;

    public static Function create(String key) {
        return new ThrowableFunction(key);
    }

    private ThrowableFunction(String key) {
        this.key = key;
    }

    @Override
    public final Object apply(Object value) {
        // The cast throws ClassCastException for a non-Throwable value.
        return MakeupDownloader.Operations.loadFailure(key, (Throwable) value);
    }
}
