package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

/**
 * Fails the init future with the error, for example the CompositeException raised when every
 * domain failed.
 */
final class InitErrorConsumer implements tk.d_2 {
    private final e_2<InitResponse> settableFuture;

    private InitErrorConsumer(e_2<InitResponse> settableFuture) {
        this.settableFuture = settableFuture;
    }

    public static tk.d_2 create(e_2<InitResponse> settableFuture) {
        return new InitErrorConsumer(settableFuture);
    }

    @Override
    public final void accept(Object throwable) {
        InitHandler.failInit(settableFuture, (Throwable) throwable);
    }
}
