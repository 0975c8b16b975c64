// Stand-in for the GPU filter library's face distortion filter (one per face; a GPU mesh warp this
// host can't run). It keeps whether it is enabled and whether its distortion map changed.
package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.BaseGLFilter;

public class CLMakeupLiveFaceDistortionFilter extends BaseGLFilter {

    public final Object stateLock = new Object();
    public boolean enabled;
    private volatile boolean dirty;

    /** The distortion map changed: the next draw uploads it. */
    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
