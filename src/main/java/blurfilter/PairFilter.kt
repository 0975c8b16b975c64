package blurfilter

import android.opengl.GLES20
import render.BlurFilter

/** A blur whose strength (0 to 2) is written straight to the uniform at intensityLocation. */
abstract class PairFilter(fragmentShader: String) : BlurFilter(fragmentShader) {
    var intensity = 1f
    var intensityLocation = 0

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloat(intensityLocation, intensity * 2f)
    }
}
