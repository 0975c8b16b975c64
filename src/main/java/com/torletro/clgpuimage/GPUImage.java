/*
 * Entry point that creates the image renderer after checking that the device supports OpenGL ES
 * 3.0.
 */
package com.torletro.clgpuimage;

import android.app.ActivityManager;
import android.content.Context;

public final class GPUImage {
    public final GPUImageRenderer renderer;

    public enum ScaleType {
        CENTER_CROP_CAMERA_YUV_BUFFER,
        CENTER_INSIDE_CAMERA_YUV_BUFFER,
        FIT_XY_CAMERA_YUV_BUFFER
    }

    public GPUImage(Context context) {
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor in its lower
        // 16. A device reporting 0x20000 (2.0) is rejected before any renderer is built.
        if (((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo().reqGlEsVersion < 0x30000) {
            throw new IllegalStateException("OpenGL ES 3.0 is not supported on this phone.");
        }
        renderer = new GPUImageRenderer(new BaseGLFilter(), false);
    }

}
