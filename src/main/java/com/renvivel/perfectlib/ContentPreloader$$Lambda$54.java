/*
 * RxJava error handler for a fun-sticker copy that holds the preloader, the target file and the
 * component id. On each Throwable it returns whatever ContentPreloader.onFunStickerFailure yields
 * for those captured values and that error.
 */
package com.renvivel.perfectlib;

import java.io.File;

import io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$54 implements Function {
    private final ContentPreloader preloader;
    private final File file;
    private final String componentId;

    public static Function create(ContentPreloader preloader2, File file2, String componentId2) {
        return new ContentPreloader$$Lambda$54(preloader2, file2, componentId2);
    }

    private ContentPreloader$$Lambda$54(ContentPreloader preloader2, File file2, String componentId2) {
        this.preloader = preloader2;
        this.file = file2;
        this.componentId = componentId2;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object th) {
        return ContentPreloader.onFunStickerFailure(this.preloader, this.file, this.componentId, (Throwable) th);
    }
}
