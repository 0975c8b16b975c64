package com.renvivel.perfectlib;

import Functions2.Function5;

/**
 * Holds the flag and guid given at creation and passes them, with each applied SkuSet, to
 * SkuHandler.fetchSkuSetByGuid.
 */
final class FetchSkuSetByGuidFunction implements Function5 {
    private final boolean flag;
    private final String guid;
    public static Function5 create(final boolean flag, final String guid) { return new FetchSkuSetByGuidFunction(flag, guid); }
    private FetchSkuSetByGuidFunction(final boolean flag, final String guid) { super(); this.flag = flag; this.guid = guid; }
    @Override public final Object apply(Object o) { return SkuHandler.fetchSkuSetByGuid(flag, guid, (com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet)o); }
}
