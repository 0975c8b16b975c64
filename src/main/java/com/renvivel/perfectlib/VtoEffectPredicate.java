/*
 * Shared stateless Guava Predicate that casts each input to EffectId and answers with
 * MakeupCamInternal.isVtoEffect; instance always returns the same object.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class VtoEffectPredicate implements Predicate
{
    private static final VtoEffectPredicate INSTANCE = new VtoEffectPredicate();

    private VtoEffectPredicate()
    {
    }

    public static Predicate instance()
    {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object obj)
    {
        return MakeupCamInternal.isVtoEffect((EffectId) obj);
    }
}
