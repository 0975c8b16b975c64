/*
 * Shared stateless Guava Function that casts each input to EffectId and returns
 * MakeupCamInternal.getFirstColor for it; instance always returns the same object.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class FirstColorFunction implements Function
{
    private static final FirstColorFunction INSTANCE = new FirstColorFunction();

    private FirstColorFunction()
    {
    }

    public static Function instance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.getFirstColor((EffectId) obj);
    }
}
