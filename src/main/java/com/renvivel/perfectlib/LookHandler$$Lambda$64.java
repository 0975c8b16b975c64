/*
 * RxJava Function that handles errors for look metadata. It receives a Throwable and forwards it
 * to LookHandler.onLookMetadataError, together with the List, Map, DownloadLooksCallback,
 * AtomicInteger and int captured when it was built, and returns that method's result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$64 implements Function {
    private final List arg$1;
    private final Map arg$2;
    private final LookHandler.DownloadLooksCallback arg$3;
    private final AtomicInteger arg$4;
    /**
     * Copied at creation; the List, Map and AtomicInteger, by contrast, are shared references.
     */
    private final int arg$5;

    private LookHandler$$Lambda$64(List list, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = list;
        this.arg$2 = map;
        this.arg$3 = downloadLooksCallback;
        this.arg$4 = atomicInteger;
        this.arg$5 = i;
    }

    public static Function lambdaFactory$(List list, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        return new LookHandler$$Lambda$64(list, map, downloadLooksCallback, atomicInteger, i);
    }

    @Override
    public Object apply(Object obj) {
        // The Throwable goes last, after the five captured values.
        return LookHandler.onLookMetadataError(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Throwable) obj);
    }
}
