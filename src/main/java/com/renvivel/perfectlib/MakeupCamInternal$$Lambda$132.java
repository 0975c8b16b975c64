/*
 * RxJava mapping step that configures each ConfigureData through MakeupCamInternal.configureAt on
 * the captured MakeupCamInternal instance, using an int fixed when the function was created.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$132 implements io.reactivex.functions.Function {
    private final MakeupCamInternal internal;
    private final int subMode;

    public static io.reactivex.functions.Function create(MakeupCamInternal makeupCamInternal, int i) {
        return new MakeupCamInternal$$Lambda$132(makeupCamInternal, i);
    }

    private MakeupCamInternal$$Lambda$132(MakeupCamInternal makeupCamInternal, int i) {
        this.internal = makeupCamInternal;
        // This value stays the same for every item passed through this function.
        this.subMode = i;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.configureAt(this.internal, this.subMode, (MakeupCamInternal.ConfigureData) obj);
    }
}
