package app.deform

/**
 * Holds the parameters of the deform surface.
 */
object DeformParamsHolder {

    /**
     * The area of the surface the image is drawn in: its offset and size in pixels.
     */
    class DeformParams {
        var x: Int = 0
        var y: Int = 0
        var width: Int = 0
        var height: Int = 0
    }
}
