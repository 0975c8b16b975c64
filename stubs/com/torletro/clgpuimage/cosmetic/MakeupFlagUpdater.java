// Stand-in for a draw task of the GPU filter library's live makeup filter: switches the
// before/after comparison (the frame split into an unmade and a made-up side) on or off.
package com.torletro.clgpuimage.cosmetic;

public final class MakeupFlagUpdater implements Runnable {
    public CLMakeupLiveFilter filter;
    public boolean enabled;

    @Override
    public void run() {
        filter.comparisonEnabled = enabled;
    }
}
