// Stand-in for the background filter's draw task that uploads the next decoded frame of an
// animated layer (RGBA pixels) to the filter's texture. With no GPU here it records the layer's
// presence and size on the filter.
package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.util.TextureAlignmentUtil;

import java.nio.ByteBuffer;

public final class BufferUpdateRunnable implements Runnable {
    public GPUImageBackgroundFilter filter;
    public ByteBuffer buffer;
    public int width;
    public int height;
    public boolean flip;
    public TextureAlignmentUtil.AlignMode alignMode;

    @Override
    public void run() {
        filter.hasAnimatedLayer = true;
        filter.animatedWidth = width;
        filter.animatedHeight = height;
        filter.bufferUpdated = false;
    }
}
