package com.elvalia.gallerylib.ui

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Passes the storage permission states on to the gallery; the latest one is replayed.
 */
internal class GalleryPermissionStateProducer {
    val mutableState = MutableSharedFlow<GalleryPermissionState>(1, 0, BufferOverflow.DROP_OLDEST)
    val state: SharedFlow<GalleryPermissionState> = mutableState
    var isPermanentlyDenied: Boolean = false
}
