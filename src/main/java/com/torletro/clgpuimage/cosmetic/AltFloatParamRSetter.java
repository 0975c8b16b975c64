/*
 * When run, passes value to target.setFloat at target's thirdParamLocation; set both fields first.
 */
package com.torletro.clgpuimage.cosmetic;

public final class AltFloatParamRSetter implements Runnable {

    @Override
    public final void run() {
        target.setFloat(target.thirdParamLocation, value);
    }

    public CLMakeupLiveAuxiliaryFilter target;
    public float value;
}
