/*
 * Starts the system camera capture activity writing to a given uri, and on failure reports the
 * exception and shows a short toast.
 */
package com.elvalia.gallerylib.ui.common.extensions

import com.elvalia.gallerylib.R

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.log.ErrorReporterHolder

fun ActivityResultLauncher<Intent?>.launchCameraIntent(
    context: Context?,
    imageUri: Uri,
) {
    try {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Assigning replaces any existing flags; read permission on the output uri is granted to
        // the camera app.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        launch(intent)
    } catch (throwable: Exception) {
        if (ErrorReporterHolder.errorReporter == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?",
            )
        }
        ErrorReporterHolder.errorReporter?.reportError(throwable)
        val message = R.string.photo_activity_no_camera
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
