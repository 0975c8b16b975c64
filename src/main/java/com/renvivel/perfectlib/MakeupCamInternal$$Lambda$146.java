/*
 * RxJava mapping step that applies each emitted YMKPrimitiveData.Look through
 * MakeupCamInternal.applyDownloadedLook, passing the captured MakeupCamInternal instance, an int,
 * a name string and a fun-sticker action hint callback, and emits what that call returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

final class MakeupCamInternal$$Lambda$146 implements io.reactivex.functions.Function {
    private final VtoApplier.FunStickerActionHintCallback callback;
    private final MakeupCamInternal internal;
    private final int mode;
    private final String name;

    public static io.reactivex.functions.Function create(MakeupCamInternal makeupCamInternal, int i, String str, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$146(makeupCamInternal, i, str, funStickerActionHintCallback);
    }

    private MakeupCamInternal$$Lambda$146(MakeupCamInternal makeupCamInternal, int i, String str, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.internal = makeupCamInternal;
        this.mode = i;
        this.name = str;
        // The callback is stored once and handed to applyDownloadedLook for every look; this class
        // never invokes it directly.
        this.callback = funStickerActionHintCallback;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyDownloadedLook(this.internal, this.mode, this.name, this.callback, (YMKPrimitiveData.Look) obj);
    }
}
