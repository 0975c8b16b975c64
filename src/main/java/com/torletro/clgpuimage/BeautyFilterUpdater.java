package com.torletro.clgpuimage;

public final class BeautyFilterUpdater implements Runnable {
    public CLBeautyFilterBasicWithTwoPassBlendSource2 filter;
    public float offsetX;
    public float offsetY;

    /**
     * Both offsets are divided by the image height and set as y components. The x component stays
     * 0.
     */
    @Override
    public final void run() {
        filter.setFloatVec2(filter.firstPassOffsetLocation, new float[]{0f, offsetX / filter.imageHeight});
        filter.setFloatVec2(filter.secondPassOffsetLocation, new float[]{0f, offsetY / filter.imageHeight});
    }
}
