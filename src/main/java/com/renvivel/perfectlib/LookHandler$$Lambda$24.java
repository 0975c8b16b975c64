/*
 * RxJava Function bound to a LookHandler and one LookInfo. It maps each FileDownloader.FilePair to
 * the result of LookHandler.cacheValidLook for that look.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.FileDownloader;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$24 implements Function {
    private final LookHandler handler;
    /**
     * The LookInfo is fixed at create time, so every FilePair this instance maps is paired with
     * the same look.
     */
    private final LookInfo info;

    private LookHandler$$Lambda$24(LookHandler lookHandler, LookInfo lookInfo) {
        this.handler = lookHandler;
        this.info = lookInfo;
    }

    public static Function create(LookHandler lookHandler, LookInfo lookInfo) {
        return new LookHandler$$Lambda$24(lookHandler, lookInfo);
    }

    @Override
    public final Object apply(Object obj) {
        return LookHandler.cacheValidLook(this.handler, this.info, (FileDownloader.FilePair) obj);
    }
}
