package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Parcelable

import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.MediaUriData

import kotlinx.parcelize.Parcelize

/**
 * This [GalleryFragmentResult] is the result of the gallery flow.
 */
sealed class GalleryFragmentResult : Parcelable {

    /**
     * This [Selected] is represent as selected.
     */
    sealed class Selected : GalleryFragmentResult() {

        /**
         * This [SingleSelection] is represent as selected one gallery item.
         */
        sealed class SingleSelection : Selected() {

            /**
             * This [NativeGallery] is represent as selected one gallery item from native gallery.
             *
             * @param selectedUri the selected item URI.
             * @param orientation the selected item Orientation.
             * @param selectionApp the selected app.
             */
            @Parcelize
            data class NativeGallery(
                val selectedUri: Uri,
                val orientation: Int?,
                val selectionApp: GallerySelectionApp
            ) : SingleSelection()

            /**
             * This [CustomGallery] is represent as selected one gallery item from custom gallery.
             *
             * @param selectedUri the selected item URI.
             * @param orientation the selected item Orientation.
             */
            @Parcelize
            data class CustomGallery(
                val selectedUri: Uri,
                val orientation: Int?
            ) : SingleSelection()

            /**
             * This [Camera] is represent as selected one gallery item from camera.
             *
             * @param selectedUri the selected item URI.
             * @param orientation the selected item Orientation.
             */
            @Parcelize
            data class Camera(
                val selectedUri: Uri,
                val orientation: Int?
            ) : SingleSelection()
        }

        /**
         * This [MultipleSelection] is represent as selected multiple gallery item.
         *
         * @param selectedItems the list of items that selected by user.
         */
        @Parcelize
        data class MultipleSelection(val selectedItems: List<MediaUriData>) : Selected()
    }

    /**
     * This [Cancelled] is represent as UI flows cancelled.
     */
    @Parcelize
    object Cancelled : GalleryFragmentResult()
}
