/*
 * Outcome of one apply-filter call: an image ID on success, otherwise an ApplyFilterAPIError.
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

sealed class ApplyFilterResult {
  data class Success(val imageID: String) : ApplyFilterResult()
  data class Failed(val error: ApplyFilterAPIError) : ApplyFilterResult()
}
