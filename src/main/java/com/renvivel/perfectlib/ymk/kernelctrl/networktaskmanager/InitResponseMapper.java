package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

/**
 * Stores the response's domains and passes the same response on unchanged.
 */
final class InitResponseMapper implements tk.e_2 {
    private static final InitResponseMapper INSTANCE = new InitResponseMapper();

    public static tk.e_2 getInstance() {
        return INSTANCE;
    }

    private InitResponseMapper() {
    }

    @Override
    public final InitResponse apply(Object initResponse) {
        return InitHandler.updateDomainByResponse((InitResponse) initResponse);
    }
}
