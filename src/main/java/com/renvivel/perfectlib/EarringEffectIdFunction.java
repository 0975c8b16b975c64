/*
 * Stateless RxJava Function shared through one static instance; apply casts its input to an
 * android Pair and returns MakeupCamInternal.toEarringEffectId for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import android.util.Pair;

final class EarringEffectIdFunction implements Function
{
    private static final EarringEffectIdFunction INSTANCE = new EarringEffectIdFunction();

    public static Function instance()
    {
        return INSTANCE;
    }

    private EarringEffectIdFunction()
    {
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.toEarringEffectId((Pair) obj);
    }
}
