// Stand-in for the GPU filter library's background filter, the GPU pass that draws a background
// (behind the person) or foreground layer of animated and static textures over the frame. The JVM
// host has no GPU: the filter keeps its layers' state (which layer is present, its size and
// texture id, the pending updates, the rotations) as the SDK's draw tasks set it, and draws nothing.
package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.BaseGLFilter;

public class GPUImageBackgroundFilter extends BaseGLFilter {

    /** True for the layer drawn over the person (front), false for the one behind (back). */
    public final boolean foreground;
    /** Held by the SDK while it swaps the layers' decoders. */
    public final Object auxLock = new Object();

    public volatile boolean bufferUpdated;
    public volatile boolean animatedUpdatePending;
    public volatile boolean staticUpdatePending;

    public int animatedTextureId = -1;
    public boolean hasAnimatedLayer;
    public int animatedWidth;
    public int animatedHeight;
    public int staticTextureId = -1;
    public boolean hasStaticLayer;
    public int staticWidth;
    public int staticHeight;
    public boolean hairEnabled;

    public int cameraRotation;
    public int outputRotation;

    public GPUImageBackgroundFilter(boolean foreground) {
        this.foreground = foreground;
    }

    /** The faces drawn on (by engine face slot); null draws every face found. */
    private volatile boolean[] visibleFaces;

    public void setVisibleFaces(boolean[] faceFlags) {
        visibleFaces = faceFlags.clone();
    }
}
