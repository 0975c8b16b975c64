/*
 * RxJava function that pairs each incoming SkuSet with a flag and a guid string fixed at creation,
 * and returns SkuHandler.fetchSkuSetByGuid's result for the three.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class FetchSkuSetByGuidFunction implements Function {
    private final boolean flag;
    private final String guid;
    public static Function create(final boolean flag, final String guid) { return new FetchSkuSetByGuidFunction(flag, guid); }
    private FetchSkuSetByGuidFunction(final boolean flag, final String guid) { super(); this.flag = flag; this.guid = guid; }
    @Override public final Object apply(Object o) { return SkuHandler.fetchSkuSetByGuid(flag, guid, (com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet)o); }
}
