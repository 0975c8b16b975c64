/*
 * Declares five fixed status constants with no fields or behaviour.
 */
package com.elvalia.cosplaylib.facecrop.model

enum class Conditions {
  NONE, SUCCESS, ZOOM_OUT_MORE, ZOOM_IN_MORE, NOT_CONTAINS_FACE
}
