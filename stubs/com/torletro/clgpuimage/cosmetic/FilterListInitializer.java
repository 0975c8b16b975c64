// Stand-in for a draw task of the GPU filter library's live makeup filter: sets the filter's front
// filters, drawn over the makeup pass. It runs on the filter's draw pass; with no GPU here it only
// updates the filter's lists.
package com.torletro.clgpuimage.cosmetic;

import java.util.ArrayList;
import java.util.List;

public final class FilterListInitializer implements Runnable {
    public CLMakeupLiveFilter filter;
    public List<?> filters;

    @Override
    public void run() {
        filter.frontFilters = new ArrayList<Object>(filters);
    }
}
