/*
 * Error sink of the init chain built in startInit: any failure, such as the CompositeException
 * raised when every domain fails or an HTTP error from extractResponse, goes to
 * InitHandler.failInit, which stores it in the future that provide hands out.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.google.common.util.concurrent.SettableFuture;

final class InitErrorConsumer implements io.reactivex.functions.Consumer {
    private final SettableFuture<InitResponse> settableFuture;

    private InitErrorConsumer(SettableFuture<InitResponse> settableFuture) {
        this.settableFuture = settableFuture;
    }

    public static io.reactivex.functions.Consumer create(SettableFuture<InitResponse> settableFuture) {
        return new InitErrorConsumer(settableFuture);
    }

    @Override
    public final void accept(Object throwable) {
        InitHandler.failInit(settableFuture, (Throwable) throwable);
    }
}
