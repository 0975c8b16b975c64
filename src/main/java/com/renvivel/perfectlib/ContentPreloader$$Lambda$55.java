/*
 * Callable that defers ContentPreloader.loadMappingFile for one captured file name until call. The
 * load runs on whichever thread invokes call, and every call loads the file again.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$55 implements Callable {
    private final String fileName;

    public static Callable create(String fileName2) {
        return new ContentPreloader$$Lambda$55(fileName2);
    }

    private ContentPreloader$$Lambda$55(String fileName2) {
        this.fileName = fileName2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return ContentPreloader.loadMappingFile(this.fileName);
    }
}
