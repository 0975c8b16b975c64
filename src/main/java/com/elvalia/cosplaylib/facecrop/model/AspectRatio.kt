package com.elvalia.cosplaylib.facecrop.model

/**
 * Crop frame proportions; ASPECT_FREE follows the bitmap's own width and height.
 */
enum class AspectRatio(val widthRatio: Int, val heightRatio: Int) {
    ASPECT_FREE(-1, -1)
}
