/*
 * Guava AsyncFunction that passes TemplateData, with the bound Operations and a boolean fixed at
 * creation, to Operations.handleTemplateData and returns its ListenableFuture.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class SkuItem implements AsyncFunction {

    private final NetworkTaskManager2.Operations operations;

    private final boolean flag;

    private SkuItem(NetworkTaskManager2.Operations operations, boolean flag) {
        this.operations = operations;
        this.flag = flag;
    }

    public static AsyncFunction create(NetworkTaskManager2.Operations operations, boolean flag) {
        return new SkuItem(operations, flag);
    }

    @Override
    public final ListenableFuture apply(Object input) throws Exception {
        return NetworkTaskManager2.Operations.handleTemplateData(operations, flag, (TemplateUtils.TemplateData) input);
    }
}
