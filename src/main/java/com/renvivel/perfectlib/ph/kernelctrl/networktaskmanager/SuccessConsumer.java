package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

import functions.Consumer;

/**
 * Ignores the consumed value and passes the captured e_2 to Operations.onSuccess.
 */
final class SuccessConsumer implements Consumer {

    private final e_2 future;

    public static Consumer create(e_2 future) {
        return new SuccessConsumer(future);
    }

    private SuccessConsumer(e_2 future) {
        this.future = future;
    }

    @Override
    public final void accept(Object ignore) {
        MakeupDownloader.Operations.onSuccess(future);
    }
}
