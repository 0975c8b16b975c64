package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Holds no state, so one shared instance serves every caller. Apply casts its argument to List for
 * buildConfigurationWrapper.
 */
final class PhotoMakeupInternal$$Lambda$67 implements Function {
    private static final PhotoMakeupInternal$$Lambda$67 instance = new PhotoMakeupInternal$$Lambda$67();

    public static Function getInstance() {
        return instance;
    }

    private PhotoMakeupInternal$$Lambda$67() {
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.buildConfigurationWrapper((List) obj);
    }
}
