/*
 * Forwards every activity result to the owning UploadFragment without reading it, so the fragment
 * refreshes its notification state.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class UploadResultCallback(private val fragment: UploadFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.updateNotificationState()
    }
}
