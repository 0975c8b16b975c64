/*
 * Adapts one target object to two callback interfaces. As an Rx consumer, it calls the target as a
 * function with each value. As a permission-result callback, it treats the target as the upload
 * fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import app.tracking.AppAnalytics
import io.reactivex.functions.Consumer

// Shared callback holder; each callback casts target to the type it expects.
class PushPermissionResultHandler(
    private val target: Any
) : Consumer<Any?>, ActivityResultCallback<Boolean> {

    /**
     * A target of any other type fails this cast with a ClassCastException when the callback runs.
     */
    override fun accept(value: Any?) = (target as (Any?) -> Unit).invoke(value)

    override fun onActivityResult(result: Boolean) {
        val fragment = target as UploadFragment

        // Only a granted permission refreshes the notification state, but every answer is logged.
        if (result) fragment.updateNotificationState()
        val parameters = Bundle().apply { putBoolean("result", result) }
        AppAnalytics.logEvent(parameters, "pushPermAnswer")
    }

}
