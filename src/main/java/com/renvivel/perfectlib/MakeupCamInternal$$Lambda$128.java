/*
 * Stateless RxJava consumer that hands each ConfigureData.EventData it receives to
 * MakeupCamInternal.logEvent.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$128 implements io.reactivex.functions.Consumer {
    /**
     * The class holds no fields, so one shared instance serves every subscriber.
     */
    private static final MakeupCamInternal$$Lambda$128 instance = new MakeupCamInternal$$Lambda$128();

    public static io.reactivex.functions.Consumer instance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$128() {
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.logEvent((MakeupCamInternal.ConfigureData.EventData) obj);
    }
}
