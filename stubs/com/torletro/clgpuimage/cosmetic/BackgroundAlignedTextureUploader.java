// Stand-in for the background filter's draw task that uploads a static layer's image (RGBA
// pixels), aligned as its align mode says, to the filter's texture. With no GPU here it records
// the layer's presence and size on the filter.
package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.util.TextureAlignmentUtil;

import java.nio.ByteBuffer;

public final class BackgroundAlignedTextureUploader implements Runnable {
    public GPUImageBackgroundFilter filter;
    public ByteBuffer buffer;
    public int width;
    public int height;
    public TextureAlignmentUtil.AlignMode alignMode;
    public boolean flag;

    @Override
    public void run() {
        filter.hasStaticLayer = true;
        filter.staticWidth = width;
        filter.staticHeight = height;
        filter.staticUpdatePending = false;
    }
}
