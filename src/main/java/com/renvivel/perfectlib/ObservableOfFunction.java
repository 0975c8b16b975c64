package com.renvivel.perfectlib;

import java.util.List;

import Functions2.Function5;

final class ObservableOfFunction implements Function5 {
    private final List list;
    public static Function5 create(final List list) { return new ObservableOfFunction(list); }
    private ObservableOfFunction(final List list) { super(); this.list = list; }
    /**
     * The applied value is ignored, and every call passes the same captured list to observableOf.
     */
    @Override public final Object apply(Object o) { return SkuHandler.observableOf(list); }
}
