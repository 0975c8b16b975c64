// Stand-in for the GPU filter library's draw action for a renderer that has no frame yet (the
// real one clears the renderer's output on the GPU). This host has no GPU output to clear.
package com.torletro.clgpuimage;

public final class PaywallUploadFallbackAction implements Runnable {

    public GPUImageRenderer renderer;

    @Override
    public void run() {
    }
}
