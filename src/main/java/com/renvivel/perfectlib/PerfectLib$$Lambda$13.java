/*
 * Consumer that receives a Set and passes it to PerfectLib.onInitialized2, together with the
 * Configuration and SettableFuture fixed when the factory built it.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

import java.util.Set;

final /* synthetic */ class PerfectLib$$Lambda$13 implements Consumer {
    private final Configuration configuration;
    private final SettableFuture future;

    private PerfectLib$$Lambda$13(Configuration configuration, SettableFuture future) {
        this.configuration = configuration;
        this.future = future;
    }

    public static Consumer lambdaFactory$(Configuration configuration, SettableFuture future) {
        return new PerfectLib$$Lambda$13(configuration, future);
    }

    @Override
    public void accept(Object obj) {
        // The unchecked cast means any value that is not a Set fails here with ClassCastException.
        PerfectLib.onInitialized2(this.configuration, this.future, (Set) obj);
    }
}
