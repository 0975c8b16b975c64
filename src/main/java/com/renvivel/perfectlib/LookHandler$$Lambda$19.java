package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;

import Functions2.Function5;

final class LookHandler$$Lambda$19 implements Function5 {
    private static final LookHandler$$Lambda$19 instance = new LookHandler$$Lambda$19();

    private LookHandler$$Lambda$19() {
    }

    public static Function5 getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Optional.get throws on an absent value, so apply this only after filtering to present
        // Optionals.
        return ((Optional) obj).get();
    }
}
