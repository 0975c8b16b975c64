// Stand-in for a draw task of the GPU filter library's live makeup filter: sets the filter's output
// streams (the video encoder and any capture streamer), which take each drawn frame. It runs on the
// filter's draw pass; with no GPU here it only updates the filter's lists.
package com.torletro.clgpuimage.cosmetic;

import java.util.ArrayList;
import java.util.List;

public final class FilterListResizer implements Runnable {
    public CLMakeupLiveFilter filter;
    public List<?> filters;

    @Override
    public void run() {
        filter.outputStreams = new ArrayList<Object>(filters);
    }
}
