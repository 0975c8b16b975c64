package com.elvalia.gallerylib.data.common.model

/**
 * Which media a gallery lists: images, videos, or both.
 */
enum class GalleryMediaType {
    IMAGE,
    VIDEO,
    ALL
}
