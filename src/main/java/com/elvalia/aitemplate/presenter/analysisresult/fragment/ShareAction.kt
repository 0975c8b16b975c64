/*
 * Shares the result image with one external app, writing it first only when the view model has not
 * already reached Saved.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.graphics.Bitmap
import com.elvalia.aitemplate.R
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibAnalysisResultFragmentState
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareExternalApp
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

internal class ShareAction(
    private val model: AiTemplateLibAnalysisResultViewModel,
    private val superAppShareExternalApp: AiTemplateLibShareExternalApp,
    private val rawBitmap: Bitmap
) {

    suspend fun execute() {
        // Exceptions other than cancellation end the action silently. A failed write still shows up as the Failed state.
        try {
            // The state is read once. A Saved state from an earlier plain save is reused, so the
            // file is not written or logged again.
            val currentState = model.state.value
            when (currentState) {
                is AiTemplateLibAnalysisResultFragmentState.Saved -> {
                    // If filePath() returns null, checkNotNull throws IllegalStateException, which
                    // the catch below drops without sharing.
                    model.shareImageFile.shareImage(
                        imageFile = File(checkNotNull(currentState.filePath())),
                        message = R.string.aitemplatelib_share_text,
                        packageName = superAppShareExternalApp.packageName
                    )
                }

                else -> {
                    // Any other state, including Failed, starts a fresh save, and saveBitmap
                    // itself opens the share once the file is indexed.
                    model.saveBitmap(
                        superAppShareExternalApp,
                        rawBitmap
                    )
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
        }
    }
}
