/*
 * A Guava Predicate that casts each tested object to PerfectEffect and returns the boolean from
 * MakeupCamInternal.lambda$static$16.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class MakeupCamInternal$$Lambda$56 implements Predicate {
    /**
     * With no fields, one eagerly created instance is shared by every lambdaFactory$ call.
     */
    private static final MakeupCamInternal$$Lambda$56 instance = new MakeupCamInternal$$Lambda$56();

    private MakeupCamInternal$$Lambda$56() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override // com.google.common.base.Predicate
    public boolean apply(Object obj) {
        return MakeupCamInternal.lambda$static$16((PerfectEffect) obj);
    }
}
