/*
 * Shared stateless RxJava Function that casts each item to an android Pair and returns
 * MakeupCamInternal.getPairEffectId for it; the private constructor keeps INSTANCE the only
 * object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import android.util.Pair;

final class PairEffectIdFunction implements Function
{
    private static final PairEffectIdFunction INSTANCE = new PairEffectIdFunction();

    public static Function instance()
    {
        return INSTANCE;
    }

    private PairEffectIdFunction()
    {
    }

    @Override
    public final Object apply(Object pair)
    {
        return MakeupCamInternal.getPairEffectId((Pair) pair);
    }
}
