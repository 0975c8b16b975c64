/*
 * Consumer that stores each received InitResponse by calling storeInitResponse on the
 * PreferenceHelper captured by the factory.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import io.reactivex.functions.Consumer;

final /* synthetic */ class PerfectLib$$Lambda$47 implements Consumer {
    /**
     * The helper that every accept call writes to; it stays fixed for the life of the instance.
     */
    private final PreferenceHelper arg$1;

    private PerfectLib$$Lambda$47(PreferenceHelper preferenceHelper) {
        this.arg$1 = preferenceHelper;
    }

    public static Consumer lambdaFactory$(PreferenceHelper preferenceHelper) {
        return new PerfectLib$$Lambda$47(preferenceHelper);
    }

    @Override
    public void accept(Object obj) {
        // A value that is not an InitResponse fails this cast with ClassCastException.
        this.arg$1.storeInitResponse((InitResponse) obj);
    }
}
