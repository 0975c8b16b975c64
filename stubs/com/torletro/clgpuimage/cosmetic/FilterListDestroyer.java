// Stand-in for a draw task of the GPU filter library's live makeup filter: destroys the plugin
// filters drawn once the makeup filter's stage is ready and drops them. It runs on the filter's
// draw pass.
package com.torletro.clgpuimage.cosmetic;

public final class FilterListDestroyer implements Runnable {
    public CLMakeupLiveFilter filter;

    @Override
    public void run() {
        CLMakeupLiveFilter.destroyFilters(filter.completedUpdates);
        filter.completedUpdates = null;
    }
}
