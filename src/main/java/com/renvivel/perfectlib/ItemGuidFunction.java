/*
 * Shared stateless Guava Function that casts each input to EffectId and returns the value of
 * MakeupCamInternal.getItemGuid for it; instance always returns the same object.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class ItemGuidFunction implements Function
{
    private static final ItemGuidFunction INSTANCE = new ItemGuidFunction();

    private ItemGuidFunction()
    {
    }

    public static Function instance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.getItemGuid((EffectId) obj);
    }
}
