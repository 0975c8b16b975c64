package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.utility.Triple;

final class QueryIfCachedFunction implements io.reactivex.functions.Function {
    private final ProgressListener listener;
    private final String guid;
    public static io.reactivex.functions.Function create(ProgressListener listener, String guid) {
        return new QueryIfCachedFunction(listener, guid);
    }
    @Override
    public Object apply(Object x0) {
        // The listener and guid are bound at creation, and each incoming Triple is checked
        // against those fixed values.
        return ApplyEffectUtility.queryIfCached(this.listener, this.guid, (Triple)x0);
    }
    private QueryIfCachedFunction(ProgressListener listener, String guid) {
        this.listener = listener;
        this.guid = guid;
    }
}
