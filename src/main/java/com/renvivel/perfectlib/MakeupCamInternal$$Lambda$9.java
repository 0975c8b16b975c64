/*
 * Shared stateless RxJava Function that converts a FunStickerTemplate.ActionHint into the
 * VtoApplier.FunStickerActionHint built by fromActionHint. A value of any other type fails the
 * cast before the conversion runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;

final class MakeupCamInternal$$Lambda$9 implements io.reactivex.functions.Function {
    private static final MakeupCamInternal$$Lambda$9 instance = new MakeupCamInternal$$Lambda$9();

    private MakeupCamInternal$$Lambda$9() {
    }

    @Override
    public Object apply(Object obj) {
        return VtoApplier.FunStickerActionHint.fromActionHint((FunStickerTemplate.ActionHint) obj);
    }

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }
}
