// Stand-in for a draw task of the GPU filter library's live makeup filter: moves the comparison's
// dividing line to the given position, kept within the frame (0 to 1).
package com.torletro.clgpuimage.cosmetic;

public final class ClampedFloatUpdater implements Runnable {
    public CLMakeupLiveFilter filter;
    public float value;

    @Override
    public void run() {
        filter.comparisonPosition = Math.max(0f, Math.min(1f, value));
    }
}
