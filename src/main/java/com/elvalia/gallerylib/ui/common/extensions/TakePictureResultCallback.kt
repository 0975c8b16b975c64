/*
 * Activity result callback that reduces a picture capture result to whether it ended with
 * RESULT_OK, passing that boolean on.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class TakePictureResultCallback(
    private val callback: (Boolean) -> Unit,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        callback(result.resultCode == Activity.RESULT_OK)
    }
}
