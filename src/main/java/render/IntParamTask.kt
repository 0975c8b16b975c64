package render

import android.opengl.GLES20

/** Sets one int uniform of the renderer's pass when it next draws. */
class IntParamTask(
    private val renderer: DepthRenderer,
    private val location: Int,
    private val value: Int
) : Runnable {
    override fun run() {
        GLES20.glUniform1i(location, value)
    }
}
