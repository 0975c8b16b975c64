// Stand-in for the GPU filter library's draw task that applies a new scale type: it hands the
// renderer's scale type to its current filter.
package com.torletro.clgpuimage;

public final class ScaleTypeChangeTask implements Runnable {

    public GPUImageRenderer renderer;

    @Override
    public void run() {
        final BaseGLFilter filter = renderer.filter;
        if (filter != null) {
            filter.setScaleType(renderer.scaleType);
        }
    }
}
