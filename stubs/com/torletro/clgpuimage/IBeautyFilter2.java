// Stand-in for the GPU filter library's beauty filter interface (its skin smoothing runs in GPU
// shaders this host can't run); only the smoothing filter types the SDK picks between and its
// effect modes.
package com.torletro.clgpuimage;

public interface IBeautyFilter2 {

    enum FilterType {
        ENABLE_SMOOTH,
        LIVE_SMOOTH
    }

    /**
     * Only one effect mode is defined, PORTRAIT_NATURAL.
     */
    enum EffectMode {
            PORTRAIT_NATURAL(0);

        EffectMode(int value) {}
    }
}
