/*
 * Guava Function that maps each MakeupItemMetadata.Entry to the result of
 * Operations.getMakeupItem, using the task captured at creation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.google.common.base.Function;

final class MakeupItemFunction implements Function {

    private final MakeupDownloader.Operations task;

    private MakeupItemFunction(MakeupDownloader.Operations task) {
        this.task = task;
    }

    public static Function create(MakeupDownloader.Operations task) {
        return new MakeupItemFunction(task);
    }

    @Override
    public final Object apply(Object metadata) {
        // The cast throws ClassCastException if the input is not an Entry.
        return MakeupDownloader.Operations.getMakeupItem(task, (MakeupItemMetadata.Entry) metadata);
    }
}
