// Stand-in for a draw task of the GPU filter library's live makeup filter: sets the plugin filters
// drawn once the makeup filter's stage is ready. It runs on the filter's draw pass; with no GPU
// here it only updates the filter's lists.
package com.torletro.clgpuimage.cosmetic;

import java.util.ArrayList;
import java.util.List;

public final class FilterListStarter implements Runnable {
    public CLMakeupLiveFilter filter;
    public List<?> filters;

    @Override
    public void run() {
        filter.completedUpdates = new ArrayList<Object>(filters);
        CLMakeupLiveFilter.initFilters(filter.completedUpdates);
    }
}
