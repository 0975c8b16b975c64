package com.torletro.clgpuimage;

public final class BeautyFilterUpdater implements Runnable {
    public CLBeautyFilterBasicWithTwoPassBlendSource2 filter;
    public float offsetX;
    public float offsetY;

    /**
     * The first pass takes offsetX over the image width as its x component, the second offsetY
     * over the image height as its y component.
     */
    @Override
    public final void run() {
        filter.setFloatVec2(filter.firstPassOffsetLocation, new float[]{offsetX / filter.imageWidth, 0f});
        filter.setFloatVec2(filter.secondPassOffsetLocation, new float[]{0f, offsetY / filter.imageHeight});
    }
}
