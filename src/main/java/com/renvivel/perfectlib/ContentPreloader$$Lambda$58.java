package com.renvivel.perfectlib;

import Functions2.Function5;

/**
 * Passes the Throwable together with the bound name to onIdSystemFailure.
 */
final class ContentPreloader$$Lambda$58 implements Function5 {
    private final ContentPreloader preloader;
    private final String name;

    public static Function5 create(ContentPreloader preloader2, String name2) {
        return new ContentPreloader$$Lambda$58(preloader2, name2);
    }

    private ContentPreloader$$Lambda$58(ContentPreloader preloader2, String name2) {
        this.preloader = preloader2;
        this.name = name2;
    }

    /**
     * Input that is not a Throwable fails the cast.
     */
    @Override // Functions2.Function5
    public Object apply(Object th) {
        return ContentPreloader.onIdSystemFailure(this.preloader, this.name, (Throwable) th);
    }
}
