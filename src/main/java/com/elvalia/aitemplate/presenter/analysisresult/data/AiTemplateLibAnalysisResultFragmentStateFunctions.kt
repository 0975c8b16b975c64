/*
 * Persists the state's file path in a Bundle; Idle and Failed write null, and a null Bundle
 * restores null.
 */
@file:JvmName("AiTemplateLibAnalysisResultFragmentStateKt")

package com.elvalia.aitemplate.presenter.analysisresult.data

import android.os.Bundle

private const val ShareSaveStateKey = "shareSaveStateKey"

internal fun AiTemplateLibAnalysisResultFragmentState.putToOutState(outState: Bundle) {
    outState.putString(ShareSaveStateKey, filePath())
}

internal fun Bundle?.getSavedFilePath(): String? = this?.getString(ShareSaveStateKey)
