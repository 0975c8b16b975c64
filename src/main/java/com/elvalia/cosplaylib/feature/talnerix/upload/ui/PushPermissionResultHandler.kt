package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.os.Bundle
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import app.tracking.AppAnalytics
import callback.ValueConsumer
import com.uxcam.internals.aa_2
import com.uxcam.internals.gk_2

// Shared callback holder; each callback casts target to the type it expects.
class PushPermissionResultHandler(
    private val target: Any
) : aa_2.ac_2, ValueConsumer, ActivityResultCallback<Boolean> {

    /**
     * Only valid when target is a function taking one nullable argument; any other target throws
     * ClassCastException.
     */
    override fun accept(value: Any?) = (target as (Any?) -> Unit).invoke(value)

    override fun a(value: Pair<String, Float>, duration: Long) =
        gk_2.a(target as gk_2, value, duration)

    override fun onActivityResult(result: Boolean) {
        // Target must be an UploadFragment here. The UI is refreshed only on a granted result, but
        // the answer is logged either way.
        val fragment = target as UploadFragment

        if (result) fragment.updateNotificationUi()
        val parameters = Bundle().apply { putBoolean("result", result) }
        AppAnalytics.logEvent(parameters, "pushPermAnswer")
    }

}
