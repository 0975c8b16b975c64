/*
 * Guava Function adapter that maps each File input to the result of Operations.processFile, using
 * the task captured at creation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.base.Function;

import java.io.File;

final class FileFunction implements Function {

    private final MakeupDownloader.Operations task;

    private FileFunction(MakeupDownloader.Operations task) {
        this.task = task;
    }

    public static Function create(MakeupDownloader.Operations task) {
        return new FileFunction(task);
    }

    @Override
    public final Object apply(Object file) {
        // The input must be a File, or the cast throws.
        return MakeupDownloader.Operations.processFile(task, (File) file);
    }

}
