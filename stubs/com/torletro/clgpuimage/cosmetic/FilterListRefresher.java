// Stand-in for a draw task of the GPU filter library's live makeup filter: replaces (or, with
// append, extends) the filter's extra filters, drawn after the makeup pass. It runs on the filter's
// draw pass; with no GPU here it only updates the filter's lists.
package com.torletro.clgpuimage.cosmetic;

import java.util.ArrayList;
import java.util.List;

public final class FilterListRefresher implements Runnable {
    public CLMakeupLiveFilter filter;
    public List<?> filters;
    public boolean append;

    @Override
    public void run() {
        if (append && filter.extraFilters != null) {
            final List<Object> all = new ArrayList<Object>(filter.extraFilters);
            all.addAll(filters);
            filter.extraFilters = all;
        } else {
            filter.extraFilters = new ArrayList<Object>(filters);
        }
    }
}
