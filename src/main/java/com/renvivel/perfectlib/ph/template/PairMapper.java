package com.renvivel.perfectlib.ph.template;

import android.util.Pair;

/**
 * Stateless shared function. The input must be an android.util.Pair and is converted through
 * TemplatePairs.fromPair.
 */
final class PairMapper implements tk.e_2 {
    private static final PairMapper INSTANCE = new PairMapper();

    public static tk.e_2 getInstance() {
        return INSTANCE;
    }

    private PairMapper() {
    }

    @Override
    public final Object apply(Object input) {
        return TemplatePairs.fromPair((Pair) input);
    }
}
