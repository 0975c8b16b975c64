package com.renvivel.perfectlib;

import Functions2.Function5;

import android.util.Pair;

/**
 * One shared instance with no state turns a Pair into an EffectId; input that is not a Pair throws
 * ClassCastException.
 */
final class PairToEffectIdFunction implements Function5
{
    private static final PairToEffectIdFunction INSTANCE = new PairToEffectIdFunction();

    public static Function5 instance()
    {
        return INSTANCE;
    }

    private PairToEffectIdFunction()
    {
    }

    @Override // Function5
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.pairToEffectId((Pair) obj);
    }
}
