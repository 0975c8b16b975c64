// Stand-in for the GPU filter library's beauty filter interface (its skin smoothing runs in GPU
// shaders this host can't run); only the smoothing filter types the SDK picks between.
package com.torletro.clgpuimage;

public interface IBeautyFilter2 {

    enum FilterType {
        ENABLE_SMOOTH,
        LIVE_SMOOTH
    }
}
