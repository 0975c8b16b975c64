package com.elvalia.gallerylib.ui

import com.elvalia.gallerylib.R

import android.os.Build
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog


import gallery.getStoragePermissions

/**
 * The listener class that warns when the selection limit is reached, otherwise requests
 * storage permissions and launches the gallery, or shows the native app picker.
 */
internal class SelectButtonClickListener(
    private val fragment: GalleryFragment,
    private val container: ConstraintLayout,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The limit check comes first, so at the limit the user only sees the toast and gets no
        // permission prompt or app picker.
        if (fragment.galleryFragmentViewModel.isSelectionLimitReached()) {
            // Selection limit reached, notify user.
            Toast.makeText(
                fragment.requireActivity(),
                fragment.resources.getString(
                    R.string.gallerylib_message_select_max,
                    fragment.galleryFragmentViewModel.gallerySelectionType.maxSelectionCount.toString()
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Up to Q, request storage permissions before launching the gallery.
            fragment.launchCallback = LaunchGalleryCallback(fragment, container)
            // The callback is stored before launching, so it is already set when the permission
            // result arrives.
            fragment.permissionLauncher.launch(getStoragePermissions())
        } else {
            // Above Q, let the user pick a native gallery app.
            NativeAppPickerDialog().show(
                fragment.parentFragmentManager,
                "FRAGMENT_TAG_NATIVE_APP_PICKER"
            )
        }
    }
}
