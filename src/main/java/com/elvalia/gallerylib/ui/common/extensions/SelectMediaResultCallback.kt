/*
 * Turns a picker activity result into a list of unique uris, combining the single data uri with
 * each clip item in order.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.util.ArrayList
import java.util.LinkedHashSet

class SelectMediaResultCallback(
    private val callback: (List<Uri>) -> Unit,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Results other than RESULT_OK never invoke the callback, so a cancelled pick reports
        // nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // LinkedHashSet drops duplicate uris and keeps the selection order
            val selectedImagesSet = LinkedHashSet<Uri>()
            callback(
                if (intent != null) {
                    // The data uri goes first; e.g. data A with clip items A and B yields [A, B]
                    // since the set ignores the repeated A.
                    intent.data?.let { selectedImagesSet.add(it) }
                    val clipData = intent.clipData
                    // No clip data and no data uri means nothing was picked.
                    if (clipData == null && selectedImagesSet.isEmpty()) {
                        emptyList()
                    } else {
                        clipData?.run {
                            for (i in 0 until itemCount) {
                                getItemAt(i).uri?.let { selectedImagesSet.add(it) }
                            }
                        }
                        ArrayList(selectedImagesSet)
                    } ?: emptyList()
                } else {
                    emptyList()
                },
            )
        }
    }
}
