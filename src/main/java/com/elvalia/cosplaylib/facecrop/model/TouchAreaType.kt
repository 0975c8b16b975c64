/*
 * Declares nine constants: one center, four corners and four edges.
 */
package com.elvalia.cosplaylib.facecrop.model

enum class TouchAreaType {
  CENTER, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT, TOP, BOTTOM, LEFT, RIGHT
}
