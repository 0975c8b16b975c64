/*
 * RxJava Function that ignores its input and returns LookHandler.onMetadataDownloaded for the
 * MakeupItemMetadata captured at creation. The result depends only on that metadata.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$61 implements Function {
    private final MakeupItemMetadata arg$1;

    private LookHandler$$Lambda$61(MakeupItemMetadata makeupItemMetadata) {
        this.arg$1 = makeupItemMetadata;
    }

    public static Function lambdaFactory$(MakeupItemMetadata makeupItemMetadata) {
        return new LookHandler$$Lambda$61(makeupItemMetadata);
    }

    @Override
    public Object apply(Object obj) {
        // obj is unused, so whatever value arrives only triggers the call.
        return LookHandler.onMetadataDownloaded(this.arg$1);
    }
}
