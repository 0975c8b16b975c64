/*
 * RxJava Consumer that forwards each emitted List, with the EffectIdCallback bound at creation, to
 * PhotoMakeupInternal.onGetEffectIdsSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$53 implements io.reactivex.functions.Consumer {
    private final VtoApplier.EffectIdCallback callback;

    private PhotoMakeupInternal$$Lambda$53(VtoApplier.EffectIdCallback effectIdCallback) {
        this.callback = effectIdCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.EffectIdCallback effectIdCallback) {
        return new PhotoMakeupInternal$$Lambda$53(effectIdCallback);
    }

    @Override
    public void accept(Object obj) {
        // Only the raw List type is checked here, so a non-List emission throws ClassCastException
        // while element types are not checked.
        PhotoMakeupInternal.onGetEffectIdsSuccess(this.callback, (List) obj);
    }
}
