/*
 * Defers opening a configuration file given by path: each call() opens a new stream through
 * SdkConfig.openFile, so SdkConfig's retry loop can reopen it per attempt.
 */
package com.renvivel.perfectlib.ymk;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

final class FilePathConfigCallable implements Callable<InputStream> {
    private final String path;

    private FilePathConfigCallable(String path) {
        this.path = path;
    }

    public static Callable<InputStream> create(String path) {
        return new FilePathConfigCallable(path);
    }

    @Override
    public InputStream call() throws FileNotFoundException {
        return SdkConfig.openFile(path);
    }
}
