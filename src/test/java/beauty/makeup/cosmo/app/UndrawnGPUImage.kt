package beauty.makeup.cosmo.app

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * GPUImage's read-back of the filtered photo waits for a frame from the GL thread and an EGL
 * pixel buffer, which the JVM has none of: it hands back the photo it holds, undrawn.
 */
@Implements(GPUImage::class)
class UndrawnGPUImage {
    @RealObject
    private lateinit var gpuImage: GPUImage

    @Implementation
    fun getBitmapWithFilterApplied(): Bitmap = ReflectionHelpers.getField(gpuImage, "currentBitmap")
}
