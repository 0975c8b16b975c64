/*
 * Runnable that calls unregister on the ConnectivityTrigger given to the factory. This lets that
 * unregistration be passed around or scheduled and run later.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ConnectivityTrigger;

final /* synthetic */ class PerfectLib$$Lambda$21 implements Runnable {
    private final ConnectivityTrigger connectivityTrigger;

    private PerfectLib$$Lambda$21(ConnectivityTrigger connectivityTrigger) {
        this.connectivityTrigger = connectivityTrigger;
    }

    /**
     * Each call creates a new wrapper bound to the trigger passed in.
     */
    public static Runnable lambdaFactory$(ConnectivityTrigger connectivityTrigger) {
        return new PerfectLib$$Lambda$21(connectivityTrigger);
    }

    @Override
    public void run() {
        this.connectivityTrigger.unregister();
    }
}
