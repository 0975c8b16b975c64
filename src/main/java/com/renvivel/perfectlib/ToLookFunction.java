package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final class ToLookFunction implements tk.e_2 {
    private final MakeupItemMetadata metadata;
    public static tk.e_2 create(MakeupItemMetadata metadata) {
        return new ToLookFunction(metadata);
    }
    @Override
    public Object apply(Object x0) {
        // The input is ignored, so the result depends only on the metadata captured in create.
        return ApplyEffectUtility.toLook(this.metadata);
    }
    private ToLookFunction(MakeupItemMetadata metadata) {
        this.metadata = metadata;
    }
}
