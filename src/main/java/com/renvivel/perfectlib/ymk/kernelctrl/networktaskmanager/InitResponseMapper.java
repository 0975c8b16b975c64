/*
 * Second map step of the init chain: it hands each InitResponse to
 * InitHandler.updateDomainByResponse, so the returned domains are saved and applied before the
 * success consumer completes the future.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

final class InitResponseMapper implements io.reactivex.functions.Function {
    private static final InitResponseMapper INSTANCE = new InitResponseMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private InitResponseMapper() {
    }

    @Override
    public final InitResponse apply(Object initResponse) {
        return InitHandler.updateDomainByResponse((InitResponse) initResponse);
    }
}
