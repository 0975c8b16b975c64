/*
 * Shared stateless RxJava Function that passes each emitted List to MakeupCamInternal.wrapList and
 * returns the result. It captures nothing, so one static instance serves all callers.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$91 implements io.reactivex.functions.Function {
    private static final MakeupCamInternal$$Lambda$91 instance = new MakeupCamInternal$$Lambda$91();

    private MakeupCamInternal$$Lambda$91() {
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.wrapList((List) obj);
    }

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }
}
