/*
 * A banner asking for photo access, hidden until a permission state says access is missing.
 * setPermissionState hides it for full or partial grants. For the two denied states it fills the
 * same title and switches the description and button text between asking for access and pointing
 * to app settings. What the button does is left to the caller, whose lambda is wrapped in an
 * OnActionClickListener.
 */
package com.elvalia.gallerylib.ui.view.permission

import com.elvalia.gallerylib.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import permission.OnActionClickListener
import com.elvalia.gallerylib.ui.GalleryPermissionState

/**
 * permission required view
 */
internal class PermissionRequiredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VISIBILITY = View.GONE
    }

    // views
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_permission_required, this, true)
    private val titleView: TextView = rootView.requireViewById(R.id.textViewTitle)
    private val actionView: TextView = rootView.requireViewById(R.id.textViewAction)
    private val descriptionView: TextView = rootView.requireViewById(R.id.textViewDescription)

    init {
        // The banner stays hidden until the first setPermissionState call.
        visibility = DEFAULT_VISIBILITY
    }

    fun setOnActionClicked(onClicked: () -> Unit) {
        // Calling this again replaces the previous action, and the same action runs whichever
        // denied state is shown.
        actionView.setOnClickListener(OnActionClickListener(onClicked))
    }

    /**
     * bind view state
     */
    fun setPermissionState(permissionState: GalleryPermissionState) {
        when (permissionState) {

            // Partial access is treated as enough, so the banner hides and the texts keep whatever
            // they last held.
            GalleryPermissionState.GRANTED, GalleryPermissionState.PARTIAL_GRANTED -> {
                visibility = View.GONE
            }

            GalleryPermissionState.DENIED -> {
                titleView.text = resources.getString(R.string.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(R.string.gallerylib_storage_permission_required_allow)
                actionView.text = resources.getString(R.string.gallerylib_allow_access)
                visibility = View.VISIBLE
            }

            GalleryPermissionState.PERMANENTLY_DENIED -> {
                titleView.text = resources.getString(R.string.gallerylib_access_to_photos)
                // Only the description and button label differ from DENIED, so the caller must
                // decide whether the click requests again or opens settings.
                descriptionView.text = resources.getString(R.string.gallerylib_storage_permission_required_go_to_app_settings)
                actionView.text = resources.getString(R.string.gallerylib_go_to_settings)
                visibility = View.VISIBLE
            }
        }
    }
}
