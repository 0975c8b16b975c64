package com.elvalia.gallerylib.data.common.extensions

/**
 * Represents possible media file format
 * @constructor Extension name with disk format.
 */
enum class FileExtension(val extensionName: String) {
    /**
     * Names include the leading dot, so "photo" plus JPG gives "photo.jpg".
     */
    JPG(".jpg"), JPEG(".jpeg"), PNG(".png"), MP4(".mp4")
}
