/*
 * Maps each supported image kind to its file extension, leading dot included.
 */
package com.elvalia.aifilterslib.core.common

enum class FileKeyExtensions(val extensionName:String){
    JPG(".jpeg"),
    PNG(".png")
    ;
}
