/*
 * Handles the return from an activity started for a result, and ignores the result itself. If the
 * fragment was waiting for settings, it clears that flag, dismisses the fragment's error dialog if
 * one is shown, and drops the reference to it.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ResultDismissListener(val fragment: AiTemplateLibImageAnalysisFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        try {
            if (fragment.waitingForSettings) {
                // The flag is cleared first, so a later result does nothing until the fragment
                // sets it again.
                fragment.waitingForSettings = false
                fragment.errorDialog?.dialog?.dismiss()
                fragment.errorDialog = null
            }
        } catch (e: Exception) {
        }
    }
}
