/*
 * RxJava Function fixed to one MakeupItemMetadata at creation that returns
 * ApplyEffectUtility.toLook for it when applied.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final class ToLookFunction implements io.reactivex.functions.Function {
    private final MakeupItemMetadata metadata;
    public static io.reactivex.functions.Function create(MakeupItemMetadata metadata) {
        return new ToLookFunction(metadata);
    }
    @Override
    public Object apply(Object x0) {
        // The upstream item is not used; it only triggers the conversion of the metadata stored at
        // creation.
        return ApplyEffectUtility.toLook(this.metadata);
    }
    private ToLookFunction(MakeupItemMetadata metadata) {
        this.metadata = metadata;
    }
}
