/*
 * Callable bound to a preloader and a name that returns the result of
 * ContentPreloader.downloadContentZip for them. Creating it does no work, so the download starts
 * only when call is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$57 implements Callable {
    private final ContentPreloader preloader;
    private final String name;

    public static Callable create(ContentPreloader preloader2, String name2) {
        return new ContentPreloader$$Lambda$57(preloader2, name2);
    }

    private ContentPreloader$$Lambda$57(ContentPreloader preloader2, String name2) {
        this.preloader = preloader2;
        this.name = name2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return ContentPreloader.downloadContentZip(this.preloader, this.name);
    }
}
