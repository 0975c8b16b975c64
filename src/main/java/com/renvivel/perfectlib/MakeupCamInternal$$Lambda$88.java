/*
 * Stateless Guava Function, exposed as one shared instance, that applies
 * MakeupCamInternal.transformIdList to a List input. Because it implements Guava's Function, it
 * cannot be passed where io.reactivex.functions.Function is expected.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$88 implements Function {
    private static final MakeupCamInternal$$Lambda$88 instance = new MakeupCamInternal$$Lambda$88();

    private MakeupCamInternal$$Lambda$88() {
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.transformIdList((List) obj);
    }

    public static Function getInstance() {
        return instance;
    }
}
