/*
 * Stateless Guava function shared as one instance that returns the File value of each FilePair;
 * collectFiles uses it with Lists.transform, and a null pair throws NullPointerException in
 * toFile.
 */
package com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager;

import com.renvivel.common.network.KeyValuePair;
import com.google.common.base.Function;

import java.io.File;

final class TaskFileFunction implements Function<KeyValuePair.FilePair, File> {
    private static final TaskFileFunction INSTANCE = new TaskFileFunction();

    private TaskFileFunction() {
    }

    public static Function<KeyValuePair.FilePair, File> getInstance() {
        return INSTANCE;
    }

    @Override
    public final File apply(KeyValuePair.FilePair filePair) {
        return DownloadImageHelper.toFile(filePair);
    }
}
