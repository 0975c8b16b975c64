/*
 * When run, passes value to target.setFloat at target's secondParamLocation; set both fields
 * first.
 */
package com.torletro.clgpuimage.cosmetic;

public final class AltFloatParamQSetter implements Runnable {

    @Override
    public final void run() {
        target.setFloat(target.secondParamLocation, value);
    }

    public CLMakeupLiveAuxiliaryFilter target;
    public float value;
}
