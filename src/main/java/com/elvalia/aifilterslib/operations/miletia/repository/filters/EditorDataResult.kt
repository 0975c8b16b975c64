/*
 * The repository's copy of the remote EditorDataResult, with the same Success and Failed cases for
 * its callers.
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.EditorData

sealed class EditorDataResult {
    data class Success(val editorData: EditorData) : EditorDataResult()

    data class Failed(val throwable: Exception, val errorCode: Int) : EditorDataResult()
}
