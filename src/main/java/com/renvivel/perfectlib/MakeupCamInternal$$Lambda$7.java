/*
 * Supplies ApplyEffectCtrl payloads: getPayload passes two captured ints and the given
 * PayloadCreatorParameters to MakeupCamInternal.lambda$createPayload$18.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$7 implements ApplyEffectCtrl.PayloadCreator {
    private final int arg$1;
    /**
     * arg$1 and arg$2 are both int, so keep their order the same through the constructor,
     * lambdaFactory$ and getPayload.
     */
    private final int arg$2;

    private MakeupCamInternal$$Lambda$7(int i, int i2) {
        this.arg$1 = i;
        this.arg$2 = i2;
    }

    public static ApplyEffectCtrl.PayloadCreator lambdaFactory$(int i, int i2) {
        return new MakeupCamInternal$$Lambda$7(i, i2);
    }

    @Override // com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl.PayloadCreator
    public Object getPayload(ApplyEffectCtrl.PayloadCreatorParameters payloadCreatorParameters) {
        return MakeupCamInternal.lambda$createPayload$18(this.arg$1, this.arg$2, payloadCreatorParameters);
    }
}
