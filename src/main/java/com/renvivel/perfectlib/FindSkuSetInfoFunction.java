/*
 * RxJava function that looks up one guid, fixed at creation, in each incoming List by returning
 * SkuHandler.findSkuSetInfo(guid, list).
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

final class FindSkuSetInfoFunction implements Function {
    private final String guid;
    public static Function create(final String guid) { return new FindSkuSetInfoFunction(guid); }
    private FindSkuSetInfoFunction(final String guid) { super(); this.guid = guid; }
    @Override public final Object apply(Object o) { return SkuHandler.findSkuSetInfo(guid, (List)o); }
}
