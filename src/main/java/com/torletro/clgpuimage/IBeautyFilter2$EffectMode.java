package com.torletro.clgpuimage;

/**
 * Only one effect mode is defined, PORTRAIT_NATURAL.
 */
public enum IBeautyFilter2$EffectMode {
        PORTRAIT_NATURAL(0);

    IBeautyFilter2$EffectMode(int value) {}
}
