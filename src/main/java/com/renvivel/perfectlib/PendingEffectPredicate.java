/*
 * Shared stateless Guava Predicate that casts each input to EffectId and answers with
 * MakeupCamInternal.isPendingEffect; the private constructor keeps INSTANCE the only object.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class PendingEffectPredicate implements Predicate
{
    private static final PendingEffectPredicate INSTANCE = new PendingEffectPredicate();

    private PendingEffectPredicate()
    {
    }

    public static Predicate instance()
    {
        return INSTANCE;
    }

    @Override // Predicate
    public final boolean apply(Object obj)
    {
        return MakeupCamInternal.isPendingEffect((EffectId) obj);
    }
}
