/*
 * Binds ContentPreloader.finishLook to one MakeupItemMetadata as an RxJava Function. Each incoming
 * value is cast to File and passed after that metadata, and the method's result becomes the mapped
 * value.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import java.io.File;

final /* synthetic */ class ContentPreloader$$Lambda$42 implements io.reactivex.functions.Function {
    private final MakeupItemMetadata arg$1;

    private ContentPreloader$$Lambda$42(MakeupItemMetadata makeupItemMetadata) {
        this.arg$1 = makeupItemMetadata;
    }

    public static io.reactivex.functions.Function lambdaFactory$(MakeupItemMetadata makeupItemMetadata) {
        return new ContentPreloader$$Lambda$42(makeupItemMetadata);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.finishLook(this.arg$1, (File) obj);
    }
}
