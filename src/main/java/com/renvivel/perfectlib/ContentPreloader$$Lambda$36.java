package com.renvivel.perfectlib;

/**
 * Maps each string through preloadMappingFile on the captured preloader. Each factory call makes a
 * new instance.
 */
final /* synthetic */ class ContentPreloader$$Lambda$36 implements tk.e_2 {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$36(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static tk.e_2 lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$36(contentPreloader);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.preloadMappingFile(this.arg$1, (String) obj);
    }
}
