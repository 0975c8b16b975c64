package com.elvalia.gallerylib.ui

/**
 * The extension property for [GalleryPermissionState] that is true if access is fully or partially granted.
 */
val GalleryPermissionState.isAccessGranted: Boolean
    get() {
        // Partial access counts as granted here, same as full access.
        return this == GalleryPermissionState.GRANTED || this == GalleryPermissionState.PARTIAL_GRANTED
    }

/**
 * The gallery screen's view of the storage permission.
 */
enum class GalleryPermissionState {
    GRANTED,
    PARTIAL_GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
