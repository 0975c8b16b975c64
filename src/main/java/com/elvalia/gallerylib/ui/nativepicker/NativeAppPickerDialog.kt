/*
 * A bottom sheet offering two picture sources, a Google Photos row and an on-device row, each
 * wired to its own click listener class that is given this dialog. onAppSelected is the exit path:
 * it logs an analytics event tagged with the chosen source, publishes the choice as a fragment
 * result under a fixed request key, and closes the sheet. Whoever opened the sheet reads the
 * choice through a fragment result listener registered on that key.
 */
package com.elvalia.gallerylib.ui.nativepicker

import com.elvalia.gallerylib.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import feature.nativepicker.GooglePhotosClickListener
import feature.nativepicker.NativeAppClickListener
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class NativeAppPickerDialog : BottomSheetDialogFragment() {

    companion object {
        private const val DEFAULT_STYLE = 0
    }

    /**
     * Any GallerySelectionApp value other than the two handled ones skips analytics but is still
     * delivered as the result.
     */
    fun onAppSelected(selectionApp: GallerySelectionApp) {

        when (selectionApp) {
            GallerySelectionApp.GooglePhotosApp -> {
                EventBoxFacade.trackEvent(
                    "gallerylib_native_app_picker",
                    "type" to "google_photos"
                )
            }
            GallerySelectionApp.NativeApp -> {
                EventBoxFacade.trackEvent(
                    "gallerylib_native_app_picker",
                    "type" to "native"
                )
            }
            else -> {}
        }

        // The result is set before dismiss() so it goes out while the sheet is still open, and
        // bundleOf only accepts selectionApp if Bundle can store its type.
        setFragmentResult(
            "PICKER_FRAGMENT_RESULT_OBSERVE_KEY",
            bundleOf("PICKER_FRAGMENT_RESULT_BUNDLE_KEY" to selectionApp)
        )

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A style of 0 is DialogFragment.STYLE_NORMAL, so the sheet's look comes entirely from the
        // GalleryLibBottomSheetDialog theme.
        setStyle(DEFAULT_STYLE, R.style.GalleryLibBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_native_app_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind views
        val layoutGooglePhotos = view.requireViewById<ViewGroup>(R.id.layoutGooglePhotos)
        // requireViewById throws if the layout lacks either id, so a renamed row fails here, not
        // silently.
        val layoutMyDevice = view.requireViewById<ViewGroup>(R.id.layoutMyDevice)

        // bind listeners
        layoutGooglePhotos.setOnClickListener(GooglePhotosClickListener(this))
        // Each listener keeps a reference to this dialog, so it lives only as long as the view.
        layoutMyDevice.setOnClickListener(NativeAppClickListener(this))
    }
}
