package render

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils

/** Uploads the depth map into the renderer's depth texture when its pass next draws. */
class DepthBitmapTask(
    private val renderer: DepthRenderer,
    private val bitmap: Bitmap
) : Runnable {
    override fun run() {
        if (!bitmap.isRecycled) {
            renderer.depthTextureId = OpenGlUtils.loadTexture(bitmap, renderer.depthTextureId, false)
        }
    }
}
