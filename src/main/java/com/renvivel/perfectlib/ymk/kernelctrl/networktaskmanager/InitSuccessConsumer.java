/*
 * Success sink of the init chain built in startInit: it receives the InitResponse after the
 * domains have been updated and passes it to InitHandler.completeInit, which sets it as the value
 * of the future that provide hands out.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.google.common.util.concurrent.SettableFuture;

final class InitSuccessConsumer implements io.reactivex.functions.Consumer {
    private final SettableFuture<InitResponse> settableFuture;

    private InitSuccessConsumer(SettableFuture<InitResponse> settableFuture) {
        this.settableFuture = settableFuture;
    }

    public static io.reactivex.functions.Consumer create(SettableFuture<InitResponse> settableFuture) {
        return new InitSuccessConsumer(settableFuture);
    }

    @Override
    public final void accept(Object initResponse) {
        InitHandler.completeInit(settableFuture, (InitResponse) initResponse);
    }
}
