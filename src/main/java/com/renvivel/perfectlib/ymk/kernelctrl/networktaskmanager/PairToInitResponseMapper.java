package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

/**
 * Turns the winning (domain, response) pair into its InitResponse. Error codes and a null result
 * throw here.
 */
final class PairToInitResponseMapper implements tk.e_2 {
    private static final PairToInitResponseMapper INSTANCE = new PairToInitResponseMapper();

    public static tk.e_2 getInstance() {
        return INSTANCE;
    }

    private PairToInitResponseMapper() {
    }

    @Override
    public final InitResponse apply(Object pair) {
        return InitHandler.extractResponse((Pair) pair);
    }
}
