/*
 * RxJava mapping step that applies each emitted List through MakeupCamInternal.applyItems on the
 * captured instance, with a boolean flag fixed at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$134 implements io.reactivex.functions.Function {
    private final MakeupCamInternal internal;
    /**
     * The flag has the same value for every list this function handles; a different setting needs
     * a new function from create.
     */
    private final boolean turnOffExisting;

    public static io.reactivex.functions.Function create(MakeupCamInternal makeupCamInternal, boolean z) {
        return new MakeupCamInternal$$Lambda$134(makeupCamInternal, z);
    }

    private MakeupCamInternal$$Lambda$134(MakeupCamInternal makeupCamInternal, boolean z) {
        this.internal = makeupCamInternal;
        this.turnOffExisting = z;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyItems(this.internal, this.turnOffExisting, (List) obj);
    }
}
