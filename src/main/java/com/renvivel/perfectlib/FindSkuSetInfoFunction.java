package com.renvivel.perfectlib;

import java.util.List;

import Functions2.Function5;

/**
 * Passes the fixed guid and the applied List to SkuHandler.findSkuSetInfo. Input that is not a
 * List fails the cast.
 */
final class FindSkuSetInfoFunction implements Function5 {
    private final String guid;
    public static Function5 create(final String guid) { return new FindSkuSetInfoFunction(guid); }
    private FindSkuSetInfoFunction(final String guid) { super(); this.guid = guid; }
    @Override public final Object apply(Object o) { return SkuHandler.findSkuSetInfo(guid, (List)o); }
}
