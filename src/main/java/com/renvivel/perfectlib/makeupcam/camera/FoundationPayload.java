package com.renvivel.perfectlib.makeupcam.camera;

/**
 * The foundation (skin toner) settings the engine takes besides its colour: the glow and the
 * smoothing of the skin. -1000 marks a value the foundation does not set.
 */
public final class FoundationPayload {
    public final int glowIntensity;
    public final int smoothIntensity;

    public FoundationPayload(int glowIntensity, int smoothIntensity) {
        this.glowIntensity = glowIntensity;
        this.smoothIntensity = smoothIntensity;
    }
}
