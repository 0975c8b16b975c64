// Stand-in for the GPU filter library's face-alignment overlay filter (drawn on a GPU, which this
// host hasn't got); only its per-face alignment data, which the engine fills in.
package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.BaseGLFilter;

public class CLShowAlignFilter extends BaseGLFilter {

    /** One face's alignment: whether the engine found it, and its rotation in degrees. */
    public static final class ShowAlignData {
        public boolean m_is_data_valid;
        public int rotation;

        public void Copy(ShowAlignData other) {
            this.m_is_data_valid = other.m_is_data_valid;
            this.rotation = other.rotation;
        }
    }
}
