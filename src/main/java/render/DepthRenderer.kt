package render

import android.graphics.Bitmap
import android.opengl.GLES20
import imagefilter.ImageFilter
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils

/**
 * The depth inputs of one blur pass: the textures it samples besides the photo, the locations and
 * values of its mode uniforms, and the task queue of the pass that draws with them. Texture ids are
 * -1 while unset.
 */
class DepthRenderer(private val pass: ImageFilter) {
    var baseTextureId = -1
    var depthTextureId = -1
    var depthBitmap: Bitmap? = null

    var mode = -1
    var auxMode = -1
    var modeLocation = 0
    var auxModeLocation = 0
    var baseTextureLocation = 0
    var depthTextureLocation = 0

    fun runOnDraw(task: Runnable) {
        pass.runOnDraw(task)
    }

    /** Uploads both images on the next draw; a null or recycled one is left as it is. */
    fun setBitmaps(base: Bitmap?, depth: Bitmap?) {
        depthBitmap = depth
        runOnDraw {
            if (base != null && !base.isRecycled) {
                baseTextureId = OpenGlUtils.loadTexture(base, baseTextureId, false)
            }
            if (depth != null && !depth.isRecycled) {
                depthTextureId = OpenGlUtils.loadTexture(depth, depthTextureId, false)
            }
        }
    }

    /** Called by the pass once its program is in use, before it draws. */
    fun bindTextures() {
        GLES20.glUniform1i(modeLocation, mode)
        GLES20.glUniform1i(auxModeLocation, auxMode)
        if (baseTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, baseTextureId)
            GLES20.glUniform1i(baseTextureLocation, 4)
        }
        if (depthTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, depthTextureId)
            GLES20.glUniform1i(depthTextureLocation, 3)
        }
    }

    fun findLocations(program: Int) {
        modeLocation = GLES20.glGetUniformLocation(program, "mode")
        auxModeLocation = GLES20.glGetUniformLocation(program, "auxMode")
        baseTextureLocation = GLES20.glGetUniformLocation(program, "baseTexture")
        depthTextureLocation = GLES20.glGetUniformLocation(program, "depthTexture")
    }
}
