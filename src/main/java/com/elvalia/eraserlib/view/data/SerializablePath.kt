package com.elvalia.eraserlib.view.data

import android.graphics.Path
import java.io.Serializable

/**
 * A path that keeps its moveTo and quadTo steps, so a drawn stroke can be written out and built
 * again.
 */
class SerializablePath : Path(), Serializable {

    /** Each step: its kind (MOVE or QUAD) followed by its coordinates. */
    val steps = ArrayList<FloatArray>()

    override fun moveTo(x: Float, y: Float) {
        steps.add(floatArrayOf(MOVE, x, y))
        super.moveTo(x, y)
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        steps.add(floatArrayOf(QUAD, x1, y1, x2, y2))
        super.quadTo(x1, y1, x2, y2)
    }

    companion object {
        private const val MOVE = 0f
        private const val QUAD = 1f

        /** Builds the path again from its steps. */
        fun fromSteps(steps: List<FloatArray>): SerializablePath {
            val path = SerializablePath()
            for (step in steps) {
                if (step[0] == MOVE) {
                    path.moveTo(step[1], step[2])
                } else {
                    path.quadTo(step[1], step[2], step[3], step[4])
                }
            }
            return path
        }
    }
}
