package com.renvivel.perfectlib;

import com.google.common.collect.n_2;

import java.util.concurrent.Callable;

/**
 * One shared instance. Every call() invokes n_2.d() anew rather than returning a stored result.
 */
final /* synthetic */ class ApplyEffectUtility$$Lambda$57 implements Callable {
    private static final ApplyEffectUtility$$Lambda$57 INSTANCE = new ApplyEffectUtility$$Lambda$57();

    private ApplyEffectUtility$$Lambda$57() {
    }

    public static Callable get() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return n_2.d();
    }
}
