/*
 * RxJava error Consumer that passes each Throwable and the SettableFuture bound at creation to
 * Operations.onTemplateError, carrying the Rx failure over to that future.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.SettableFuture;

final class TemplateErrorHandler implements io.reactivex.functions.Consumer {

    private final SettableFuture future;

    private TemplateErrorHandler(SettableFuture future) {
        this.future = future;
    }

    public static io.reactivex.functions.Consumer create(SettableFuture future) {
        return new TemplateErrorHandler(future);
    }

    @Override
    public final void accept(Object input) {
        NetworkTaskManager2.Operations.onTemplateError(future, (Throwable) input);
    }
}
