// Stand-in for the GPU filter library's switchable filter: a filter of the makeup filter's
// lists that is drawn only while its flag is up.
package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.BaseGLFilter;

public class FlaggedFilter extends BaseGLFilter {

    /** Whether the filter is drawn; drawn by default. */
    public boolean getFlagged() {
        return true;
    }
}
