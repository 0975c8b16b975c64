/*
 * Guava AsyncFunction that chains a TemplateData into the future returned by
 * Operations.loadTemplateAsync, using the task captured at creation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class TemplateAsyncFunction implements AsyncFunction {

    private final MakeupDownloader.Operations task;

    private TemplateAsyncFunction(MakeupDownloader.Operations task) {
        this.task = task;
    }

    public static AsyncFunction create(MakeupDownloader.Operations task) {
        return new TemplateAsyncFunction(task);
    }

    @Override
    public final ListenableFuture apply(Object value) {
        // The input must be a TemplateData, or the cast throws ClassCastException.
        return MakeupDownloader.Operations.loadTemplateAsync(task, (TemplateUtils.TemplateData) value);
    }
}
