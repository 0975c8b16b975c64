/*
 * Binds ContentPreloader.insertMakeupData to one MakeupItemMetadata and one File as an RxJava
 * Function. The incoming value is ignored, so every element produces a call with the same captured
 * pair, and that call's result is returned.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import java.io.File;

final /* synthetic */ class ContentPreloader$$Lambda$44 implements io.reactivex.functions.Function {
    private final MakeupItemMetadata arg$1;
    private final File arg$2;

    private ContentPreloader$$Lambda$44(MakeupItemMetadata makeupItemMetadata, File file) {
        this.arg$1 = makeupItemMetadata;
        this.arg$2 = file;
    }

    public static io.reactivex.functions.Function lambdaFactory$(MakeupItemMetadata makeupItemMetadata, File file) {
        return new ContentPreloader$$Lambda$44(makeupItemMetadata, file);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.insertMakeupData(this.arg$1, this.arg$2);
    }
}
