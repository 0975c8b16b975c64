// Stand-in for the GPU filter library's renderer task that installs a filter on the renderer on
// its draw pass.
package com.torletro.clgpuimage;

public final class SetFilterTask implements Runnable {
    public GPUImageRenderer renderer;
    public BaseGLFilter filter;

    @Override
    public void run() {
        renderer.setFilter(filter);
    }
}
