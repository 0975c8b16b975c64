/*
 * RxJava function that ignores its input and always returns SkuHandler.observableOf for the List
 * captured at creation, so every item maps to a result for the same list.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

final class ObservableOfFunction implements Function {
    private final List list;
    public static Function create(final List list) { return new ObservableOfFunction(list); }
    private ObservableOfFunction(final List list) { super(); this.list = list; }
    @Override public final Object apply(Object o) { return SkuHandler.observableOf(list); }
}
