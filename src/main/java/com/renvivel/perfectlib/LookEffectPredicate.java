/*
 * Shared stateless Guava Predicate that casts each input to EffectId and answers with
 * MakeupCamInternal.isLookEffect for it; instance always returns the same object.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class LookEffectPredicate implements Predicate
{
    private static final LookEffectPredicate INSTANCE = new LookEffectPredicate();

    private LookEffectPredicate()
    {
    }

    public static Predicate instance()
    {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object obj)
    {
        return MakeupCamInternal.isLookEffect((EffectId) obj);
    }
}
