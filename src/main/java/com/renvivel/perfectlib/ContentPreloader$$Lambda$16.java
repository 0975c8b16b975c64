/*
 * Binds ContentPreloader.preloadFunStickerTemplate to one preloader as an RxJava Function. Each
 * element is cast to a fun sticker template, and the method's return value becomes the mapped
 * result.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$16 implements io.reactivex.functions.Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$16(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static io.reactivex.functions.Function lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$16(contentPreloader);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.preloadFunStickerTemplate(this.arg$1, (ContentPreloader.FunStickerMetadata.Template) obj);
    }
}
