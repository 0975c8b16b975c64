package blurfilter

import render.BlurFilter

/**
 * A blur whose strength (a radius of 0 to 6) is handed to its passes by an EventFilterUpdater
 * on the GL thread.
 */
abstract class EventFilter(fragmentShader: String) : BlurFilter(fragmentShader) {
    var intensity = 3f

    /** Writes the current intensity to the passes' uniforms. */
    abstract fun applyIntensity()
}
