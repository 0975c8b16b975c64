package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.google.common.base.Function;

/**
 * Maps a LookItem to its GUID on the network path. It captures no state, so one shared instance
 * serves every caller.
 */
final /* synthetic */ class LookHandler$$Lambda$73 implements Function {
    private static final LookHandler$$Lambda$73 instance = new LookHandler$$Lambda$73();

    private LookHandler$$Lambda$73() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.lookGuidOfNetwork((GetLookListResponse.LookItem) obj);
    }
}
