/*
 * Defers ContentPreloader.openFileReader for one captured File behind a Callable; the constructor
 * only stores the File, so the reader is opened when call runs. A FileNotFoundException from it
 * propagates to the caller.
 */
package com.renvivel.perfectlib;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$37 implements Callable {
    private final File arg$1;

    private ContentPreloader$$Lambda$37(File file) {
        this.arg$1 = file;
    }

    public static Callable lambdaFactory$(File file) {
        return new ContentPreloader$$Lambda$37(file);
    }

    @Override
    public Object call() throws FileNotFoundException {
        return ContentPreloader.openFileReader(this.arg$1);
    }
}
