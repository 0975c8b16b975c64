/*
 * Holds eyebrow landmark points and pixel buffers, with AllocByteArray resizing data to 2 bytes
 * per pixel.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.PointF;

import com.renvivel.annotation.proguard.KeepClassMembers;

@KeepClassMembers
final class EyebrowModel {
    int height;
    PointF model_eyebrow_head;
    PointF model_eyebrow_lower1;
    PointF model_eyebrow_lower2;
    PointF model_eyebrow_lower3;
    PointF model_eyebrow_tail;
    PointF model_eyebrow_top;
    PointF model_eyebrow_upper1;
    PointF model_eyebrow_upper2;
    PointF model_eyebrow_upper3;
    byte[] feather_data;
    byte[] data;
    int mode;
    int stride;
    int width;

    public EyebrowModel() {}

    /**
     * Reallocates only when the size changes. For example, 64x32 gives stride 128 and 4096 bytes;
     * an unchanged size keeps the existing data, and feather_data is never touched.
     */
    public final void AllocByteArray(int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            this.stride = width * 2;
            this.data = new byte[this.stride * this.height];
        }
    }
}
