// Stand-in for org.wysaid.nativePort.CGEImageHandler of android-gpuimage-plus (runs a native filter
// chain on a bitmap in GL). No GL or native library runs here: the handler keeps the bitmap it is
// given and hands it back as the result.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {

    private Bitmap source;

    public boolean initWithBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        source = bitmap;
        return true;
    }

    public Bitmap getResultBitmap() {
        if (source == null || source.isRecycled()) {
            return null;
        }
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setFilterWithAddress(long address) {
    }

    public void setDrawerFlipScale(float x, float y) {
    }

    public void processingFilters() {
    }

    public void revertImage() {
    }

    public void drawResult() {
    }

    public void release() {
    }
}
