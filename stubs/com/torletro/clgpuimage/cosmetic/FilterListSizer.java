// Stand-in for a draw task of the GPU filter library's live makeup filter: sets the plugin filters
// drawn within the makeup filter's stage. It runs on the filter's draw pass; with no GPU here it
// only updates the filter's lists.
package com.torletro.clgpuimage.cosmetic;

import java.util.ArrayList;
import java.util.List;

public final class FilterListSizer implements Runnable {
    public CLMakeupLiveFilter filter;
    public List<?> filters;

    @Override
    public void run() {
        filter.faceInfoList = new ArrayList<Object>(filters);
        CLMakeupLiveFilter.initFilters(filter.faceInfoList);
    }
}
