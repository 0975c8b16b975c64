/*
 * Shared stateless RxJava Function that maps a FunStickerTemplate to whatever its getActionHints()
 * returns. A value that is not a FunStickerTemplate fails the cast, and a null input throws
 * NullPointerException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;

final class MakeupCamInternal$$Lambda$8 implements io.reactivex.functions.Function {
    private static final MakeupCamInternal$$Lambda$8 instance = new MakeupCamInternal$$Lambda$8();

    private MakeupCamInternal$$Lambda$8() {
    }

    @Override
    public Object apply(Object obj) {
        return ((FunStickerTemplate) obj).getActionHints();
    }

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }
}
