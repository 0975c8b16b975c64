package com.renvivel.perfectlib;

import Functions2.Function5;

/**
 * Maps each String id through preloadIdSystemComponent on the bound preloader.
 */
final class ContentPreloader$$Lambda$9 implements Function5 {
    private final ContentPreloader preloader;

    public static Function5 create(ContentPreloader preloader2) {
        return new ContentPreloader$$Lambda$9(preloader2);
    }

    private ContentPreloader$$Lambda$9(ContentPreloader preloader2) {
        this.preloader = preloader2;
    }

    @Override // Functions2.Function5
    public Object apply(Object str) {
        return ContentPreloader.preloadIdSystemComponent(this.preloader, (String) str);
    }
}
