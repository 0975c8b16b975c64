package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import functions.Mapper;

/**
 * Maps a Throwable through Operations.loadFailure, tagged with the captured key.
 */
final class ThrowableFunction implements Mapper {

    private final String key;

    public static Mapper create(String key) {
        return new ThrowableFunction(key);
    }

    private ThrowableFunction(String key) {
        this.key = key;
    }

    @Override
    public final Object apply(Object value) {
        return MakeupDownloader.Operations.loadFailure(key, (Throwable) value);
    }
}
