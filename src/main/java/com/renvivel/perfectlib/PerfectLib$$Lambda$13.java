package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

import java.util.Set;

final /* synthetic */ class PerfectLib$$Lambda$13 implements Consumer {
    private final Configuration arg$1;
    private final SettableFuture arg$2;

    private PerfectLib$$Lambda$13(Configuration configuration, SettableFuture future) {
        this.arg$1 = configuration;
        this.arg$2 = future;
    }

    public static Consumer lambdaFactory$(Configuration configuration, SettableFuture future) {
        return new PerfectLib$$Lambda$13(configuration, future);
    }

    @Override
    public void accept(Object obj) {
        // Forwards the received Set with the Configuration and future captured by lambdaFactory$;
        // a non-Set argument throws ClassCastException.
        PerfectLib.onInitialized2(this.arg$1, this.arg$2, (Set) obj);
    }
}
