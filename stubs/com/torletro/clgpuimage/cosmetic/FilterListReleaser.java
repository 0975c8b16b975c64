// Stand-in for a draw task of the GPU filter library's live makeup filter: destroys the plugin
// filters drawn within the makeup filter's stage and drops them. It runs on the filter's draw pass.
package com.torletro.clgpuimage.cosmetic;

public final class FilterListReleaser implements Runnable {
    public CLMakeupLiveFilter filter;

    @Override
    public void run() {
        CLMakeupLiveFilter.destroyFilters(filter.faceInfoList);
        filter.faceInfoList = null;
    }
}
