/*
 * Stateless Guava Function, shared as one instance, that maps an android Pair to the pattern GUID
 * returned by IdSystemDataLoader.getPatternGuid.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.google.common.base.Function;

final class ComponentIdFunction implements Function {

    private static final ComponentIdFunction INSTANCE = new ComponentIdFunction();

    private ComponentIdFunction() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input) {
        final Pair data = (Pair) input;
        return IdSystemDataLoader.getPatternGuid(data);
    }
}
