/*
 * RxJava error Consumer that passes the Throwable it receives to onMapSkusFailed, together with
 * the bound ImmutableList and VtoApplier.ApplyCallback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import com.google.common.collect.ImmutableList;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$25 implements Consumer {
    /**
     * An ImmutableList cannot be modified, so the failure handler gets the same elements, in the
     * same order, as when create was called.
     */
    private final ImmutableList immutableList;
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$25(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        this.immutableList = immutableList;
        this.applyCallback = applyCallback;
    }

    public static Consumer create(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$25(immutableList, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupInternal.onMapSkusFailed(this.immutableList, this.applyCallback, (Throwable) obj);
    }
}
