/*
 * RxJava Consumer that casts each emitted value to Map and passes it, with the IntensitiesCallback
 * bound by create, to MakeupCamInternal.onIntensitiesResult. The raw cast does not check keys or
 * values, so a wrongly typed entry surfaces only where it is used.
 */
package com.renvivel.perfectlib;

import java.util.Map;

final class MakeupCamInternal$$Lambda$99 implements io.reactivex.functions.Consumer {
    private final VtoApplier.IntensitiesCallback intensitiesCallback;

    private MakeupCamInternal$$Lambda$99(VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.intensitiesCallback = intensitiesCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onIntensitiesResult(this.intensitiesCallback, (Map) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new MakeupCamInternal$$Lambda$99(intensitiesCallback);
    }
}
