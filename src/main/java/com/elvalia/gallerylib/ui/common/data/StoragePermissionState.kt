package com.elvalia.gallerylib.ui.common.data

/**
 * How much of the device's media storage the app may read.
 */
enum class StoragePermissionState {
    FULL_ACCESS,
    PARTIALLY_GRANTED,
    DENIED
}
