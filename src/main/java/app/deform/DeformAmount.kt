package app.deform

/**
 * The amount a deform step carries: magnitude is the level the step moves to and pixels how far
 * it moves from the current level.
 */
data class DeformAmount(
    val magnitude: Int,
    val pixels: Int
)
