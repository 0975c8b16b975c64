/*
 * Deferred task that copies one fun-sticker component. The preloader, component id, template and
 * target file are captured when create runs, and no work is done until call. Call then hands all
 * four to ContentPreloader.copyFunStickerComponent and returns its result.
 */
package com.renvivel.perfectlib;

import java.io.File;
import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$53 implements Callable {
    private final ContentPreloader preloader;
    private final String componentId;
    private final ContentPreloader.FunStickerMetadata.Template template;
    private final File file;

    public static Callable create(ContentPreloader preloader2, String componentId2, ContentPreloader.FunStickerMetadata.Template template2, File file2) {
        return new ContentPreloader$$Lambda$53(preloader2, componentId2, template2, file2);
    }

    private ContentPreloader$$Lambda$53(ContentPreloader preloader2, String componentId2, ContentPreloader.FunStickerMetadata.Template template2, File file2) {
        this.preloader = preloader2;
        this.componentId = componentId2;
        this.template = template2;
        this.file = file2;
    }

    /**
     * Each call repeats the copy with the same four captured values, which never change after
     * construction.
     */
    @Override // java.util.concurrent.Callable
    public Object call() {
        return ContentPreloader.copyFunStickerComponent(this.preloader, this.componentId, this.template, this.file);
    }
}
