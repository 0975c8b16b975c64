package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

final class TemplateErrorHandler implements RxFunctions.Consumer {

    private final e_2 future;

    private TemplateErrorHandler(e_2 future) {
        this.future = future;
    }

    public static RxFunctions.Consumer create(e_2 future) {
        return new TemplateErrorHandler(future);
    }

    /**
     * Error consumer for the template step. It forwards each Throwable with the bound future to
     * onTemplateError.
     */
    @Override
    public final void accept(Object input) {
        NetworkTaskManager2.Operations.onTemplateError(future, (Throwable) input);
    }
}
