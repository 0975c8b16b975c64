package com.elvalia.gallerylib.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.extensions.showSnackbar

/**
 * Runs after the storage permissions were asked for the gallery app button: opens the device's
 * gallery app when they were granted, else tells in the container that access is needed.
 */
internal class LaunchGalleryCallback(
    private val fragment: GalleryFragment,
    private val container: ConstraintLayout,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.launchNativeGallery(GallerySelectionApp.NativeApp)
        } else {
            showSnackbar(
                fragment.context,
                container,
                R.string.gallerylib_storage_permission_required_go_to_app_settings,
                R.string.gallerylib_go_to_settings
            ) { fragment.openAppSettings() }
        }
    }
}
