/*
 * Runs GPUImageNativeLibrary.adjustBitmap on one bitmap, then releases the semaphore it was given.
 */
package beauty.makeup.cosmo.app.ui.depthblur.segmented;

import android.graphics.Bitmap;

import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

public final class AdjustBitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final Semaphore semaphore;

    public AdjustBitmapTask(Bitmap bitmap, Semaphore semaphore) {
        this.bitmap = bitmap;
        this.semaphore = semaphore;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GPUImageNativeLibrary.adjustBitmap(this.bitmap);
        // The release comes only after adjustBitmap returns, so a thread acquiring this semaphore
        // resumes once the bitmap has been adjusted.
        this.semaphore.release();
    }
}
