/*
 * Callable that defers LookHandler.downloadLookWithProgress and carries every input that call
 * needs: the handler, a MakeupItemMetadata, a DownloadTaskCancelable, a String, a Map, a
 * DownloadLooksCallback, an AtomicInteger and an int. call passes all eight in the order they were
 * captured and returns that method's result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class LookHandler$$Lambda$59 implements Callable {
    private final LookHandler arg$1;
    private final MakeupItemMetadata arg$2;
    private final DownloadTaskCancelable arg$3;
    private final String arg$4;
    private final Map arg$5;
    private final LookHandler.DownloadLooksCallback arg$6;
    /**
     * Stores the reference, not a copy, so every Callable given the same AtomicInteger sees
     * changes made through it.
     */
    private final AtomicInteger arg$7;
    /**
     * Captured by value, so changes at the call site after creation are not seen.
     */
    private final int arg$8;

    private LookHandler$$Lambda$59(LookHandler lookHandler, MakeupItemMetadata makeupItemMetadata, DownloadTaskCancelable downloadTaskCancelable, String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = lookHandler;
        this.arg$2 = makeupItemMetadata;
        this.arg$3 = downloadTaskCancelable;
        this.arg$4 = str;
        this.arg$5 = map;
        this.arg$6 = downloadLooksCallback;
        this.arg$7 = atomicInteger;
        this.arg$8 = i;
    }

    public static Callable lambdaFactory$(LookHandler lookHandler, MakeupItemMetadata makeupItemMetadata, DownloadTaskCancelable downloadTaskCancelable, String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        return new LookHandler$$Lambda$59(lookHandler, makeupItemMetadata, downloadTaskCancelable, str, map, downloadLooksCallback, atomicInteger, i);
    }

    @Override
    public Object call() {
        // All work starts here, so building the Callable has no side effects.
        return LookHandler.downloadLookWithProgress(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8);
    }
}
