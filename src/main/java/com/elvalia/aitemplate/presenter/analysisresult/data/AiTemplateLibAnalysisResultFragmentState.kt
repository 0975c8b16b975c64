/*
 * Sealed UI states for the analysis result screen; only the ready and saved states expose a bitmap
 * and path through the shared accessors.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data

import android.graphics.Bitmap

internal sealed class AiTemplateLibAnalysisResultFragmentState {

    object Idle : AiTemplateLibAnalysisResultFragmentState()

    open fun provideBitmap(): Bitmap? = null
    open fun filePath(): String? = null

    /**
     * The path may be null here, whereas Saved always holds one.
     */
    data class ReadyToSaveSuperApp(val bitmap: Bitmap, val path: String?) :
        AiTemplateLibAnalysisResultFragmentState() {
        override fun provideBitmap(): Bitmap = bitmap
        override fun filePath(): String? = path
    }

    data class Saved(
        val bitmap: Bitmap,
        val path: String,
        val isShare: Boolean,
    ) : AiTemplateLibAnalysisResultFragmentState() {
        override fun provideBitmap(): Bitmap = bitmap
        override fun filePath(): String = path
    }

    /**
     * Failed keeps the cause but inherits the null bitmap and path.
     */
    data class Failed(val error: Throwable) : AiTemplateLibAnalysisResultFragmentState()

}
