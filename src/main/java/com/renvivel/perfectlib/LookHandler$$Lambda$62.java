/*
 * RxJava Function that handles errors for a single look download. It receives a Throwable and
 * forwards it to LookHandler.onLookDownloadError, together with the String, Map,
 * DownloadLooksCallback, AtomicInteger and int captured when it was built, and returns that
 * method's result.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$62 implements Function {
    private final String arg$1;
    private final Map arg$2;
    private final LookHandler.DownloadLooksCallback arg$3;
    /**
     * Stored by reference, so the counter passed on is the same object the creator holds.
     */
    private final AtomicInteger arg$4;
    /**
     * Copied at creation, so it stays fixed for this instance.
     */
    private final int arg$5;

    private LookHandler$$Lambda$62(String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = str;
        this.arg$2 = map;
        this.arg$3 = downloadLooksCallback;
        this.arg$4 = atomicInteger;
        this.arg$5 = i;
    }

    public static Function lambdaFactory$(String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        return new LookHandler$$Lambda$62(str, map, downloadLooksCallback, atomicInteger, i);
    }

    @Override
    public Object apply(Object obj) {
        // The Throwable goes last, after the five captured values.
        return LookHandler.onLookDownloadError(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Throwable) obj);
    }
}
