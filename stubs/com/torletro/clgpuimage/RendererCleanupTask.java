// Stand-in for the GPU filter library's renderer task that frees the renderer's frame texture
// before the renderer is destroyed; here it drops the frame the renderer holds.
package com.torletro.clgpuimage;

public final class RendererCleanupTask implements Runnable {
    public GPUImageRenderer renderer;

    @Override
    public void run() {
        renderer.setImageData(null, null);
    }
}
