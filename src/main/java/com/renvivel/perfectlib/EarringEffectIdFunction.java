package com.renvivel.perfectlib;

import Functions2.Function5;

import android.util.Pair;

/**
 * One shared instance with no state maps a Pair to an earring EffectId; input that is not a Pair
 * throws ClassCastException.
 */
final class EarringEffectIdFunction implements Function5
{
    private static final EarringEffectIdFunction INSTANCE = new EarringEffectIdFunction();

    public static Function5 instance()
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
