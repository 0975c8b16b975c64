/*
 * First map step of the init chain: it turns the winning (domain, reply wrapper) pair into its
 * InitResponse through InitHandler.extractResponse, which throws for HTTP codes of 400 or more so
 * the chain fails.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

final class PairToInitResponseMapper implements io.reactivex.functions.Function {
    private static final PairToInitResponseMapper INSTANCE = new PairToInitResponseMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private PairToInitResponseMapper() {
    }

    @Override
    public final InitResponse apply(Object pair) {
        return InitHandler.extractResponse((Pair) pair);
    }
}
