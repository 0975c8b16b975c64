/*
 * Shared stateless Guava Predicate that casts each input to an android Pair and answers with
 * MakeupCamInternal.isValidPair; instance always returns the same object.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.base.Predicate;

final class ValidPairPredicate implements Predicate
{
    private static final ValidPairPredicate INSTANCE = new ValidPairPredicate();

    private ValidPairPredicate()
    {
    }

    public static Predicate instance()
    {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object obj)
    {
        return MakeupCamInternal.isValidPair((Pair) obj);
    }
}
