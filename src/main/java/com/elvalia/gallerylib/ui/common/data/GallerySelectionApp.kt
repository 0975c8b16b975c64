/*
 * Parcelable sealed choice between the two gallery apps a selection can use.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GallerySelectionApp : Parcelable {

    @Parcelize
    object GooglePhotosApp : GallerySelectionApp()

    @Parcelize
    object NativeApp : GallerySelectionApp()
}
