/*
 * Names the two image formats with the dot-prefixed file suffix for each.
 */
package com.elvalia.android_core.bitmapsaver

enum class ImageFileExtension(val extensionName : String) {
    PNG(".png"),
    JPG(".jpg")
}
