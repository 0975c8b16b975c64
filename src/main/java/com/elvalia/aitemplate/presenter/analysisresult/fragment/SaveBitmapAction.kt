/*
 * Saves the bitmap without sharing by calling saveBitmap with a null app, so only appSave is
 * logged.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.graphics.Bitmap
import kotlin.coroutines.cancellation.CancellationException

internal class SaveBitmapAction(
    private val model: AiTemplateLibAnalysisResultViewModel,
    private val rawBitmap: Bitmap
) {

    suspend fun execute() {
        try {
            model.saveBitmap(
                null,
                rawBitmap
            )
        } catch (e: Exception) {
            // Rethrowing cancellation lets the caller's coroutine stop normally.
            if (e is CancellationException) throw e
        }
    }
}
