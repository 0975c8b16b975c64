/*
 * Draws each camera frame, then, once a bitmap is set and the output size is known, draws that
 * bitmap as a second, blended quad along the bottom. Other threads set enabled, rotation and
 * sourceBitmap. The setter flags the bitmap for upload, and onDraw uploads it into the one texture
 * created in onInit. onOutputSizeChanged must have run before the overlay appears, and onDestroy
 * frees the texture and the program.
 */
package makeup.camera

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import com.renvivel.perfectlib.FaceAlignmentData
import com.renvivel.perfectlib.MakeupPlugin
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A makeup camera plugin that draws the camera frame and blends [sourceBitmap] over it (the
 * watermark of non-pro users). The bitmap covers the frame's bottom, at its own aspect ratio and
 * turned by [rotation] degrees (a multiple of 90). All GL calls run on MakeupCam's GL thread.
 */
class GlRenderer : MakeupPlugin {
    /**
     * These fields are volatile because they are written from other threads while the GL thread
     * reads them on every frame.
     */
    @Volatile
    var enabled: Boolean = false

    @Volatile
    var rotation: Int = 0

    @Volatile
    var sourceBitmap: Bitmap? = null
        set(value) {
            field = value
            // Only flags the change; the texture upload itself has to wait for the next onDraw on
            // the GL thread.
            bitmapChanged = true
        }

    @Volatile
    private var bitmapChanged = false
    /**
     * GL handles and the output size are touched only in the GL callbacks, so they need no
     * volatile.
     */
    private var program = 0
    private var bitmapTexture = 0
    private var outputWidth = 0
    private var outputHeight = 0

    override fun isEnabled(): Boolean = enabled

    override fun onInit() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        bitmapTexture = textures[0]
        // Flagged here so that a bitmap set before the GL context existed is still uploaded into
        // the new texture.
        bitmapChanged = true
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        outputWidth = width
        outputHeight = height
    }

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer, textureCubeBuffer: FloatBuffer) {
        GLES20.glUseProgram(program)
        drawTexture(textureId, cubeBuffer, textureCubeBuffer)
        // With no bitmap, the camera frame drawn just above is the whole output.
        val bitmap = sourceBitmap ?: return
        // The upload happens only after the setter or onInit flagged a change, not on every frame.
        if (bitmapChanged) {
            bitmapChanged = false
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        }
        // Without an output size the quad height can't be computed, so only the camera frame is
        // drawn.
        if (outputWidth == 0 || outputHeight == 0) return
        // The bitmap spans the frame's width; its height keeps the bitmap's aspect ratio.
        val quarterTurns = ((rotation / 90) % 4 + 4) % 4
        // For odd quarter turns the bitmap lies sideways, so its width and height swap; a rotation
        // of -90 gives three turns and swaps them.
        val (bitmapWidth, bitmapHeight) =
            if (quarterTurns % 2 == 0) bitmap.width to bitmap.height else bitmap.height to bitmap.width
        // Clip space spans 2 units of height. Example: output 1080×1920 and bitmap 1000×200 give
        // 216 px, so top = -1 + 2·216/1920 = -0.775.
        val top = -1f + 2f * (outputWidth.toFloat() * bitmapHeight / bitmapWidth) / outputHeight
        GLES20.glEnable(GLES20.GL_BLEND)
        // This blend expects colors premultiplied by alpha, the form in which Android bitmaps keep
        // them.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        drawTexture(
            bitmapTexture,
            floatBuffer(-1f, -1f, 1f, -1f, -1f, top, 1f, top),
            floatBuffer(*rotatedCorners(quarterTurns)),
        )
        // Switched off again so that later draws in this GL context, including the next camera
        // frame, don't blend.
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    override fun onDestroy() {
        GLES20.glDeleteTextures(1, intArrayOf(bitmapTexture), 0)
        GLES20.glDeleteProgram(program)
        program = 0
    }

    override fun onFrameReady(timestamp: Long) {
    }

    override fun setMetadata(data: FaceAlignmentData) {
    }

    private fun drawTexture(texture: Int, cube: FloatBuffer, textureCube: FloatBuffer) {
        // Looked up on each draw by the names used in the shaders below, so renaming a shader
        // variable means changing the string here.
        val position = GLES20.glGetAttribLocation(program, "position")
        val coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate")
        // Rewinding makes GL start reading at the first vertex, wherever the buffer's position was
        // left.
        cube.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cube)
        GLES20.glEnableVertexAttribArray(position)
        textureCube.position(0)
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureCube)
        GLES20.glEnableVertexAttribArray(coordinate)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // The sampler reads texture unit 0, the unit made active just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0)
        // The four vertices, in the order bottom-left, bottom-right, top-left, top-right, form two
        // triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(coordinate)
    }

    companion object {
        private const val VERTEX_SHADER = """
            attribute vec4 position;
            attribute vec2 inputTextureCoordinate;
            varying vec2 textureCoordinate;
            void main() {
                gl_Position = position;
                textureCoordinate = inputTextureCoordinate;
            }
        """
        private const val FRAGMENT_SHADER = """
            precision mediump float;
            varying vec2 textureCoordinate;
            uniform sampler2D inputImageTexture;
            void main() {
                gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
            }
        """

        /** Texture corners for the quad's bottom-left, bottom-right, top-left, top-right. */
        private fun rotatedCorners(quarterTurns: Int): FloatArray {
            val corners = listOf(0f to 1f, 1f to 1f, 1f to 0f, 0f to 0f)
            val order = intArrayOf(0, 1, 3, 2)
            // Each quarter turn moves every vertex one step along the corner cycle. With 0 turns
            // the bottom-left vertex samples (0,1), the bitmap's bottom-left, because texImage2D
            // puts the bitmap's top row at t = 0.
            return order.flatMap { i -> corners[(i + quarterTurns) % 4].toList() }.toFloatArray()
        }

        /**
         * The buffer is direct and in native order because glVertexAttribPointer reads it outside
         * the Java heap; each float takes 4 bytes.
         */
        private fun floatBuffer(vararg values: Float): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .apply { put(values).position(0) }

        private fun createProgram(vertexSource: String, fragmentSource: String): Int {
            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, vertexSource))
            GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource))
            GLES20.glLinkProgram(program)
            return program
        }

        private fun compileShader(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            return shader
        }
    }
}
