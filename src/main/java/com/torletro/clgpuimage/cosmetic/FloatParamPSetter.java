package com.torletro.clgpuimage.cosmetic;

public final class FloatParamPSetter implements Runnable {

    @Override
    public final void run() {
        // Value is read when run, so changes made before then take effect.
        target.setFloat(target.firstParamLocation, value);
    }

    public CLMakeupLiveShapeFilter target;
    public float value;
}
