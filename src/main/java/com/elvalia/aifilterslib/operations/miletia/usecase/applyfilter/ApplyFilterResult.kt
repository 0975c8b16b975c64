/*
 * Models the outcome of applying a filter: the ids and result URL on success, or an
 * ApplyFilterError on failure.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter

import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError

sealed class ApplyFilterResult {

    data class Success(
        val filterId: String,
        val faceId: String,
        val imageId: String,
        val appliedFilterUrl: String,
    ) : ApplyFilterResult()

    /**
     * Failed holds the error as a value rather than throwing it.
     */
    data class Failed(
        val error: ApplyFilterError
    ) : ApplyFilterResult()
}
