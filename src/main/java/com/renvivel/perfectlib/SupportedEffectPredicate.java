/*
 * Shared stateless Guava Predicate that casts each input to EffectId and answers with
 * MakeupCamInternal.isSupportedEffect; instance always returns the same object.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class SupportedEffectPredicate implements Predicate
{
    private static final SupportedEffectPredicate INSTANCE = new SupportedEffectPredicate();

    private SupportedEffectPredicate()
    {
    }

    public static Predicate instance()
    {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object obj)
    {
        return MakeupCamInternal.isSupportedEffect((EffectId) obj);
    }
}
