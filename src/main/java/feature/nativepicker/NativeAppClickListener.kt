/*
 * Click handler that tells the owning NativeAppPickerDialog that GallerySelectionApp.NativeApp was
 * chosen, whichever view was clicked.
 */
package feature.nativepicker

import android.view.View
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog

internal class NativeAppClickListener(val dialog: NativeAppPickerDialog):  View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.onAppSelected(GallerySelectionApp.NativeApp)
    }
}
