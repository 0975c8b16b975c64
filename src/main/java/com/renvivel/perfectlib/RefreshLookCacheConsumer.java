/*
 * RxJava Consumer fixed to one MakeupItemMetadata that calls ApplyEffectUtility.refreshLookCache
 * for it each time it accepts an item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final class RefreshLookCacheConsumer implements io.reactivex.functions.Consumer {
    private final MakeupItemMetadata metadata;
    public static io.reactivex.functions.Consumer create(MakeupItemMetadata metadata) {
        return new RefreshLookCacheConsumer(metadata);
    }
    @Override
    public void accept(Object x0) {
        // The accepted item is not used, so each emission triggers a refresh of the same metadata,
        // whatever value arrives.
        ApplyEffectUtility.refreshLookCache(this.metadata);
    }
    private RefreshLookCacheConsumer(MakeupItemMetadata metadata) {
        this.metadata = metadata;
    }
}
