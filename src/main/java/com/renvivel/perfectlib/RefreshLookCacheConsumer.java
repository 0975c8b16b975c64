package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final class RefreshLookCacheConsumer implements tk.d_2 {
    private final MakeupItemMetadata metadata;
    public static tk.d_2 create(MakeupItemMetadata metadata) {
        return new RefreshLookCacheConsumer(metadata);
    }
    @Override
    public void accept(Object x0) {
        // The incoming value is ignored. Only the metadata captured in create drives the cache
        // refresh.
        ApplyEffectUtility.refreshLookCache(this.metadata);
    }
    private RefreshLookCacheConsumer(MakeupItemMetadata metadata) {
        this.metadata = metadata;
    }
}
