/*
 * Passes only progress items whose value is exactly 1.0, so 0.9999 is rejected.
 */
package com.renvivel.common.network;

public final class CompletionPredicate implements io.reactivex.functions.Predicate {
    @Override
    public final boolean test(Object o) {
        return ((KeyValuePair.ProgressPair) o).value.doubleValue() == 1.0;
    }
}
