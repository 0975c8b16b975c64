/*
 * RxJava error Consumer that reports the Throwable it receives through onFindProductGuidsFailed,
 * together with the ImmutableList and VtoApplier.ApplyCallback fixed at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import com.google.common.collect.ImmutableList;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$27 implements Consumer {
    private final ImmutableList immutableList;
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$27(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        this.immutableList = immutableList;
        this.applyCallback = applyCallback;
    }

    public static Consumer create(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$27(immutableList, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The list is passed along rather than rebuilt, so the handler gets the same ImmutableList
        // instance for every error.
        PhotoMakeupInternal.onFindProductGuidsFailed(this.immutableList, this.applyCallback, (Throwable) obj);
    }
}
