/*
 * Shared stateless RxJava Function that casts each item to an android Pair and returns
 * MakeupCamInternal.pairToEffectId for it; the private constructor keeps INSTANCE the only object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import android.util.Pair;

final class PairToEffectIdFunction implements Function
{
    private static final PairToEffectIdFunction INSTANCE = new PairToEffectIdFunction();

    public static Function instance()
    {
        return INSTANCE;
    }

    private PairToEffectIdFunction()
    {
    }

    @Override // Function
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.pairToEffectId((Pair) obj);
    }
}
