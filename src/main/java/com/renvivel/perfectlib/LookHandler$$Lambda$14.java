package com.renvivel.perfectlib;

import java.util.List;

import Functions2.Function5;

final class LookHandler$$Lambda$14 implements Function5 {
    private static final LookHandler$$Lambda$14 instance = new LookHandler$$Lambda$14();

    private LookHandler$$Lambda$14() {
    }

    public static Function5 getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Only the raw List type is checked by this cast; element types are not checked here.
        return LookHandler.fetchLooksByGuids((List) obj);
    }
}
