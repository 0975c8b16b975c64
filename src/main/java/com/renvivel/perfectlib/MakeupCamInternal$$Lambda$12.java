/*
 * Passes fun-sticker action hints straight to a VtoApplier.FunStickerActionHintCallback: create
 * captures the callback, and accept casts each received object to a raw List and calls onTrigger
 * with it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class MakeupCamInternal$$Lambda$12 implements Consumer {
    private final VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback;

    public static Consumer create(VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$12(funStickerActionHintCallback);
    }

    private MakeupCamInternal$$Lambda$12(VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.funStickerActionHintCallback = funStickerActionHintCallback;
    }

    @Override
    public final void accept(Object obj) {
        // Unlike the neighbouring adapters, no MakeupCamInternal method sits in between, so
        // onTrigger runs on whichever thread delivers the value.
        this.funStickerActionHintCallback.onTrigger((List) obj);
    }
}
