package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

/**
 * Completes the shared init future with the InitResponse after its domains have been stored.
 */
final class InitSuccessConsumer implements tk.d_2 {
    private final e_2<InitResponse> settableFuture;

    private InitSuccessConsumer(e_2<InitResponse> settableFuture) {
        this.settableFuture = settableFuture;
    }

    public static tk.d_2 create(e_2<InitResponse> settableFuture) {
        return new InitSuccessConsumer(settableFuture);
    }

    @Override
    public final void accept(Object initResponse) {
        InitHandler.completeInit(settableFuture, (InitResponse) initResponse);
    }
}
