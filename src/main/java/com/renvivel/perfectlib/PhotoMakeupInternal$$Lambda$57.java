/*
 * RxJava Consumer that forwards each emitted List, with the ReshapeEffectIdCallback bound at
 * creation, to PhotoMakeupInternal.onGetReshapeEffectIdsSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$57 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ReshapeEffectIdCallback callback;

    private PhotoMakeupInternal$$Lambda$57(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        this.callback = reshapeEffectIdCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        return new PhotoMakeupInternal$$Lambda$57(reshapeEffectIdCallback);
    }

    @Override
    public void accept(Object obj) {
        // Only the raw List type is checked here, so a non-List emission throws ClassCastException
        // while element types are not checked.
        PhotoMakeupInternal.onGetReshapeEffectIdsSuccess(this.callback, (List) obj);
    }
}
