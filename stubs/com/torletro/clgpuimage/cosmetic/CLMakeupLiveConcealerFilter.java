// Stand-in for the GPU filter library's live concealer filter (a GPU shader this host can't
// run); only the concealer mode the SDK passes to the engine.
package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.BaseGLFilter;

public class CLMakeupLiveConcealerFilter extends BaseGLFilter {

    public enum ConcealerMode {
        CONCEALER_MODE_SPOT_DARK_CIRCLE
    }
}
