/*
 * Whenever any activity result comes back, it ignores the result's contents and has the upload
 * fragment recheck its settings.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class UploadActivityResultListener(private val fragment: UploadFragment): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) = fragment.checkSettingsReturn()
}
