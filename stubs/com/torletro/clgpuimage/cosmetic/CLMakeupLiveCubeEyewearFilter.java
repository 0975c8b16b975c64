// Stand-in for the GPU filter library's eyewear filter, which draws a pair of glasses on a face,
// sized by the wearer's pupil distance. The JVM host has no GPU: the filter keeps the pupil
// distance it was given and draws nothing.
package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.BaseGLFilter;

public class CLMakeupLiveCubeEyewearFilter extends BaseGLFilter {

    /** The wearer's pupil distance; 0 while unknown. */
    public volatile float pupilDistance;

    /** Resizes the glasses to the pupil distance set on the filter (nothing is drawn here). */
    public void applyPupilDistance() {
    }

    /** The glasses' model parameters that a cube eyewear payload carries to the filter. */
    public static final class EyewearParams {
    }
}
