/*
 * ProgressListener adapter that sends each progress change, unchanged, to publishProgress on the
 * bound Operations.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.network.ProgressListener;

final class PaywallRequest implements ProgressListener {

    private final NetworkTaskManager2.Operations operations;

    private PaywallRequest(NetworkTaskManager2.Operations operations) {
        this.operations = operations;
    }

    public static ProgressListener create(NetworkTaskManager2.Operations operations) {
        return new PaywallRequest(operations);
    }

    @Override
    public final void onProgressChange(double d) {
        operations.publishProgress(d);
    }
}
