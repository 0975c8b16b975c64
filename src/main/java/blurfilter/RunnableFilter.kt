package blurfilter

import android.opengl.GLES20
import render.BlurFilter

/**
 * A blur whose strength (0.01 to 1) is a single uniform, written on the GL thread through a
 * draw task.
 */
abstract class RunnableFilter(fragmentShader: String) : BlurFilter(fragmentShader) {
    var intensity = 0.5f
    private var intensityLocation = 0

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }

    override fun onInitialized() {
        super.onInitialized()
        updateIntensity(intensity)
    }

    fun updateIntensity(value: Float) {
        setFloat(intensityLocation, value)
    }
}
