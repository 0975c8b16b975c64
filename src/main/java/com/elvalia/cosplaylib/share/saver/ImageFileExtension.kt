/*
 * Output formats, each carrying its file-name suffix with the leading dot.
 */
package com.elvalia.cosplaylib.share.saver

enum class ImageFileExtension(val extensionName: String) {
    PNG(".png"),
    JPG(".jpg")
}
