/*
 * A shared RxJava Function that converts each android.util.Pair it receives through
 * TemplatePairs.fromPair, so map operators can reuse one instance.
 */
package com.renvivel.perfectlib.ph.template;

import android.util.Pair;

final class PairMapper implements io.reactivex.functions.Function {
    private static final PairMapper INSTANCE = new PairMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private PairMapper() {
    }

    @Override
    public final Object apply(Object input) {
        return TemplatePairs.fromPair((Pair) input);
    }
}
