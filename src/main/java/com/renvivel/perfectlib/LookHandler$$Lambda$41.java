/*
 * Success Consumer that ignores the emitted value and calls LookHandler.onGuidsCheckSuccess with a
 * map and a CheckNeedToUpdateWithGuidsCallback captured at create time.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$41 implements Consumer {
    private final Map map;
    private final LookHandler.CheckNeedToUpdateWithGuidsCallback callback;

    private LookHandler$$Lambda$41(Map map, LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.map = map;
        this.callback = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer create(Map map, LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new LookHandler$$Lambda$41(map, checkNeedToUpdateWithGuidsCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The map goes to the handler as it stands at this moment, so entries added to the same
        // map earlier in the stream are included.
        LookHandler.onGuidsCheckSuccess(this.map, this.callback);
    }
}
