// Stand-in for the video-consultation SDK's stream filter (a separate SDK, not in the tree), the
// output stream of the makeup filter that copies each drawn frame into one of a few texture slots
// for the streaming sink. With no GPU and no streaming session here it keeps its state (running,
// stopped or disposed, the slots, the timestamps, the camera facing) and copies no frame.
package com.renvivel.videoconsultsdk.streaming;

import com.renvivel.videoconsultsdk.api.StreamingSinkMakeupCam;
import com.torletro.clgpuimage.BaseGLFilter;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class MakeupStreamFilter extends BaseGLFilter {

    /** One texture a drawn frame is copied into; in use until the sink has consumed it. */
    public static final class FrameSlot {
        public int textureId;
        public boolean inUse;
    }

    /** 0 running, 1 stopped, 2 disposed. */
    public final AtomicInteger state = new AtomicInteger(1);
    public volatile FrameSlot[] slots;
    public final AtomicLong firstTimestamp = new AtomicLong(-1L);
    public final AtomicLong frameCount = new AtomicLong();
    public volatile boolean frontFacing;
    private volatile StreamingSinkMakeupCam sink;

    public void setSink(StreamingSinkMakeupCam sink) {
        this.sink = sink;
    }

    /** Runs on the draw pass after a resume: every slot is free again. */
    public static void handleResume(MakeupStreamFilter filter) {
        final FrameSlot[] current = filter.slots;
        if (current != null) {
            for (FrameSlot slot : current) {
                synchronized (slot) {
                    slot.inUse = false;
                    slot.notifyAll();
                }
            }
        }
    }
}
