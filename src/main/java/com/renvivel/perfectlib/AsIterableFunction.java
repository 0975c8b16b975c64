package com.renvivel.perfectlib;

import java.util.Collection;

final class AsIterableFunction implements tk.e_2 {
    private static final AsIterableFunction INSTANCE = new AsIterableFunction();
    @Override
    public Object apply(Object x0) {
        // Stateless; it accepts any Collection and returns what asIterable makes of it.
        return ApplyEffectUtility.asIterable((Collection)x0);
    }
    public static tk.e_2 get() {
        return INSTANCE;
    }
    private AsIterableFunction() {
    }
}
