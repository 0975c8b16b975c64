/*
 * Defers opening a configuration File: each call() opens a new stream through SdkConfig.openFile,
 * so SdkConfig's retry loop can reopen it per attempt, failing with FileNotFoundException.
 */
package com.renvivel.perfectlib.ymk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

final class FileConfigCallable implements Callable<InputStream> {
    private final File file;

    private FileConfigCallable(File file) {
        this.file = file;
    }

    public static Callable<InputStream> create(File file) {
        return new FileConfigCallable(file);
    }

    @Override
    public InputStream call() throws FileNotFoundException {
        return SdkConfig.openFile(file);
    }
}
